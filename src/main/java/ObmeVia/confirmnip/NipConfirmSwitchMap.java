/*
 * Holds two ordinal-indexed int tables that turn ChangeNipConfirmView.INPUT_ERROR and
 * AuthenticateDialogFragment.Status constants into switch case numbers, both built in the static
 * block when the class loads.
 */
package ObmeVia.confirmnip;

import mx.com.dradatro.bancadigital.configuration.changenip.view.ChangeNipConfirmView;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/*
 * Ordinal lookup tables for switches over ChangeNipConfirmView.INPUT_ERROR
 * and AuthenticateDialogFragment.Status.
 */
public final class NipConfirmSwitchMap {
    /**
     * NIP_ERROR_NONE, NIP_ERROR_EMPTY, NIP_ERROR_INVALID and NIP_SUCCESS map to 1 through 4;
     * entries for any other constant stay 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$configuration$changenip$view$ChangeNipConfirmView$INPUT_ERROR = new int[ChangeNipConfirmView.INPUT_ERROR.values().length];
    /**
     * Blank final, so the static block must assign it exactly once before the class finishes
     * initializing.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$configuration$changenip$view$ChangeNipConfirmView$INPUT_ERROR[ChangeNipConfirmView.INPUT_ERROR.NIP_ERROR_NONE.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$configuration$changenip$view$ChangeNipConfirmView$INPUT_ERROR[ChangeNipConfirmView.INPUT_ERROR.NIP_ERROR_EMPTY.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$configuration$changenip$view$ChangeNipConfirmView$INPUT_ERROR[ChangeNipConfirmView.INPUT_ERROR.NIP_ERROR_INVALID.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$configuration$changenip$view$ChangeNipConfirmView$INPUT_ERROR[ChangeNipConfirmView.INPUT_ERROR.NIP_SUCCESS.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
        // Only SUCCESS gets a case number here; every other Status ordinal reads 0 and lands
        // wherever the switch sends unmatched values.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
    }
}
