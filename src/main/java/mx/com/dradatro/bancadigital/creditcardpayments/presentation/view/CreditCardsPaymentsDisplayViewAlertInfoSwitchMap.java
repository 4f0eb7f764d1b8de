/*
 * Holds two ordinal-indexed int tables that are filled when the class loads. One maps DisplayView
 * FORM_VIEW and LOADING_VIEW to 1 and 2, and the other maps Alert WARNING and INFO to 1 and 2.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view;

import mx.com.dradatro.bancadigital.utils.extensions.Alert;

public final class CreditCardsPaymentsDisplayViewAlertInfoSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView = new int[CreditCardsPaymentsView.DisplayView.values().length];
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$utils$extensions$Alert;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.LOADING_VIEW.ordinal()] = 2;
        // Sized to every Alert constant. Alert values other than WARNING and INFO read 0, so a
        // lookup for them matches neither number.
        $SwitchMap$mx$com$dradatro$bancadigital$utils$extensions$Alert = new int[Alert.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$utils$extensions$Alert[Alert.WARNING.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$utils$extensions$Alert[Alert.INFO.ordinal()] = 2;
    }
}
