package ObmeVia.authdialog4;

import ObmeVia.AuthTokenContracts.AuthResult;

import ObmeVia.functions.Function1;

import kotlin.o;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

/**
 * View contract for the authentication dialog: loading state, status display and result
 * observation.
 */
public interface AuthenticateDialogView {
    void showLoading();

    void hideLoading();

    void showStatus(AuthenticateDialogFragment.Status status);

    void handleStatus(AuthenticateDialogFragment.Status status, AuthResult result);

    /**
     * The callback receives a Boolean outcome each time a result is delivered.
     */
    void observeResult(Function1<? super Boolean, o> function1);

    void onDismiss();
}
