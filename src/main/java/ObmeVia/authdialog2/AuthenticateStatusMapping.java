/*
 * Maps the SUCCESS constant of the authenticate dialog status enum to switch case 1. Every other
 * constant keeps the array's default 0, so a switch that reads this table sends them to its
 * default branch.
 */
package ObmeVia.authdialog2;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Switch lookup table for {@link AuthenticateDialogFragment.Status}.
 */
public final class AuthenticateStatusMapping {
    /**
     * The array is sized from values().length, so every ordinal of the status enum is a valid
     * index.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
    }
}
