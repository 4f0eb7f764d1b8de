/*
 * Maps each AuthenticateDialogFragment.Status to a case number for int-based switching, indexed by
 * ordinal: SUCCESS is 1, FAIL is 2 and CANCEL is 3. Any status later added to the enum keeps 0 and
 * falls to a default branch.
 */
package mx.com.dradatro.bancadigital.afore.presentation;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class AuthenticateDialogStatusSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
