/*
 * Turns each gateway call into a LogInRepository call. Each sign-in also sends the device location
 * read from ILocationObject.INSTANCE, the user agent and the current session data. Login methods
 * return the repository's observable untouched, so the caller picks threads and subscribes. The
 * Subscriber-based methods subscribe at once, run on the IO scheduler and deliver on the Android
 * main thread. Stored-login reads always target the record with id 0.
 */
package mx.com.dradatro.bancadigital.login.domain;

import ObmeVia.service12.LoginService;
import rx.schedulers.Schedulers;
import ObmeVia.config.UserAgentProvider;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.qr.OperationResult;
import ObmeVia.qr.QrResponse;
import ObmeVia.qr.TransactionResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import android.preference.PreferenceManager;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl;

public class LogInGatewayImpl implements LogInGateway {

    private final LogInRepository repository;
    private final SessionDataRepository sessionManager;
    private final UserAgentProvider deviceIdProvider;

    public LogInGatewayImpl(LogInRepository repository, SessionDataRepository sessionManager, LocationProvider locationProvider, UserAgentProvider deviceIdProvider) {
        this.repository = repository;
        this.sessionManager = sessionManager;
        this.deviceIdProvider = deviceIdProvider;
    }


    @Override
    public LogIn getCurrentLogIn() {
        // Blocks the calling thread until the repository emits record 0. With RxJava's first(), an
        // observable that completes without an item makes this throw rather than return null.
        return repository.getLogInById(0L).toBlocking().first();
    }

    @Override
    public rx.Observable<LogIn> observeLogIn() {
        return repository.getLogInById(0L);
    }

    @Override
    public rx.Observable<LogIn> logInWithLocation(String rniu, String contrasena) {


        // Both coordinates are held as strings, so a null or non-numeric value makes parseDouble
        // throw here, before any request is built; logInFull falls back instead.
        double latitude = Double.parseDouble(ILocationObject.INSTANCE.getLatitude());
        double longitude = Double.parseDouble(ILocationObject.INSTANCE.getLongitude());
        boolean forceUpdate = ILocationObject.INSTANCE.getForceUpdate();

        // The trailing false is the only difference from logInWithLocationForced, which passes
        // true.
        return repository.logIn(rniu, contrasena, new SimpleLocation(latitude, longitude, forceUpdate), deviceIdProvider.getUserAgent(),sessionManager.getSessionData(), false);
    }

    @Override
    public rx.Observable<LogIn> logInWithLocationForced(String rniu, String contrasena) {


        double latitude = Double.parseDouble(ILocationObject.INSTANCE.getLatitude());
        double longitude = Double.parseDouble(ILocationObject.INSTANCE.getLongitude());
        boolean forceUpdate = ILocationObject.INSTANCE.getForceUpdate();

        return repository.logIn(rniu, contrasena, new SimpleLocation(latitude, longitude, forceUpdate), deviceIdProvider.getUserAgent(),sessionManager.getSessionData(), true);
    }

    @Override
    public void requestAccessCode(String usuarioId, String cadenaDesencriptada, rx.Subscriber<QrResponse> subscriber) {

        // Subscribes immediately and drops the returned Subscription. An rx Subscriber is itself a
        // Subscription, so the caller cancels through the subscriber it passed in.
        this.repository.fetchAuthToken(usuarioId, cadenaDesencriptada)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void clearSession() {
        // After this, login calls here pass null as the session argument until something sets the
        // session again.
        sessionManager.setSessionData(null);
    }

    @Override
    public rx.Observable<LogIn> logInFull(String rniu, String contrasena, String contrasenaTemporal, boolean v15SignIn, boolean navegacionYRest, String ipDispositivo, String nombreDispositivo, String versionOsDispositivo) {

        boolean forceUpdate = ILocationObject.INSTANCE.getForceUpdate();
        // Longitude gets its fallback before the try, so it keeps that value if either parse
        // fails. If latitude parses but longitude throws, the catch overwrites the parsed latitude
        // and both end as fallbacks. If latitude throws, longitude is never assigned.
        double longitude = -151.75175;
        double latitude;
        // Fallback coordinates when the stored location cannot be parsed
        try {
            latitude = Double.parseDouble(ILocationObject.INSTANCE.getLatitude());
            longitude = Double.parseDouble(ILocationObject.INSTANCE.getLongitude());
        } catch (Exception e) {
            latitude = -16.500415;
        }

        // The repository takes the temporary password first, ahead of rniu and password, unlike
        // this method's parameter order.
        return repository.logInWithDetails(contrasenaTemporal, rniu, contrasena, new SimpleLocation(latitude, longitude, forceUpdate), deviceIdProvider.getUserAgent(),sessionManager.getSessionData(), v15SignIn, navegacionYRest, ipDispositivo, nombreDispositivo, versionOsDispositivo);
    }

    @Override
    public void requestSpeiToken(String rniu, rx.Subscriber<OperationResult> subscriber, String versionOsDispositivo) {

        // The IP comes from the app's default shared preferences under the key ipSpei, with a
        // literal default when the key is absent. The location below is parsed with no fallback.
        String ipSpei = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getString("ipSpei", "0.0.0.0");

        double latitude = Double.parseDouble(ILocationObject.INSTANCE.getLatitude());
        double longitude = Double.parseDouble(ILocationObject.INSTANCE.getLongitude());

        repository.fetchDevicePolicy(rniu, new SimpleLocation(latitude,longitude, ILocationObject.INSTANCE.getForceUpdate()), ipSpei , versionOsDispositivo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchDeviceInfo(String rniu, rx.Subscriber<TransactionResponse> subscriber) {
        // Same threading as requestAccessCode: the fetch runs on IO and results arrive on the main
        // thread.
        repository.fetchUserPermissions(rniu)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public rx.Observable<LogIn> logInWithCredentials(String credentials, String codigo) {

        double latitude = Double.parseDouble(ILocationObject.INSTANCE.getLatitude());
        double longitude = Double.parseDouble(ILocationObject.INSTANCE.getLongitude());
        boolean forceUpdate = ILocationObject.INSTANCE.getForceUpdate();
        // Routes to the repository's OTP login, which takes no forced flag but the same location,
        // user agent and session inputs.
        return repository.logInWithOtp(credentials, codigo, new SimpleLocation(latitude, longitude, forceUpdate), deviceIdProvider.getUserAgent(),sessionManager.getSessionData());
    }


    /**
     * This is not part of LogInGateway, so only callers holding the concrete type can reach it.
     * The flag goes straight to the repository.
     */
    public void setRememberSession(boolean rememberSession) {
        repository.setLoginEnabled(rememberSession);
    }


    public void saveLogIn(LogIn logIn) {
        repository.saveLogIn(logIn);
    }

    /**
     * Builds its own chain: a new session data repository configures the LoginService builder, and
     * that service backs a new LogInRepositoryImpl.
     */
    public LogInGatewayImpl() {
        SessionDataRepositoryImpl sessionDataRepository = new SessionDataRepositoryImpl();
        LoginService apiClient = new LoginService.Builder(sessionDataRepository).build();
        this.repository = new LogInRepositoryImpl(apiClient);
        this.sessionManager = null;
        this.deviceIdProvider = null;
    }
}
