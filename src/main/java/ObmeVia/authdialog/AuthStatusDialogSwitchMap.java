/*
 * Maps each AuthenticateDialogFragment.Status to a small case number, filled once when the class
 * is initialised: SUCCESS becomes 1, FAIL becomes 2 and CANCEL becomes 3.
 */
package ObmeVia.authdialog;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Ordinal lookup table used by switches over {@link AuthenticateDialogFragment.Status}.
 */
public final class AuthStatusDialogSwitchMap {
    /**
     * Indexed by Status.ordinal() and sized from values().length, so any status the static block
     * does not set reads 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
