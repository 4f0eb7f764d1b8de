/*
 * Sets up the same DisplayView table as the alert-info variant, FORM_VIEW to 1 and LOADING_VIEW to
 * 2. Its Alert table marks WARNING alone.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view;

import mx.com.dradatro.bancadigital.utils.extensions.Alert;

public final class CreditCardsPaymentsDisplayViewAlertSwitchMap {
    /**
     * Length follows values().length, so a newly added DisplayView constant still has a slot, and
     * it reads 0 until it is assigned.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView = new int[CreditCardsPaymentsView.DisplayView.values().length];
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$utils$extensions$Alert;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.LOADING_VIEW.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$utils$extensions$Alert = new int[Alert.values().length];
        // Only WARNING gets a nonzero entry, so INFO or any other Alert reads 0.
        $SwitchMap$mx$com$dradatro$bancadigital$utils$extensions$Alert[Alert.WARNING.ordinal()] = 1;
    }
}
