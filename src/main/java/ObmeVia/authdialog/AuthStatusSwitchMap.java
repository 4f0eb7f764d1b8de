/*
 * Gives each AuthenticateDialogFragment.Status a case number, set once when the class is
 * initialised: SUCCESS is 1, FAIL is 2 and CANCEL is 3.
 */
package ObmeVia.authdialog;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Ordinal lookup table used by switches over {@link AuthenticateDialogFragment.Status}.
 */
public final class AuthStatusSwitchMap {
    /**
     * Looked up with Status.ordinal(); any status left unset below keeps the array default 0 and
     * so falls to the default branch of a switch.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
