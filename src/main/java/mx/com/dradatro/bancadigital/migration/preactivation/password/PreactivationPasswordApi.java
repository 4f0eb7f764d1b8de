/*
 * Sends password change and password check requests through a PasswordService built from the
 * session repository. Each method puts the token code, application value and encrypted new
 * password into a request. It then turns the reply into an rx Observable: operation code 0 emits a
 * single null, and any other code becomes a ServiceError carrying the reply's description.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.password;

import ObmeVia.crypto.CipherHelper;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;

public class PreactivationPasswordApi {

    private final PasswordService service;

    public PreactivationPasswordApi(SessionDataRepository sessionRepository) {
        this.service = new PasswordService.PasswordServiceBuilder(sessionRepository).build();
    }

    /**
     * The plain password is encrypted before it goes into the request; the extra token is only
     * sent on this call.
     */
    public rx.Observable<Void> changePassword(String tokenCode, String application, String passwordNew, String token) {
        ChangePasswordRequest request = new ChangePasswordRequest()
                .withTokenCode(tokenCode)
                .withAplicacion(application)
                .setNewPassword(CipherHelper.Companion.encrypt(passwordNew,false,0))
                .setToken(token);
        return service.changePassword(request)
                .flatMap(response -> {
                    // Only code 0 counts as success; the emitted null means "done" and carries no
                    // data.
                    if (response.getCodigoOperacion() == 0) {
                        return rx.Observable.just(null);
                    } else {
                        return rx.Observable.error(new ServiceError(response.getDescripcion()));
                    }
                });
    }

    /**
     * Uses the recover-password endpoint to check the given password, with no token field.
     */
    public rx.Observable<Void> validatePassword(String tokenCode, String application, String passwordNew) {
        RecoverPasswordRequest request = new RecoverPasswordRequest()
                .withTokenCode(tokenCode)
                .withAplicacion(application)
                .setNewPassword(CipherHelper.Companion.encrypt(passwordNew,false,0));
        return service.recoverPassword(request)
                .flatMap(response -> {
                    if (response.getCodigoOperacion() == 0) {
                        return rx.Observable.just(null);
                    } else {
                        return rx.Observable.error(new ServiceError(response.getDescripcion()));
                    }
                });
    }

}
