/*
 * Builds each request body from the caller's arguments plus session values read at call time, and
 * sends it through RemoteApiImpl, which shares that session repository. Account numbers are
 * decrypted, and transfer accounts encrypted, before they go into a body. Device registration
 * gathers device fields, replaces missing ones with empty strings or 0.0, and clears two stored
 * flags once the API emits a response.
 */
package ObmeVia.remote3;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.CipherHelper;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.personal.AccountInfo;
import ObmeVia.personal.PersonInfo;
import ObmeVia.personal.PlainRecord;
import ObmeVia.personal.TokenData;
import ObmeVia.remoteapi.RemoteApi;
import ObmeVia.remoteapi.RemoteApiImpl;
import ObmeVia.requests.AccountRequest;
import ObmeVia.request.DataRequest;
import ObmeVia.requests.PhoneCodeRequest;
import ObmeVia.requests.TransferRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.common.util.Utils;

import org.joda.time.DateTime;

import rx.Observable;

public class RemoteServiceImpl implements RemoteService {

    /**
     * The session repository is shared with remoteApi, and tokens and session ids are read from it
     * on each request.
     */
    private final SessionDataRepository httpClient;
    private final UserAgentProvider appInfo;
    private final RemoteApi remoteApi;

    /**
     * The default setup creates a session repository of its own, used for tokens and by the API
     * client.
     */
    public RemoteServiceImpl() {
        httpClient = new SessionDataRepositoryImpl();
        appInfo = new DefaultUserAgentProvider();
        remoteApi = new RemoteApiImpl(httpClient);
    }

    /** The same service on the caller's session repository (tokens and the API client share it). */
    public RemoteServiceImpl(SessionDataRepository sessionRepository) {
        httpClient = sessionRepository;
        appInfo = new DefaultUserAgentProvider();
        remoteApi = new RemoteApiImpl(sessionRepository);
    }

    @Override
    public Observable<PlainRecord> requestPhoneCode(String requestBody) {
        // The country code is fixed at 52, and the installed flag comes from
        // Utils.isPackageInstalled for the one package named in the call.
        final PhoneCodeRequest body = new PhoneCodeRequest()
                .setCountryCode("52")
                .setPhone(requestBody)
                .setWhatsAppInstalled(Utils.isPackageInstalled("com.whatsapp"))
                .withTokenCode(httpClient.getToken())
                .withAplicacion(appInfo.getUserAgent());

        return remoteApi.requestPhoneCode(body);
    }

    @Override
    public Observable<TokenData> requestAccountInfo(String accountNumber, boolean isPublicAccount) {
        // The account number must arrive encrypted with CipherHelper.cipher, since it is decrypted
        // before it goes into the body. isPublicAccount becomes the extended flag.
        final AccountRequest body = new AccountRequest()
                .setAccountNumber(CipherHelper.cipher.decrypt(accountNumber))
                .setExtended(isPublicAccount)
                .withAplicacion(appInfo.getUserAgent())
                .withTokenCode(httpClient.getToken());

        return remoteApi.requestAccountInfo(body);
    }

    @Override
    public Observable<PersonInfo> requestTransfer(String origin, String destination, String amount) {
        // Origin and destination are encrypted with AesBase64Cipher.encryptClean, while the amount
        // goes in as given. This body carries the session id instead of the token.
        final TransferRequest body = new TransferRequest()
                .setOrigin(AesBase64Cipher.encryptClean(origin))
                .setDestination(AesBase64Cipher.encryptClean(destination))
                .setAmount(amount)
                .setSessionId(httpClient.getSessionId())
                .setDate(DateTime.now().toString("yyyyMMmmHHss"))
                .setUserAgent(appInfo.getUserAgent());

        return remoteApi.requestTransfer(body);
    }

    @Override
    public Observable<AccountInfo> requestDeviceRegistration(String number,
                                                             String phone,
                                                             String latitude,
                                                             String longitude,
                                                             String pushToken,
                                                             Context context) {

        // Both flags are cleared once the request answers, so a failed call leaves them set.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());

        // Instance getters read through the passed context. The Firebase token, OS version, serial
        // and hardware come from static getters.
        final DeviceInfo deviceInfo = new DeviceInfo(context);

        // Get values
        String firebaseToken = DeviceInfo.getFirebaseToken();
        if (firebaseToken == null) {
            firebaseToken = "";
        }
        // Both coordinates fall back to "0.0" when either one is missing
        final boolean hasLocation = latitude != null && longitude != null;
        latitude = hasLocation ? latitude : "0.0";
        longitude = hasLocation ? longitude : "0.0";
        // Each value goes through TextUtils.isEmpty, which is true for both null and empty, so
        // absent data is sent as an empty string.
        String osVersion = TextUtils.isEmpty(DeviceInfo.getOsVersion()) ? "" : DeviceInfo.getOsVersion();
        DeviceInfo.isEmulator();
        String macAddress = TextUtils.isEmpty(deviceInfo.getMacAddress2()) ? "" : deviceInfo.getMacAddress2();
        String bluetoothAddress = TextUtils.isEmpty(deviceInfo.getBluetoothAddress()) ? "" : deviceInfo.getBluetoothAddress();
        String networkOperator = TextUtils.isEmpty(deviceInfo.getNetworkOperator()) ? "" : deviceInfo.getNetworkOperator();
        String simSerialNumber = TextUtils.isEmpty(deviceInfo.getSimSerialNumber()) ? "" : deviceInfo.getSimSerialNumber();
        String deviceId = TextUtils.isEmpty(deviceInfo.getDeviceId()) ? "" : deviceInfo.getDeviceId();
        String serial = TextUtils.isEmpty(DeviceInfo.getSerial()) ? "" : DeviceInfo.getSerial();
        String hardware = TextUtils.isEmpty(DeviceInfo.getHardware()) ? "" : DeviceInfo.getHardware();
        String accountEmail = !TextUtils.isEmpty(deviceInfo.getAccountEmail()) ? deviceInfo.getAccountEmail() : "";

        // Example: latitude "" and longitude "-99.1" are both non-null, so hasLocation keeps them,
        // and here the empty latitude becomes 0.0 while the longitude stays. pushToken goes in
        // unchanged, with no null fallback.
        final DataRequest body = new DataRequest()
                .setUser(number)
                .setPhone(phone)
                .setFirebaseToken(firebaseToken)
                .setPlatform("Android")
                .setLatitude(TextUtils.isEmpty(latitude) ? "0.0" : latitude)
                .setLongitude(TextUtils.isEmpty(longitude) ? "0.0" : longitude)
                .setOsVersion(osVersion)
                .setMacAddress(macAddress)
                .setBluetoothAddress(bluetoothAddress)
                .setNetworkOperator(networkOperator)
                .setSimSerial(simSerialNumber)
                .setDeviceId(deviceId)
                .setSerial(serial)
                .setHardware(hardware)
                .setPushToken(pushToken)
                .setAccountEmail(accountEmail)
                .setSessionId(httpClient.getSessionId())
                .setUserAgent(appInfo.getUserAgent())
                .setToken(httpClient.getToken());

        // doOnNext runs the writes for each emitted response before passing it downstream, and
        // only once the returned Observable is subscribed. Each write is its own edit and apply.
        return remoteApi.requestDeviceRegistration(body).doOnNext(new rx.functions.Action1<AccountInfo>() {
            @Override
            public void call(AccountInfo response) {
                prefs.edit().putBoolean("needUpdatePushId", false).apply();
                prefs.edit().putBoolean("needRenewToken122020", false).apply();
            }
        });
    }
}
