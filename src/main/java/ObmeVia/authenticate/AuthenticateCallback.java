package ObmeVia.authenticate;

import ObmeVia.AuthTokenContracts.AuthResult;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public interface AuthenticateCallback {

    /** The dialog's report; hands on to {@link #onAuthenticateResult}, so a presenter overrides the name it uses. */
    default void onAuthenticate( AuthenticateDialogFragment.Status status, AuthResult response) {
        onAuthenticateResult(status, response);
    }

    default void onAuthenticateResult(AuthenticateDialogFragment.Status status, AuthResult response) {
        onResult(status, response);
    }

    default void onResult(AuthenticateDialogFragment.Status status, AuthResult response) {
    }

    default void onDismiss() {
    }

    /**
     * Implementations that support cancelling must override this; the default always throws
     * UnsupportedOperationException.
     */
    default void onCancel(){
        throw new UnsupportedOperationException();
    };
}
