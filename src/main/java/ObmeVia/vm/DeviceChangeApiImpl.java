/*
 * Sends device-change requests through DeviceApi, filling them with hardware, network and account
 * attributes from DeviceInfo, the current location, the user agent and the session token code.
 * Both confirmation methods first reset two SharedPreferences flags. They then wait on
 * LocationProvider and flatMap each emitted location into a request, so no request is built before
 * a location arrives. registerDevice skips location and passes its arguments straight through with
 * the user agent and token code added.
 */
package ObmeVia.vm;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.devicedata.DeviceInfoRequest;
import ObmeVia.devicedata.SecurityAnswer;
import ObmeVia.devicedata.SeedTokenResponse;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.tm.DeviceApi;
import ObmeVia.model6.BaseResponse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse;
import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository;

import rx.Observable;

public class DeviceChangeApiImpl implements DeviceChangeApi {

    private final LocationProvider locationProvider;
    /**
     * Despite its name, this field only supplies the user agent. Token codes come from
     * deviceStore, the SessionDataRepository.
     */
    private final UserAgentProvider tokenStore;
    private final LogInRepository loginRepository;
    private final DeviceInfo deviceInfo;
    private final DeviceApi api;
    private final SessionDataRepository deviceStore;

    public DeviceChangeApiImpl(DeviceApi api, SessionDataRepository deviceStore, LocationProvider locationProvider, UserAgentProvider tokenStore, LogInRepository loginRepository, DeviceInfo deviceInfo) {
        this.api = api;
        this.deviceStore = deviceStore;
        this.locationProvider = locationProvider;
        this.tokenStore = tokenStore;
        this.loginRepository = loginRepository;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Runs once per emitted location, collecting every device attribute at that moment and passing
     * them to DeviceApi as separate arguments.
     */
    private Observable buildConfirmationRequest(String tokenDeActivar, SimpleLocation location) {
        String pushIdNew = DeviceInfo.getFirebaseToken();
        String osVersion = DeviceInfo.getOsVersion();
        // The rooted value is the emulator check rendered as "true" or "false".
        String rooted = String.valueOf(DeviceInfo.isEmulator());
        String macAddress = deviceInfo.getMacAddress2();
        String btAddress = deviceInfo.getBluetoothAddress();
        String networkOperator = deviceInfo.getNetworkOperator();
        String simSerialNumber = deviceInfo.getSimSerialNumber();
        String deviceId = deviceInfo.getDeviceId();
        String serial = DeviceInfo.getSerial();
        String hardware = DeviceInfo.getHardware();
        String accountUser = deviceInfo.getAccountEmail();
        String userAgent = tokenStore.getUserAgent();

        // The location array is ordered longitude first, then latitude, and the same order is used
        // in the device-list request.
        return api.confirmDevice(tokenDeActivar, pushIdNew, "Android",
                new double[]{location.getLongitude(), location.getLatitude()},
                osVersion, rooted, macAddress, btAddress, networkOperator,
                simSerialNumber, deviceId, serial, hardware, accountUser, userAgent, deviceStore.getTokenCode());
    }

    private Observable buildDeviceListRequest(List<SecurityAnswer> answers, SimpleLocation location) {
        String pushIdNew = DeviceInfo.getFirebaseToken();
        String osVersion = DeviceInfo.getOsVersion();
        String rooted = String.valueOf(DeviceInfo.isEmulator());
        String macAddress = deviceInfo.getMacAddress2();
        String btAddress = deviceInfo.getBluetoothAddress();
        String networkOperator = deviceInfo.getNetworkOperator();
        String simSerialNumber = deviceInfo.getSimSerialNumber();
        String deviceId = deviceInfo.getDeviceId();
        String serial = DeviceInfo.getSerial();
        String hardware = DeviceInfo.getHardware();
        String accountUser = deviceInfo.getAccountEmail();
        tokenStore.getUserAgent();

        // Sends the same attributes as the confirmation request, plus the security answers, packed
        // into one DeviceInfoRequest object instead of separate arguments.
        DeviceInfoRequest params = new DeviceInfoRequest()
                .setAnswers(answers)
                .setPushId(pushIdNew)
                .setDeviceType("Android")
                .setGpsLocation(new double[]{location.getLongitude(), location.getLatitude()})
                .setOsVersion(osVersion)
                .setRooted(rooted)
                .setWifiMac(macAddress)
                .setBluetoothMac(btAddress)
                .setCarrier(networkOperator)
                .setSimId(simSerialNumber)
                .setImei(deviceId)
                .setSerialNumber(serial)
                .setProcessorSerial(hardware)
                .setGoogleAccount(accountUser)
                .withAplicacion(tokenStore.getUserAgent())
                .withTokenCode(deviceStore.getTokenCode());

        return api.confirmDevices(params);
    }

    @Override
    public Observable<SeedTokenResponse> confirmDevices(List<SecurityAnswer> answers) {
        // The two flags are cleared when the method is called, before the returned Observable is
        // subscribed. They stay cleared even if the request never runs or fails.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("needUpdatePushId", false);
        editor.apply();
        editor.putBoolean("needRenewToken122020", false);
        editor.apply();

        // Because of flatMap, each location emitted by observeLocation starts its own request.
        return locationProvider.observeLocation()
                .flatMap(location -> buildDeviceListRequest(answers, location));
    }

    @Override
    public Observable<ConfirmationResponse> confirmDevice(String tokenDeActivar) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("needUpdatePushId", false);
        editor.apply();
        editor.putBoolean("needRenewToken122020", false);
        editor.apply();

        return locationProvider.observeLocation()
                .flatMap(location -> buildConfirmationRequest(tokenDeActivar, location));
    }

    @Override
    public Observable<BaseResponse> registerDevice(String deviceInfoRequest, String email, String phone, Boolean forced) {
        String userAgent = tokenStore.getUserAgent();
        // The user agent and token code go between phone and forced in the DeviceApi call.
        return api.registerDevice(deviceInfoRequest, email, phone, userAgent, deviceStore.getTokenCode(), forced)
                .doOnNext(result -> {
                });
    }
}
