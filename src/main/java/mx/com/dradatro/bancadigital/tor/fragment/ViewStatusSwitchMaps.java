/*
 * Fills four int arrays, each indexed by an enum constant's ordinal and holding a small case
 * number, for DisplayView, WebTorAppInterface.Status and, twice,
 * AuthenticateDialogFragment.Status. All filling happens once in the static initializer, and each
 * array is created before its entries are written. Constants that are not assigned keep 0, which
 * no listed constant receives.
 */
package mx.com.dradatro.bancadigital.tor.fragment;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView;
import mx.com.dradatro.bancadigital.tor.web.WebTorAppInterface;

/**
 * Ordinal lookup tables for the enum switches of the request flow screens.
 */
public final class ViewStatusSwitchMaps {
    /**
     * Five screens map to 1 through 5, e.g. SCREEN_RESUME_VIEW to 4;
     * SCREEN_SOLICITUD_LINE_CREDIT_VIEW is absent from this table and reads as 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView = new int[ISolicitudTorView.DisplayView.values().length];
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$web$WebTorAppInterface$Status;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;
    /**
     * Holds the same contents as the table above; its name differs only by the trailing $.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$;

    static {
        // Slots follow each constant's ordinal, not the order listed here: if
        // SCREEN_SOLICITUD_VIEW had ordinal 3, slot 3 would hold 1.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_ENVIO.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_FORM_ADDRESS_VIEW.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$view$ISolicitudTorView$DisplayView[ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_APROBADA_ANTERIORMENTE_VIEW.ordinal()] = 5;
        // SOLICITAR maps to 1, SHOW_CONTRACT to 2, MODAL to 3 and CLOSE to 4; the length comes
        // from values(), so every ordinal indexes in range.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$web$WebTorAppInterface$Status = new int[WebTorAppInterface.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$tor$web$WebTorAppInterface$Status[WebTorAppInterface.Status.SOLICITAR.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$web$WebTorAppInterface$Status[WebTorAppInterface.Status.SHOW_CONTRACT.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$web$WebTorAppInterface$Status[WebTorAppInterface.Status.MODAL.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$web$WebTorAppInterface$Status[WebTorAppInterface.Status.CLOSE.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
        // The three constants are held in locals so that the second Status table, filled at the
        // end, reuses them with the same numbers 1, 2 and 3.
        AuthenticateDialogFragment.Status status = AuthenticateDialogFragment.Status.SUCCESS;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status.ordinal()] = 1;
        AuthenticateDialogFragment.Status status1 = AuthenticateDialogFragment.Status.FAIL;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status1.ordinal()] = 2;
        AuthenticateDialogFragment.Status status2 = AuthenticateDialogFragment.Status.CANCEL;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[status2.ordinal()] = 3;
        // Created after the first Status table is filled; SUCCESS, FAIL and CANCEL get the same
        // numbers, so either table gives the same lookup for any Status.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$ = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status$[status2.ordinal()] = 3;
    }
}
