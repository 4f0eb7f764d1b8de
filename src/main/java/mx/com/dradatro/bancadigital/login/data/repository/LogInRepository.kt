/*
 * Declares the login data operations: two calls that update local login state, and server calls
 * for login, token fetch, detailed login, lookup by id, OTP login, device policy and permissions.
 * Each server call returns an rx.Observable, so nothing is sent until a caller subscribes.
 */
package mx.com.dradatro.bancadigital.login.data.repository

import ObmeVia.qr.OperationResult
import ObmeVia.qr.QrResponse
import ObmeVia.qr.TransactionResponse
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.data.LogIn

/**
 * Login operations; each network result is delivered as an rx.Observable stream.
 */
interface LogInRepository {

    /**
     * Returns no stream, so callers get no completion or error signal back.
     */
    fun setLoginEnabled(enabled : Boolean)

    /**
     * Like setLoginEnabled, this returns Unit instead of an Observable.
     */
    fun saveLogIn(logIn : LogIn)

    /**
     * Logs in, returning a [LogIn] result.
     */
    fun logIn(
        username: String,
        password: String,
        location: SimpleLocation,
        deviceId: String,
        appVersion: String,
        keepSession: Boolean
    ): rx.Observable<LogIn>

    /**
     * Fetches the token, returning the response in [QrResponse]
     */
    fun fetchAuthToken(username: String, password: String):
            rx.Observable<QrResponse>

    /**
     * Extended form of logIn that also sends account, remember flag, token, phone and email.
     */
    fun logInWithDetails(
        username: String, password: String,
        account: String, location: SimpleLocation, deviceId: String, appVersion: String,
        keepSession: Boolean, remember: Boolean, token: String, phone: String, email: String
    ): rx.Observable<LogIn>


    /**
     * Both the id and the emitted LogIn are nullable, so callers must handle a missing result.
     */
    fun getLogInById(id: Long?): rx.Observable<LogIn?>

    /**
     * Unlike logIn, this emits a nullable LogIn and takes a code instead of appVersion and
     * keepSession.
     */
    fun logInWithOtp(
        username: String,
        password: String,
        location: SimpleLocation,
        deviceId: String,
        code: String
    ): rx.Observable<LogIn?>

    fun fetchDevicePolicy(
        username: String,
        location: SimpleLocation,
        deviceId: String,
        appVersion: String
    ): rx.Observable<OperationResult>

    fun fetchUserPermissions(username: String): rx.Observable<TransactionResponse>

    /**
     * Empty companion object, which lets extension functions be declared on
     * LogInRepository.Companion.
     */
    companion object
}
