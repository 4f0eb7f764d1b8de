package mx.com.dradatro.bancadigital.security.authenticatedialog.ui;

import ObmeVia.AuthTokenContracts.AuthResult;

/**
 * Maneja el flujo de operacion dependiendo como reacciona al resultado del dialogo
 */
public interface StatusListener {

    /**
     * Reports the authentication result from the dialog.
     */
    void onStatusChanged(AuthResult authResult);

    /**
     * Called when the user asks to repeat the operation.
     */
    void onTryAgain();

    void onClose();
}
