/*
 * View contract for the authentication dialog. It covers showing and hiding a loading indicator,
 * displaying and handling a status with its result, registering a listener for a boolean outcome,
 * and dismissal.
 */
package ObmeVia.authdialog4;

import ObmeVia.AuthTokenContracts.AuthResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public interface AuthenticateDialogView {
    void showLoading();

    void hideLoading();

    void showStatus(AuthenticateDialogFragment.Status status);

    void handleStatus(AuthenticateDialogFragment.Status status, AuthResult result);

    void observeResult(Function1<? super Boolean, Unit> function1);

    void onDismiss();
}
