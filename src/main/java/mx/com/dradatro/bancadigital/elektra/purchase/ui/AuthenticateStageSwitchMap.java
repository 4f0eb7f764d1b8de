/*
 * Holds one table, built when the class loads, that maps each authentication dialog stage's
 * ordinal to a case number from 1 to 8. A switch on the stage can then read table[stage.ordinal()]
 * and branch on an int.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Maps enum ordinals to the case indexes used by switch statements.
public final class AuthenticateStageSwitchMap {
    /**
     * The field is a blank final, so the static block below must assign it exactly once.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage;

    static {
        // The array is sized by values().length, so a stage with no entry here still indexes in
        // range and reads as 0.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage = new int[AuthenticateDialogFragment.Stage.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage[AuthenticateDialogFragment.Stage.WAITING_OPERATION.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage[AuthenticateDialogFragment.Stage.HOTWORD.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage[AuthenticateDialogFragment.Stage.FINGERPRINT.ordinal()] = 3;
        // The two success stages get separate numbers, 4 and 5, and the three failure stages get 6
        // to 8, so a switch can tell each of them apart.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage[AuthenticateDialogFragment.Stage.SUCCESS_OPERATION.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage[AuthenticateDialogFragment.Stage.SUCCESS_OPERATION_PRINT.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage[AuthenticateDialogFragment.Stage.FAIL_OPERATION.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage[AuthenticateDialogFragment.Stage.FAIL_OPERATION_NO_MONEY.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Stage[AuthenticateDialogFragment.Stage.FAIL_OPERATION_ClOCK.ordinal()] = 8;
    }
}
