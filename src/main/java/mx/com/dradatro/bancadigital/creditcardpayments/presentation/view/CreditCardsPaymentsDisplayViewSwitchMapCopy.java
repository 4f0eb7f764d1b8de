/*
 * Fills a DisplayView-ordinal table once during class initialization, with FORM_VIEW at 1 and
 * LOADING_VIEW at 2. Slots for any other constant stay 0.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view;

public final class CreditCardsPaymentsDisplayViewSwitchMapCopy {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView = new int[CreditCardsPaymentsView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
