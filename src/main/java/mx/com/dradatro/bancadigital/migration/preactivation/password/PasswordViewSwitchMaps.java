/*
 * Holds ordinal lookup tables for switches over three enums: the password input error, the
 * password display view and the authentication dialog status. Each array is sized by the enum's
 * values() length and indexed by a constant's ordinal(). The static block fills each listed
 * constant with a small case number starting at 1, so a switch can branch on that number.
 * Constants not listed keep the array default of 0.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.password;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * Ordinal lookup tables for switches over the preactivation password view enums
 * and the authentication dialog status.
 */
public final class PasswordViewSwitchMaps {
    /**
     * Maps seven INPUT_ERROR constants to 1 through 7 in the order assigned below, for example
     * HOTWORD_ERROR_NONE to 1 and HOTWORD_EQUAL_TO_CURRENT to 7; any other constant reads 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$INPUT_ERROR = new int[PreactivationPasswordView.INPUT_ERROR.values().length];
    /**
     * Assigned in the static block: FORM_VIEW maps to 1 and LOADING_VIEW to 2.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$DisplayView;
    /**
     * Maps SUCCESS to 1 and CANCEL to 2; FAIL is never set here, so it reads 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;
    /**
     * Second table over the same Status enum, with its own numbering: SUCCESS 1, FAIL 2, CANCEL 3.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$INPUT_ERROR[PreactivationPasswordView.INPUT_ERROR.HOTWORD_ERROR_NONE.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$INPUT_ERROR[PreactivationPasswordView.INPUT_ERROR.HOTWORD_ERROR_EMPTY.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$INPUT_ERROR[PreactivationPasswordView.INPUT_ERROR.HOTWORD_ERROR_INVALID.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$INPUT_ERROR[PreactivationPasswordView.INPUT_ERROR.HOTWORD_CONFIRM_ERROR_NONE.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$INPUT_ERROR[PreactivationPasswordView.INPUT_ERROR.HOTWORD_CONFIRM_ERROR_EMPTY.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$INPUT_ERROR[PreactivationPasswordView.INPUT_ERROR.HOTWORD_CONFIRM_INVALID.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$INPUT_ERROR[PreactivationPasswordView.INPUT_ERROR.HOTWORD_EQUAL_TO_CURRENT.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$DisplayView = new int[PreactivationPasswordView.DisplayView.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$DisplayView[PreactivationPasswordView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$migration$preactivation$password$PreactivationPasswordView$DisplayView[PreactivationPasswordView.DisplayView.LOADING_VIEW.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
        // The success and cancel locals are reused when filling both Status tables, so each
        // constant is looked up only once.
        AuthenticateDialogFragment.Status success = AuthenticateDialogFragment.Status.SUCCESS;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[success.ordinal()] = 1;
        AuthenticateDialogFragment.Status cancel = AuthenticateDialogFragment.Status.CANCEL;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[cancel.ordinal()] = 2;
        // Built after the first Status table, so both arrays have the same length but separate
        // contents.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$ = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[success.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[cancel.ordinal()] = 3;
    }
}
