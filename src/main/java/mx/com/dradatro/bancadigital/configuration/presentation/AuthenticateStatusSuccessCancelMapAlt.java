/*
 * Looks up a case code for an AuthenticateDialogFragment.Status by its ordinal in one static int
 * array, filled when the class is first initialized.
 */
package mx.com.dradatro.bancadigital.configuration.presentation;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Map to authentication status.
 *
 */
public final class AuthenticateStatusSuccessCancelMapAlt {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        // Only SUCCESS (1) and CANCEL (2) are set, so FAIL's slot keeps the default 0.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 2;
    }

}
