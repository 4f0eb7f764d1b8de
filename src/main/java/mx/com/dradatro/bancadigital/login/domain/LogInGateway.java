/*
 * Declares the login operations screens call: reading the stored login, several ways to sign in,
 * requesting access codes, tokens and device data, and clearing the session. Reads and sign-ins
 * return Rx observables. The request methods deliver results to a Subscriber the caller supplies.
 */
package mx.com.dradatro.bancadigital.login.domain;

import ObmeVia.qr.OperationResult;
import ObmeVia.qr.QrResponse;
import ObmeVia.qr.TransactionResponse;

import mx.com.dradatro.bancadigital.login.data.LogIn;

import rx.Subscriber;

public interface LogInGateway {

    LogIn getCurrentLogIn();
    rx.Observable<LogIn> observeLogIn();

    /** The stored login, as the radar screens read it; the same stream as observeLogIn. */
    default rx.Observable<LogIn> getLogIn() { return observeLogIn(); }

    /**
     * Another alias that returns the observeLogIn stream unchanged.
     */
    default rx.Observable<LogIn> loadLogIn() { return observeLogIn(); }

    rx.Observable<LogIn> logInWithLocation(String username, String password);

    /**
     * Takes the same inputs as logInWithLocation; the implementation differs only in the final
     * flag it passes to the repository.
     */
    rx.Observable<LogIn> logInWithLocationForced(String username, String password);

    void requestAccessCode(String username, String password, Subscriber<QrResponse> subscriber);

    void clearSession();

    rx.Observable<LogIn> logInFull(String rniu, String contrasena, String contrasenaTemporal, boolean v15SignIn, boolean navegacionYRest, String ipDispositivo, String nombreDispositivo, String versionOsDispositivo);

    void requestSpeiToken(String rniu, Subscriber<OperationResult> subscriber, String versionOsDispositivo);

    void fetchDeviceInfo(String rniu, Subscriber<TransactionResponse> subscriber);

    rx.Observable<LogIn> logInWithCredentials(String rniu, String contrasena);
}
