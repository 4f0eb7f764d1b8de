/*
 * Builds, when the class loads, the same two tables as EnvelopeViewStatusSwitchMap in this
 * package: one for display mode and one for authentication status. Each is indexed by ordinal and
 * holds a case number, so a switch can branch on ints. Both fields are blank finals assigned once
 * in the static block.
 */
package mx.com.dradatro.bancadigital.envelopes;

import mx.com.dradatro.bancadigital.envelopes.presentation.view.OperationEnvelopeView;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Maps enum ordinals to the case indexes used by switch statements.
public final class EnvelopeViewSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$envelopes$presentation$view$OperationEnvelopeView$DisplayView;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;

    static {
        // Taking the length from values().length keeps every display mode's ordinal in range,
        // while only FORM_VIEW (1) and LOADING_VIEW (2) get non-zero entries.
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$presentation$view$OperationEnvelopeView$DisplayView = new int[OperationEnvelopeView.DisplayView.values().length];

        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$presentation$view$OperationEnvelopeView$DisplayView[OperationEnvelopeView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$presentation$view$OperationEnvelopeView$DisplayView[OperationEnvelopeView.DisplayView.LOADING_VIEW.ordinal()] = 2;

        // In the status table SUCCESS gets 1, FAIL 2 and CANCEL 3, and a lookup with any other
        // status constant yields 0.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
