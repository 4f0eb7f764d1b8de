/*
 * Gives each listed QRPayment constant a case number, stored at its ordinal, for switches that
 * branch on an int instead of the enum. Unlisted slots keep 0, so a constant without an entry
 * falls outside every numbered case. The table is filled once, when the class initializes.
 */
package mx.com.dradatro.bancadigital.accounts.data.analytics;

public final class QRPaymentTrackerSwitchMap {

	/**
	 * Length equals the number of QRPayment constants, so each ordinal has exactly one slot.
	 */
	public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment = new int[QRPaymentTracker.QRPayment.values().length];

	static {
		// Case numbers begin at 1, leaving 0 for constants that have no entry.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_1.ordinal()] = 1;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_2.ordinal()] = 2;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_3.ordinal()] = 3;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_4.ordinal()] = 4;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_5.ordinal()] = 5;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_6.ordinal()] = 6;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_7.ordinal()] = 7;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_8.ordinal()] = 8;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_9.ordinal()] = 9;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_10.ordinal()] = 10;
		// Tags 11 to 15 get no entry here, so TAG_16 takes case 11 and TAG_17 takes case 12. From
		// this line on, the case number equals the tag suffix minus 5.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_16.ordinal()] = 11;
		// This is the last of twelve entries; every other QRPayment slot stays 0.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTracker$QRPayment[QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_17.ordinal()] = 12;
	}
}
