/*
 * Keeps two lookup tables for AuthenticateDialogFragment.Status, both indexed by ordinal() and
 * both mapping SUCCESS to 1, FAIL to 2 and CANCEL to 3, so a caller can turn a status into a case
 * number; a constant not assigned here reads 0.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Maps authentication status ordinals to switch case indexes.
public final class AuthenticateStatusSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
    /**
     * Declared final without an initializer, so it must be assigned exactly once in the static
     * block below.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$;

    static {
        AuthenticateDialogFragment.Status success = AuthenticateDialogFragment.Status.SUCCESS;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[success.ordinal()] = 1;
        AuthenticateDialogFragment.Status fail = AuthenticateDialogFragment.Status.FAIL;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[fail.ordinal()] = 2;
        AuthenticateDialogFragment.Status cancel = AuthenticateDialogFragment.Status.CANCEL;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[cancel.ordinal()] = 3;
        // The second table is built after the first and reuses the same three constants; both
        // arrays are sized by values().length, so every status has a slot.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$ = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[success.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[fail.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[cancel.ordinal()] = 3;
    }
}
