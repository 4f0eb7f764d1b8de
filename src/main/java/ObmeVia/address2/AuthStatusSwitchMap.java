/*
 * Maps AuthenticateDialogFragment.Status constants through their ordinals to small int case
 * numbers for switch statements, filled once in the static initializer.
 */
package ObmeVia.address2;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/*
 * Ordinal lookup table for switches over AuthenticateDialogFragment.Status.
 */
public final class AuthStatusSwitchMap {
    /**
     * Sized to the enum's constant count; SUCCESS, FAIL and CANCEL get 1, 2 and 3, and any other
     * constant stays 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
