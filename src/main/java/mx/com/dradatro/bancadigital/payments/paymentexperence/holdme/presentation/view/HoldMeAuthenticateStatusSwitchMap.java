/*
 * Builds a lookup table, filled once when the class is initialized, that turns an
 * AuthenticateDialogFragment.Status constant into a small case number, so code can branch on that
 * number rather than on the enum's ordinal.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class HoldMeAuthenticateStatusSwitchMap {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;

    static {
        // Sizing from values().length makes every ordinal a valid index, and any constant not set
        // below keeps Java's default of 0.
        int[] iArr = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = iArr;
        iArr[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
