package ObmeVia.authenticate;

import ObmeVia.AuthTokenContracts.AuthResult;

import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public interface AuthenticateCallback {

    void onAuthenticate( AuthenticateDialogFragment.Status status, AuthResult response);

    void onDismiss();

    /**
     * Implementations that support cancelling must override this; the default always throws
     * UnsupportedOperationException.
     */
    default void onCancel(){
        throw new UnsupportedOperationException();
    };
}
