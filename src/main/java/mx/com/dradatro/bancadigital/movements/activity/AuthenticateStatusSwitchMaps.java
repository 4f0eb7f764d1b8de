/*
 * Provides one ordinal lookup table for switches over the authentication dialog status. It is
 * sized by Status.values().length and filled once in the static block. Any constant not listed
 * keeps 0.
 */
package mx.com.dradatro.bancadigital.movements.activity;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Ordinal lookup table for switches over the authentication dialog status.
 */
public final class AuthenticateStatusSwitchMaps {
    /**
     * SUCCESS maps to 1, FAIL to 2 and CANCEL to 3, indexed by each constant's ordinal().
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
