/*
 * Maps each CreditCardsPaymentsView.DisplayView ordinal to a case number when the class loads.
 * FORM_VIEW becomes 1, LOADING_VIEW becomes 2, and any other constant keeps the default 0.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view;

public final class CreditCardsPaymentsDisplayViewSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView = new int[CreditCardsPaymentsView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
