/*
 * Gives each AuthenticateDialogFragment.Status a fixed case number by ordinal, filled once at
 * class initialisation: SUCCESS 1, FAIL 2, CANCEL 3.
 */
package mx.com.dradatro.bancadigital.accountsn2.presentation.ui;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Maps each AuthenticateDialogFragment.Status ordinal to its switch case index
public final class AuthenticateStatusSwitchMap {
    /**
     * Sized by values().length, so any other Status constant keeps 0 and matches none of the three
     * cases.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
