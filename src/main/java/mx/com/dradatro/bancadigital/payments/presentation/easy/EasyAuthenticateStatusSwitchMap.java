/*
 * Builds two independent lookup tables over AuthenticateDialogFragment.Status, filled once when
 * the class initializes, each mapping SUCCESS, FAIL and CANCEL to 1, 2 and 3 by ordinal so
 * separate branching sites can each read their own table.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class EasyAuthenticateStatusSwitchMap {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;
    /**
     * Holds the same numbers as the first table but in a separate array, so changing one table's
     * contents does not show in the other.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$;

    static {
        // Sizing by values().length keeps every ordinal a valid index; any constant left unset
        // reads as 0.
        int[] iArr = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = iArr;
        iArr[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
        int[] iArr2 = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$ = iArr2;
        // Assigned in the same order as the first table, so for example CANCEL reads 3 from either
        // table.
        iArr2[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
