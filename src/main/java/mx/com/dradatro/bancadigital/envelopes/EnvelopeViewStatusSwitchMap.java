/*
 * Sets up two ordinal-indexed tables when the class is first loaded. One covers the envelope
 * operation view's display modes and the other the authentication dialog's result status. Switches
 * on either enum branch on case numbers read from table[value.ordinal()].
 */
package mx.com.dradatro.bancadigital.envelopes;

import mx.com.dradatro.bancadigital.envelopes.presentation.view.OperationEnvelopeView;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Maps enum ordinals to the case indexes used by switch statements.
public final class EnvelopeViewStatusSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$envelopes$presentation$view$OperationEnvelopeView$DisplayView;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;

    static {
        // FORM_VIEW gets 1 and LOADING_VIEW gets 2; any other display mode keeps 0.
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$presentation$view$OperationEnvelopeView$DisplayView = new int[OperationEnvelopeView.DisplayView.values().length];

        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$presentation$view$OperationEnvelopeView$DisplayView[OperationEnvelopeView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$presentation$view$OperationEnvelopeView$DisplayView[OperationEnvelopeView.DisplayView.LOADING_VIEW.ordinal()] = 2;

        // SUCCESS, FAIL and CANCEL get 1 to 3. Numbering restarts at 1 in this table, independent
        // of the display-mode table, and a status outside these three reads 0.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];

        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
    }
}
