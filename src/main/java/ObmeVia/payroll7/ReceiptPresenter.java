/*
 * Contract for a receipt screen presenter: load a receipt from screen arguments, react to the
 * authentication dialog's result, and be told when the screen is destroyed.
 */
package ObmeVia.payroll7;

import android.os.Bundle;

import ObmeVia.AuthTokenContracts.AuthResult;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public interface ReceiptPresenter {
    void onDestroy();
    void onAuthenticated(AuthenticateDialogFragment.Status status, AuthResult authResult);
    void loadReceipt(Bundle args);
}
