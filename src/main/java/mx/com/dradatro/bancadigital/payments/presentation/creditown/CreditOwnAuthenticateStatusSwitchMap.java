/*
 * Sets up, once at class initialization, a table that converts an
 * AuthenticateDialogFragment.Status constant, looked up by its ordinal, into a case number for
 * branching.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditown;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class CreditOwnAuthenticateStatusSwitchMap {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;

    static {
        // Length comes from values(), so every ordinal fits; any Status constant not assigned
        // below reads as 0.
        int[] iArr = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = iArr;
        // Assigns SUCCESS 1, FAIL 2 and CANCEL 3; reading SUCCESS's slot therefore gives 1.
        iArr[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
