/*
 * Builds a table that turns AuthenticateDialogFragment.Status constants into the numbers 1, 2 and
 * 3 by ordinal, filled once when the class first loads, so a switch can branch on
 * table[status.ordinal()].
 */
package mx.com.dradatro.bancadigital.innovation.sata.presentation;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class AuthenticateStatusSwitchMapC {

    // Maps each authentication status ordinal to its switch case index
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        // SUCCESS, FAIL and CANCEL each get a distinct number; any other Status constant keeps
        // Java's zero-filled default of 0.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }

}
