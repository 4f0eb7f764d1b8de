/*
 * Turns each AuthenticateDialogFragment.Status into a case code through an int array indexed by
 * ordinal, and the static block sets SUCCESS 1, FAIL 2 and CANCEL 3 once, on class initialization.
 */
package mx.com.dradatro.bancadigital.configuration.presentation;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Switch map to authentication status.
 *
 */
public final class AuthenticateStatusSwitchMap {

    /**
     * Length equals Status.values().length, so every constant has a slot whether listed or not,
     * and unlisted ones read 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }

}
