/*
 * Builds two int arrays, indexed by enum ordinal, that turn DisplayView and
 * AuthenticateDialogFragment.Status constants into case numbers starting at 1.
 */
package mx.com.dradatro.bancadigital.tor.fragment;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView;

/**
 * Ordinal lookup tables for the enum switches of the line-credit request screen.
 */
public final class DisplayViewSwitchMap {
    /**
     * Sized from values(), so every ordinal is in range even after constants are added. Only
     * SCREEN_SOLICITUD_LINE_CREDIT_VIEW gets 1; all other slots stay 0, a value no listed constant
     * receives.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView = new int[ISolicitudTorView.DisplayView.values().length];
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_LINE_CREDIT_VIEW.ordinal()] = 1;
        // Must be created before the three writes below, which index into it; SUCCESS, FAIL and
        // CANCEL map to 1, 2 and 3.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
