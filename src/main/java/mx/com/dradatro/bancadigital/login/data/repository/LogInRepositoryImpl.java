/*
 * Builds login requests from credentials, device data and a location, and rejects mock or fixed
 * default locations before any network call. Each request goes through one of two service clients,
 * and the response's operation code becomes either a mapped LogIn or a typed error. On success the
 * login flows write preference flags, then save the LogIn through LogInRealmDataSource in a Realm
 * opened for that save and closed before returning. Other methods read or update the stored LogIn,
 * and fetch a QR token, a device policy and user permissions from the remote service.
 */
package mx.com.dradatro.bancadigital.login.data.repository;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.crypto.CipherHelper;
import ObmeVia.crypto.DailyKeyCipher;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.login.LogInDataSource;
import ObmeVia.login.LogInRealmDataSource;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.qr.CustomerProfile;
import ObmeVia.qr.LoginRequest;
import ObmeVia.qr.OperationResult;
import ObmeVia.qr.QrRequest;
import ObmeVia.qr.QrResponse;
import ObmeVia.qr.RequestMetadata;
import ObmeVia.qr.TransactionResponse;
import ObmeVia.qr.TransactionStatusRequest;
import ObmeVia.realmmodel.RealmRecord;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.service12.LoginService;
import ObmeVia.service12.LoginServiceV2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;

import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError;
import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError;
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.common.data.service.exception.UserBlockingByAttemptsException;
import mx.com.dradatro.bancadigital.common.util.AppUtils;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.login.data.DefaultLogInConverter;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.data.LogInConverter;
import mx.com.dradatro.bancadigital.login.domain.InactivityLockoutException;
import mx.com.dradatro.bancadigital.login.domain.UnlockUserException;
import mx.com.dradatro.bancadigital.login.domain.UpdateAppException;

import net.danlew.android.joda.JodaTimeAndroid;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;

public class LogInRepositoryImpl implements LogInRepository {

    /**
     * Client for the OTP login, the no-account-id branch of logInWithDetails, and the QR,
     * device-policy and permissions calls.
     */
    private final LoginService remoteService;
    private final LogInConverter responseMapper;
    /**
     * Built once per repository in the constructor, and used for loginWithBalances by logIn and by
     * logInWithDetails when an account id is found.
     */
    private final LoginServiceV2 apiClient;

    public LogInRepositoryImpl(LoginService remoteService) {
        responseMapper = new DefaultLogInConverter();
        // Joda time zone data is initialised here, before any login method builds a DateTime.now()
        // timestamp for its request.
        JodaTimeAndroid.init(BadApplication.getAppContext());
        // Each helper in this class gets its own new SessionDataRepositoryImpl instead of sharing
        // this one.
        SessionDataRepositoryImpl repository = new SessionDataRepositoryImpl();

        apiClient = new LoginServiceV2.Builder(repository).build();

        this.remoteService = remoteService;
    }

    /**
     * Writes the coordinates as strings into the ILocationObject singleton, with the mock flag as
     * its force-update flag. The login and device-policy methods call this before their location
     * checks, so the singleton holds the latest location even when a login is then rejected.
     */
    private void storeLocation(mx.com.dradatro.bancadigital.location.SimpleLocation location) {
        ILocationObject locationObject = ILocationObject.INSTANCE;
        locationObject.setForceUpdateFlag(location.isMock());
        locationObject.setLatitude(String.valueOf(location.getLatitude()));
        locationObject.setLongitude(String.valueOf(location.getLongitude()));
    }

