/*
 * Holds two ordinal-indexed lookup tables, one for AuthenticateDialogFragment.Status and one for
 * CancelAppView.DisplayView, both filled once when the class initializes. Status maps SUCCESS,
 * FAIL and CANCEL to 1, 2 and 3, and DisplayView maps FORM_VIEW to 1 and LOADING_VIEW to 2.
 * Constants left unlisted read 0.
 */
package mx.com.dradatro.bancadigital.cancel;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class CancelAppStatusAndViewSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
    /**
     * This final field has no initializer, so the static block must assign it exactly once, which
     * it does after filling the Status table.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$cancel$CancelAppView$DisplayView;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$CancelAppView$DisplayView = new int[CancelAppView.DisplayView.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$CancelAppView$DisplayView[CancelAppView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$CancelAppView$DisplayView[CancelAppView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
