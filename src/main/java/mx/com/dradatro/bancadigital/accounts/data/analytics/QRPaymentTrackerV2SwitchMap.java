/*
 * Gives each listed QRPaymentV2 constant a case number, stored at its ordinal, so that a switch
 * can branch on table[value.ordinal()] instead of on the enum. The static block runs once, when
 * the class is first initialized, and assigns 1 through 20 in the order of its lines. Any constant
 * not listed keeps the default 0, which matches no numbered case. Unlike the QRPayment table, the
 * tag numbers here run without a gap, so each constant's case number equals its tag suffix.
 */
package mx.com.dradatro.bancadigital.accounts.data.analytics;

public final class QRPaymentTrackerV2SwitchMap {

	/**
	 * Sized by QRPaymentV2.values().length, so every ordinal of that enum has one slot. Evaluating
	 * values() here also initializes the enum first if it was not already.
	 */
	public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2 = new int[QRPaymentTrackerV2.QRPaymentV2.values().length];

	static {
		// Numbering starts at 1 because 0 marks a constant with no entry. The value depends on
		// this line's position, not on the constant's ordinal.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_1.ordinal()] = 1;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_2.ordinal()] = 2;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_3.ordinal()] = 3;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_4.ordinal()] = 4;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_5.ordinal()] = 5;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_6.ordinal()] = 6;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_7.ordinal()] = 7;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_8.ordinal()] = 8;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_9.ordinal()] = 9;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_10.ordinal()] = 10;
		// Tags 11 to 15 are listed here, so numbering stays continuous. For example, TAG_11 maps
		// to 11, and TAG_16 later maps to 16 rather than 11.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_11.ordinal()] = 11;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_12.ordinal()] = 12;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13.ordinal()] = 13;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_14.ordinal()] = 14;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_15.ordinal()] = 15;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_16.ordinal()] = 16;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_17.ordinal()] = 17;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_18.ordinal()] = 18;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_19.ordinal()] = 19;
		// This is the twentieth and final entry. If the enum declares more constants, they keep 0
		// and match no numbered case.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$QRPaymentTrackerV2$QRPaymentV2[QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_20.ordinal()] = 20;
	}
}
