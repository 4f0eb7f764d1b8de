/*
 * Holds one table, filled once at class initialization, that maps
 * AuthenticateDialogFragment.Status constants by ordinal to case numbers 1 to 7. The numbers
 * follow the order SUCCESS, FAIL, CANCEL, TRY_AGAIN, EDIT_OP, PRINT, CLOSE, so a switch can branch
 * on them without depending on the enum's declaration order.
 */
package mx.com.dradatro.bancadigital.receivemoney;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class AuthenticateStatusSwitchMap {

    /**
     * Sized from values().length so that any Status ordinal indexes inside the array. A constant
     * not assigned below reads as 0, which matches no numbered case. For example, CANCEL's slot
     * holds 3 whatever its ordinal is.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.TRY_AGAIN.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.EDIT_OP.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.PRINT.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CLOSE.ordinal()] = 7;
    }

}
