/*
 * Maps each AuthenticateDialogFragment.Status ordinal to a case number in a table filled once when
 * the class initializes, giving branching code a stable number per outcome.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditothers;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class CreditOthersAuthenticateStatusSwitchMap {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;

    static {
        // One slot per Status constant; slots left unassigned below stay 0, which matches none of
        // the numbered cases.
        int[] iArr = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = iArr;
        // Numbering runs SUCCESS 1, FAIL 2, CANCEL 3, so a CANCEL lookup returns 3.
        iArr[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
