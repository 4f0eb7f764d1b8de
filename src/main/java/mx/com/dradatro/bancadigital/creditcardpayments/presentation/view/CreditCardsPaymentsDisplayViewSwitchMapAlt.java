/*
 * Builds, at class load, an int table indexed by DisplayView ordinal. FORM_VIEW holds 1 and
 * LOADING_VIEW holds 2, and any remaining constant reads 0.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view;

public final class CreditCardsPaymentsDisplayViewSwitchMapAlt {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView = new int[CreditCardsPaymentsView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
