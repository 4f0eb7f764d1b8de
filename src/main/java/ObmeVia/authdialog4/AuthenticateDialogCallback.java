/*
 * Receives authentication dialog events: each status change, the final status with its
 * authentication result, and dismissal.
 */
package ObmeVia.authdialog4;

import ObmeVia.AuthTokenContracts.AuthResult;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public interface AuthenticateDialogCallback {
    void onStatusUpdate(AuthenticateDialogFragment.Status status);

    void onAuthResult(AuthenticateDialogFragment.Status status, AuthResult result);

    void onDismiss();
}
