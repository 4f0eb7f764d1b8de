/*
 * Converts two enums into small integer case codes, one int array per enum, each indexed by a
 * constant's ordinal and filled once by a static block when the class initializes. Readers switch
 * on array[constant.ordinal()], and constants left unassigned read 0 and take a switch's default
 * branch.
 */
package mx.com.dradatro.bancadigital.configuration.presentation;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView;

/**
 * Switch maps to authentication status and display view.
 *
 */
public final class AuthenticateAndDisplayViewSwitchMap {

    /**
     * Only SUCCESS (1) and CANCEL (2) get codes here, so FAIL keeps 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 2;
    }

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView = new int[ISolicitudTorView.DisplayView.values().length];

    static {
        // Codes 1 to 3 follow the order of these lines, not the ordinals: ERROR_VIEW reads 1
        // wherever the enum declares it.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.ERROR_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.ERROR_VIEW_HIDE_SEEK.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_VIEW.ordinal()] = 3;
    }
}
