/*
 * Holds two fixed tables that turn enum ordinals into small case numbers. One covers the nine
 * listed ISolicitudTorView.DisplayView screens, numbered 1 to 9 in the order listed, and the other
 * covers the four AuthenticateDialogFragment.Status results, numbered 1 to 4. Both are filled
 * once, in the static block, when the class is first used, and any constant not listed reads 0.
 */
package mx.com.dradatro.bancadigital.movements.fragment;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView;

// Ordinal lookup tables used by switch statements over these enums.
public final class SolicitudSwitchMap {
    /**
     * Indexed by DisplayView ordinal. For example, SCREEN_RESUME_VIEW's slot holds 3 whatever that
     * constant's ordinal is.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView = new int[ISolicitudTorView.DisplayView.values().length];
    /**
     * Blank final, so the static block must assign it exactly once. It does so before writing the
     * SUCCESS, FAIL, CANCEL and CLOSE slots, because touching it while unassigned would not
     * compile.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_ENVIO.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_FORM_ADDRESS_VIEW.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_CONGRATULATIONS_VIEW.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_ACTIVATION_VIRTUAL_VIEW.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_VIEW.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_REQUEST_VIEW.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_REQUEST_OPERATION_VIEW.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_CONGRATULATIONS_EXPRESS_VIEW.ordinal()] = 9;
        // Created only after the DisplayView table is filled, and sized by Status.values().length
        // so each Status ordinal has a slot.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CLOSE.ordinal()] = 4;
    }
}
