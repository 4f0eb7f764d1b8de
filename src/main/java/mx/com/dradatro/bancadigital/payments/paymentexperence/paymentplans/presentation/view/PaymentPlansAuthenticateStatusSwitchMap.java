/*
 * Fills, once at class initialization, a table indexed by AuthenticateDialogFragment.Status
 * ordinal that gives the case number to branch on for each authentication outcome.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class PaymentPlansAuthenticateStatusSwitchMap {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;

    static {
        // The array spans every Status constant, so any ordinal indexes safely, and constants not
        // assigned below read as 0.
        int[] iArr = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = iArr;
        // SUCCESS, FAIL and CANCEL get 1, 2 and 3; for example, looking up FAIL reads the slot at
        // FAIL.ordinal() and yields 2.
        iArr[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
