/*
 * Builds two lookup tables, filled once when the class loads, that turn enum constants into small
 * case numbers. The first is keyed by the ordinal of an AuthenticateDialogFragment.Status and the
 * second by the ordinal of a CreditCardsPaymentsView.DisplayView. A reader indexes a table with
 * constant.ordinal() and branches on the int it gets back.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class AuthenticateStatusDisplayViewSwitchMap {
    /**
     * Sized from values().length, so every Status ordinal is a valid index, and any constant not
     * assigned below keeps Java's default 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView;

    static {
        // SUCCESS, FAIL and CANCEL get 1, 2 and 3. FAIL.ordinal() therefore finds 2 wherever FAIL
        // sits in the enum.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
        // This table is a blank final, so it is created here during class initialization, right
        // after the Status entries are written.
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView = new int[CreditCardsPaymentsView.DisplayView.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$creditcardpayments$presentation$view$CreditCardsPaymentsView$DisplayView[CreditCardsPaymentsView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
