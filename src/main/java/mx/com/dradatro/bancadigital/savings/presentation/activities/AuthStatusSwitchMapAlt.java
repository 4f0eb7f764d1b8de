/*
 * Holds the same Status-to-case table as AuthStatusSwitchMap, filled the same way: the index is
 * the constant's ordinal, and SUCCESS, FAIL and CANCEL map to 1, 2 and 3.
 */
package mx.com.dradatro.bancadigital.savings.presentation.activities;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Tabla de correspondencia entre AuthenticateDialogFragment.Status y los casos de switch.
 */
public final class AuthStatusSwitchMapAlt {
    /**
     * Any Status constant added beyond these three stays at 0 here, so a switch over this table
     * treats it as no listed case.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
