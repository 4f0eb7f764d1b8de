package mx.com.dradatro.bancadigital.security.authenticatedialog.ui;

import ObmeVia.AuthTokenContracts.AuthResult;

/**
 * Interface para los elementos a desplegar a lo largo del flujo de los resultados del dialogo
 */
public interface DialogView {

    /**
     * Shows the waiting state while the operation runs.
     */
    void showWaiting();

    /**
     * The flag chooses the success or failure presentation for the given result.
     */
    void showResult(boolean success, AuthResult authResponse);

    void showTitle(String title);

    void showDetail(String detail);
    void showSuccess();
    void showFailure();

}
