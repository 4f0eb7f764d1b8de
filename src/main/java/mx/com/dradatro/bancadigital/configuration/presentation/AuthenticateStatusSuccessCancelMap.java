/*
 * Gives AuthenticateDialogFragment.Status ordinals a case code through one int array that the
 * static block fills once, at class initialization.
 */
package mx.com.dradatro.bancadigital.configuration.presentation;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Map to authentication status.
 *
 */
public final class AuthenticateStatusSuccessCancelMap {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        // SUCCESS reads 1 and CANCEL 2, while FAIL is not assigned, so its slot holds 0 and a
        // switch on the codes sends it to the default branch.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 2;
    }

}
