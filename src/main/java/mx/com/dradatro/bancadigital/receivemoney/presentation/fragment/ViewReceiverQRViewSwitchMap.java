/*
 * Holds two ordinal-to-case-number tables, filled once at class initialization. One covers
 * AuthenticateDialogFragment.Status and the other covers ViewReceiverQRView.DisplayView. Each
 * table is its own array, so the same number in both (1 for SUCCESS and for FORM_VIEW) does not
 * clash.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.fragment;

import mx.com.dradatro.bancadigital.receivemoney.presentation.view.ViewReceiverQRView;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class ViewReceiverQRViewSwitchMap {

    /**
     * Only SUCCESS, FAIL and CANCEL get numbers (1, 2 and 3). Any other Status constant reads 0
     * here.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
    /**
     * Blank final that the static block assigns. It numbers FORM_VIEW 1 and LOADING_VIEW 2.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$ViewReceiverQRView$DisplayView;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$ViewReceiverQRView$DisplayView = new int[ViewReceiverQRView.DisplayView.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$ViewReceiverQRView$DisplayView[ViewReceiverQRView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$ViewReceiverQRView$DisplayView[ViewReceiverQRView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }

}