    // True when the location equals a fixed coordinate pair, unless the default location is allowed
    private boolean isFakeDefaultLocation(mx.com.dradatro.bancadigital.location.SimpleLocation location) {

        String locationString = location.getLatitude() + " " + location.getLongitude();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        // If the androidDefaultLocation preference is true, no location counts as the fixed
        // default, so the login methods skip that rejection.
        if (prefs.getBoolean("androidDefaultLocation", false)) {
            return false;
        } else {
            String fakeLatitude = String.valueOf(location.getLatitude());
            String fakeLongitude = String.valueOf(location.getLongitude());
            // Compares the text forms of both coordinates, so only an exact string match on the
            // latitude and on one of the two listed longitude spellings returns true.
            if (fakeLatitude.equals("-16.500415") && (fakeLongitude.equals("-151.75175") || fakeLongitude.equals("-151.751750"))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Turns a loginWithBalances response into a result. Code 0 stores showDecimal, starts an
     * account-history load when balance info is present, records the refresh time and maps the
     * profile to a LogIn. Codes -5230, -1119, -5146 and -6072 each become their own exception
     * carrying the description, and any other code becomes a ServiceError.
     */
    private Observable<LogIn> handleLoginResponse(SharedPreferences prefs, CustomerProfile response) {
        switch (response.getCodigoOperacion()) {
            case 0:
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("showDecimal", response.getVerCentavos());
                editor.apply();
                editor.commit();
                if (response.getBalanceInfo() != null) {
                    AccountRepository accountRepository =
                        new AccountRepository(new SessionDataRepositoryImpl());
                    accountRepository.getAccountHistory(response.getBalanceInfo());
                    // This put comes after the first apply, so it is the second apply that writes
                    // lastRefresh; without balance info lastRefresh keeps its old value.
                    editor.putLong("lastRefresh", System.currentTimeMillis());
                    editor.apply();
                }
                return Observable.just(responseMapper.call(response));

            case -5230:
                return Observable.error(new InactivityLockoutException(response.getDescripcion()));
            case -1119:
                return Observable.error(new UnlockUserException(response.getDescripcion()));
            case -5146:
                return Observable.error(new UpdateAppException(response.getDescripcion()));
            case -6072:
                // Only this error also carries the response folio.
                return Observable.error(
                    new UserBlockingByAttemptsException(response.getDescripcion(),
                        response.getFolio()));
            default:
                return Observable.error(new ServiceError(response.getDescripcion()));
        }
    }

    /**
     * Used by the OTP login. Only code 0 succeeds, and every other code, including the four that
     * the other handlers map to specific exceptions, becomes a generic ServiceError. No
     * preferences are written.
     */
    private Observable<LogIn> mapSimpleResponse(CustomerProfile response) {
        switch (response.getCodigoOperacion()) {
            case 0:
                return Observable.just(responseMapper.call(response));
            default:
                return Observable.error(new ServiceError(response.getDescripcion()));
        }
    }

    /**
     * Success path for logInWithDetails when an account id exists. Besides showDecimal it stores
     * isPartner, the notification count, and whether the server's push id differs from this
     * device's Firebase token, and it sends every edit in one apply just before mapping. Error
     * codes map as in handleLoginResponse.
     */
    private Observable<LogIn> handleLoginResponseWithNotifications(SharedPreferences prefs, CustomerProfile response) {
        switch (response.getCodigoOperacion()) {
            case 0:
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("showDecimal", response.getVerCentavos());
                editor.putBoolean("isPartner", response.getIsEmployee());
                // When the server sends no push id, needUpdatePushId keeps whatever value it
                // already had.
                if (!StringUtils.isEmpty(response.getPushId())) {
                    // Case-insensitive comparison: a matching token clears the flag and a
                    // different one sets it.
                    if (DeviceInfo.getFirebaseToken().equalsIgnoreCase(response.getPushId())) {
                        editor.putBoolean("needUpdatePushId", false);
                    } else {
                        editor.putBoolean("needUpdatePushId", true);
                    }
                }
                editor.putInt("numbersNotifications", response.getCustomerMessages());
                // The account list is loaded only when the count of customer messages is above
                // zero; the subscriber does nothing with its result, error or completion.
                if (response.getCustomerMessages() > 0) {
                    AccountsPresenter accountPresenter =
                        new AccountsPresenter(new SessionDataRepositoryImpl());
                    accountPresenter.loadAccountList(new Subscriber<List<RealmRecord>>() {
                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(List<RealmRecord> response) {

                        }
                    });
                }

                if (response.getBalanceInfo() != null) {
                    AccountRepository accountRepository =
                        new AccountRepository(new SessionDataRepositoryImpl());
                    accountRepository.getAccountHistory(response.getBalanceInfo());
                    editor.putLong("lastRefresh", System.currentTimeMillis());
                } else {
                    // Without balance info lastRefresh is reset to 0, unlike handleLoginResponse,
                    // which leaves it unchanged.
                    editor.putLong("lastRefresh", 0);
                }

                // Every successful login through this handler resets lastRefreshMessage to 0.
                editor.putLong("lastRefreshMessage", 0);
                editor.apply();
                return Observable.just(responseMapper.call(response));

            case -5230:
                return Observable.error(new InactivityLockoutException(response.getDescripcion()));

            case -1119:
                return Observable.error(new UnlockUserException(response.getDescripcion()));

            case -5146:
                return Observable.error(new UpdateAppException(response.getDescripcion()));

            case -6072:
                return Observable.error(
                    new UserBlockingByAttemptsException(response.getDescripcion(),
                        response.getFolio()));

            default:
                return Observable.error(new ServiceError(response.getDescripcion()));
        }
    }

    /**
     * Success path for logInWithDetails without an account id. It stores only showDecimal and
     * isPartner, with no account history, push id or notification work. Error codes map as in
     * handleLoginResponse.
     */
    private Observable<LogIn> handleLoginResponseBasic(SharedPreferences prefs, CustomerProfile response) {
        switch (response.getCodigoOperacion()) {
            case 0:
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("showDecimal", response.getVerCentavos());
                editor.putBoolean("isPartner", response.getIsEmployee());
                editor.apply();
                editor.commit();
                return Observable.just(responseMapper.call(response));

            case -5230:
                return Observable.error(new InactivityLockoutException(response.getDescripcion()));
            case -1119:
                return Observable.error(new UnlockUserException(response.getDescripcion()));
            case -5146:
                return Observable.error(new UpdateAppException(response.getDescripcion()));
            case -6072:
                return Observable.error(
                    new UserBlockingByAttemptsException(response.getDescripcion(),
                        response.getFolio()));
            default:
                return Observable.error(new ServiceError(response.getDescripcion()));
        }
    }

    /**
     * Sets the flag on the given instance and returns that same instance, passing null through
     * unchanged. LoginFlagSetter calls it inside the map step of setLoginEnabled.
     */
    static LogIn applySessionEnabled(boolean enabledSession, LogIn logIn) {
        if (logIn != null) {
            logIn.setEnabledSession(enabledSession);
        }
        return logIn;
    }

    @Override
    public void setLoginEnabled(boolean enabledSession) {
        // Reads the LogIn stored under id 0, sets its session flag through LoginFlagSetter and
        // writes it back with update. The Realm is closed as soon as subscribe returns.
        Realm realm = RealmProvider.getRealm();
        LogInDataSource dataSource = new LogInRealmDataSource(realm);
        dataSource.findById(0L).map(new LoginFlagSetter(enabledSession))
            .subscribe(dataSource::update);
        realm.close();
    }

    @Override
    public void saveLogIn(LogIn logIn) {
        // Closes the Realm on both paths. If update throws, the finally closes it, any failure
        // from that close is attached to the original error as suppressed, and the original error
        // is rethrown. Otherwise the close after the try runs.
        Realm realm = RealmProvider.getRealm();
        try {
            LogInDataSource dataSource = new LogInRealmDataSource(realm);
            dataSource.update(logIn);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                if (realm != null) {
                    try {
                        realm.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                }
            }
        }
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Credential login. The password arrives encrypted and is decrypted with the shared cipher
     * before it goes into the request, and the GPS array holds longitude first, then latitude.
     * isAddingSameAccount skips only the fixed-default-location check, never the mock check.
     */
    @Override
    public Observable<LogIn> logIn(String user, String password, mx.com.dradatro.bancadigital.location.SimpleLocation location, String application, String hash, boolean isAddingSameAccount) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        LoginRequest request = new LoginRequest()
            .setUsername(user)
            .setPassword(CipherHelper.cipher.decrypt(password))
            .setGpsLocation(new double[]{location.getLongitude(), location.getLatitude()})
            .setMobile(true)
            .withAplicacion(application)
            .setInfoHashActivation(hash)
            .setAppId(BadApplication.getAppPackageName())
            .setInfoVersion("" + AppUtils.getDeviceFlag(BadApplication.getAppContext()))
            .setFLocation(location.isMock())
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"));
        // The integrity fields are sent only once the basic-integrity key has been stored; if the
        // CTS key is absent, its value defaults to true.
        if (prefs.contains("safetyNetIsBasicIntegrity")) {
            request.setBasicIntegrity(prefs.getBoolean("safetyNetIsBasicIntegrity", true))
                .setIsCts(prefs.getBoolean("safetyNetIsCtsProfileMatch", true));
        }

        storeLocation(location);

        // A mock location fails first with FakeLocationError. A fixed default location is also
        // recorded in Crashlytics before the call fails with EmptyLocationError. In both cases the
        // service is never called.
        if (location.isMock()) {
            return Observable.error(new FakeLocationError("Location fake"));
        } else if (isFakeDefaultLocation(location) && !isAddingSameAccount) {
            FirebaseCrashlytics.getInstance()
                .recordException(new EmptyLocationError("Location empty"));
            return Observable.error(new EmptyLocationError("Location empty"));
        }

        // Service call, then code translation, then a save; the caller receives the Observable
        // returned by save.
        return apiClient.loginWithBalances(request)
            .flatMap(response -> handleLoginResponse(prefs, response))
            .flatMap(logIn -> {
                // A Realm is opened for each emitted LogIn and closed before the save observable
                // is returned, with the same close-and-suppress handling as saveLogIn.
                Realm realm = RealmProvider.getRealm();
                Observable<LogIn> observable;
                try {
                    observable = new LogInRealmDataSource(realm).save(logIn);
                } catch (Throwable throwable) {
                    try {
                        throw throwable;
                    } finally {
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (Throwable throwable2) {
                                throwable.addSuppressed(throwable2);
                            }
                        }
                    }
                }
                if (realm != null) {
                    realm.close();
                }
                return observable;
            });
    }

    /**
     * Sends the scanned QR content with the user name, the user agent and the session token code;
     * the flatMap re-emits each response unchanged.
     */
    @Override
    public Observable<QrResponse> fetchAuthToken(String userName, String data) {
        DefaultUserAgentProvider provider = new DefaultUserAgentProvider();
        SessionDataRepositoryImpl sessionDataRepository = new SessionDataRepositoryImpl();

        QrRequest request = new QrRequest();
        request.setAplicacion(provider.getUserAgent());
        request.setIcu(userName);
        request.setQrContent(data);
        request.setTokenCode(sessionDataRepository.getTokenCode());

        return remoteService.validateQr(request)
            .flatMap(response -> Observable.just(response));
    }

    /**
     * Adds device details, a photo, the recovery flag and the QR flag to the request. The
     * account-id lookup picks the route: with an id the request goes to loginWithBalances and the
     * notifications handler, and without one it goes to the older login call and the basic
     * handler.
     */
    @Override
    public Observable<LogIn> logInWithDetails(String serie, String username, String password, mx.com.dradatro.bancadigital.location.SimpleLocation location, String application, String infoHashActivation, boolean isExpired, boolean isQr, String photo, String imei, String model) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        String accountId = null;
        try {
            // Any exception from the lookup leaves accountId null, which sends the login down the
            // basic route.
            accountId = new AccountIdProviderImpl().getAccountId();
        } catch (Exception exception) {
        }
        LoginRequest request = new LoginRequest()
            .setUsername(username)
            .setPassword(CipherHelper.cipher.decrypt(password))
            .setGpsLocation(new double[]{location.getLongitude(), location.getLatitude()})
            .setMobile(true)
            .setRecoverFd(isExpired)
            .withAplicacion(application)
            .setAppId(BadApplication.getAppPackageName())
            .setInfoVersion("" + AppUtils.getDeviceFlag(BadApplication.getAppContext()))
            .setInfoHashActivation(infoHashActivation)
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
            .setIsQr(isQr)
            .setFLocation(location.isMock())
            .setManufacturer(serie)
            .setPhoto(photo)
            .setIdHardware(imei)
            .setModel(model);

        if (prefs.contains("safetyNetIsBasicIntegrity")) {
            request.setBasicIntegrity(prefs.getBoolean("safetyNetIsBasicIntegrity", true))
                .setIsCts(prefs.getBoolean("safetyNetIsCtsProfileMatch", true));
        }

        storeLocation(location);

        if (location.isMock()) {
            return Observable.error(new FakeLocationError("Location fake"));
        } else if (isFakeDefaultLocation(location)) {
            FirebaseCrashlytics.getInstance()
                .recordException(new EmptyLocationError("Location empty"));
            return Observable.error(new EmptyLocationError("Location empty"));
        }

        // Both branches end with the same per-save Realm open and close as logIn.
        if (accountId != null) {
            return apiClient.loginWithBalances(request)
                .flatMap(response -> handleLoginResponseWithNotifications(prefs, response))
                .flatMap(logIn -> {
                    Realm realm = RealmProvider.getRealm();
                    Observable<LogIn> observable;
                    try {
                        observable = new LogInRealmDataSource(realm).save(logIn);
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            if (realm != null) {
                                try {
                                    realm.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            }
                        }
                    }
                    if (realm != null) {
                        realm.close();
                    }
                    return observable;
                });
        } else {
            return remoteService.login(request)
                .flatMap(response -> handleLoginResponseBasic(prefs, response))
                .flatMap(logIn -> {
                    Realm realm = RealmProvider.getRealm();
                    Observable<LogIn> observable;
                    try {
                        observable = new LogInRealmDataSource(realm).save(logIn);
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            if (realm != null) {
                                try {
                                    realm.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            }
                        }
                    }
                    if (realm != null) {
                        realm.close();
                    }
                    return observable;
                });
        }
    }

    @Override
    public Observable<LogIn> getLogInById(Long id) {
        // The Realm is closed before the observable from findById is returned to the caller.
        Realm realm = RealmProvider.getRealm();
        Observable<LogIn> observable;
        try {
            LogInDataSource dataSource = new LogInRealmDataSource(realm);
            observable = dataSource.findById(id);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                if (realm != null) {
                    try {
                        realm.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                }
            }
        }
        if (realm != null) {
            realm.close();
        }
        return observable;
    }

    /**
     * Always sets the recovery flag and uses the older login call. Unlike logIn, nothing can skip
     * the default-location check, and mapSimpleResponse writes no preferences.
     */
    @Override
    public Observable<LogIn> logInWithOtp(String user, String password, mx.com.dradatro.bancadigital.location.SimpleLocation location, String application, String infoHashActivation) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        LoginRequest request = new LoginRequest()
            .setUsername(user)
            .setPassword(CipherHelper.cipher.decrypt(password))
            .setGpsLocation(new double[]{location.getLongitude(), location.getLatitude()})
            .setMobile(true)
            .withAplicacion(application)
            .setAppId(BadApplication.getAppPackageName())
            .setInfoVersion("" + AppUtils.getDeviceFlag(BadApplication.getAppContext()))
            .setInfoHashActivation(infoHashActivation)
            .setRecoverFd(true)
            .setFLocation(location.isMock())
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"));

        if (prefs.contains("safetyNetIsBasicIntegrity")) {
            request.setBasicIntegrity(prefs.getBoolean("safetyNetIsBasicIntegrity", true))
                .setIsCts(prefs.getBoolean("safetyNetIsCtsProfileMatch", true));
        }

        storeLocation(location);

        if (location.isMock()) {
            return Observable.error(new FakeLocationError("Location fake"));
        } else if (isFakeDefaultLocation(location)) {
            FirebaseCrashlytics.getInstance()
                .recordException(new EmptyLocationError("Location empty"));
            return Observable.error(new EmptyLocationError("Location empty"));
        }

        return remoteService.login(request)
            .flatMap(this::mapSimpleResponse)
            .flatMap(logIn -> {
                Realm realm = RealmProvider.getRealm();
                Observable<LogIn> observable;
                try {
                    observable = new LogInRealmDataSource(realm).save(logIn);
                } catch (Throwable throwable) {
                    try {
                        throw throwable;
                    } finally {
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (Throwable throwable2) {
                                throwable.addSuppressed(throwable2);
                            }
                        }
                    }
                }
                if (realm != null) {
                    realm.close();
                }
                return observable;
            });
    }

    /**
     * Builds request metadata with the IP in plain form and encrypted by DailyKeyCipher, the
     * coordinates as strings, the user name as the token and the session token code. It also
     * updates the shared location, but unlike the login methods it does not reject mock or default
     * locations.
     */
    @Override
    public Observable<OperationResult> fetchDevicePolicy(String userName, mx.com.dradatro.bancadigital.location.SimpleLocation location, String ip, String cellPhone) {
        DefaultUserAgentProvider defaultUserAgentProvider = new DefaultUserAgentProvider();
        SessionDataRepositoryImpl sessionDataRepository = new SessionDataRepositoryImpl();

        RequestMetadata requestMetadata = new RequestMetadata();
        requestMetadata.setApplication(defaultUserAgentProvider.getUserAgent());
        requestMetadata.setIp(ip);
        requestMetadata.setEncryptedIp(DailyKeyCipher.encryptClean(ip));
        requestMetadata.setCellPhone(cellPhone);
        requestMetadata.setLatitude(location.getLatitude() + "");
        requestMetadata.setLongitude(location.getLongitude() + "");
        requestMetadata.setToken(userName);
        requestMetadata.setTokenCode(sessionDataRepository.getTokenCode());

        storeLocation(location);

        return remoteService.getWhatsappToken(requestMetadata)
            .flatMap(response -> Observable.just(response));
    }

    /**
     * Sends the serial number as the transaction id, with the user agent and session token code,
     * and re-emits each response unchanged.
     */
    @Override
    public Observable<TransactionResponse> fetchUserPermissions(String serialNumber) {
        DefaultUserAgentProvider defaultUserAgentProvider = new DefaultUserAgentProvider();
        SessionDataRepositoryImpl sessionDataRepository = new SessionDataRepositoryImpl();

        TransactionStatusRequest transactionStatusRequest = new TransactionStatusRequest();
        transactionStatusRequest.setAplicacion(defaultUserAgentProvider.getUserAgent());
        transactionStatusRequest.setTransactionId(serialNumber);
        transactionStatusRequest.setTokenCode(sessionDataRepository.getTokenCode());

        return remoteService.getWhatsappSummary(transactionStatusRequest)
            .flatMap(response -> Observable.just(response));
    }
}
