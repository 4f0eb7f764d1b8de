/*
 * Translates DisplayView constants into ints through their ordinals. The table is written in the
 * static initializer with FORM_VIEW set to 1 and LOADING_VIEW to 2, and any other slot reads 0.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view;

public final class CreditCardsPaymentsDisplayViewSwitchMapExtra {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView = new int[CreditCardsPaymentsView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
