/*
 * Maps the SUCCESS, CANCEL and FAIL authentication dialog statuses to fixed case numbers 1, 2 and
 * 3, stored at each status's ordinal.
 */
package mx.com.dradatro.bancadigital.profile.security;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class SecurityStatusSwitchMap {
    /**
     * FAIL gets 3 here but 2 in the profile fragment's table, so case numbers from the two tables
     * are not interchangeable; unassigned statuses stay 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 3;
    }
}
