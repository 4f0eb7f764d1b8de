/*
 * Maps each AuthenticateDialogFragment.Status to a fixed case number so code can switch on that
 * number. The array is indexed by the constant's ordinal and holds 1 for SUCCESS, 2 for FAIL and 3
 * for CANCEL.
 */
package mx.com.dradatro.bancadigital.savings.presentation.activities;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Tabla de correspondencia entre AuthenticateDialogFragment.Status y los casos de switch.
 */
public final class AuthStatusSwitchMap {
    /**
     * Sized to the number of Status constants. Any constant not set in the static block keeps the
     * default 0, which matches none of the cases 1 to 3.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
