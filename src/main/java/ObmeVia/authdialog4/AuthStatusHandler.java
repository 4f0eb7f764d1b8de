/*
 * Callbacks that present an authentication dialog status as feedback, an error or a warning.
 */
package ObmeVia.authdialog4;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public interface AuthStatusHandler {
    void showFeedback(AuthenticateDialogFragment.Status status);
    void showError(AuthenticateDialogFragment.Status status);
    void showWarning(AuthenticateDialogFragment.Status status);
}
