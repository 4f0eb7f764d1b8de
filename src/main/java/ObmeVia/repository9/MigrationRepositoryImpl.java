/*
 * Implements MigrationRepository by forwarding each call to one MigrationApi instance, created in
 * the constructor from the session data repository. Seven methods pass their request through
 * untouched and return the API's Observable as is. The two requestMigration variants first
 * assemble a DeviceUpdateRequest from their arguments: they encrypt the password with
 * CipherHelper, pack the location as a longitude-latitude pair and set three consent and device
 * flags to true. No operators, threading or error handling are added, so subscribers choose the
 * scheduling and see API errors directly.
 */
package ObmeVia.repository9;

import androidx.annotation.NonNull;

import ObmeVia.catalog.CatalogQuery;
import ObmeVia.catalog.OperationResult;
import ObmeVia.crypto.CipherHelper;
import ObmeVia.migration.MigrationApi;
import ObmeVia.profile3.ProfileRequest;
import ObmeVia.profile3.ProfileResponse;
import ObmeVia.request3.CardSeedsData;
import ObmeVia.request3.DeviceRegistrationRequest;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.migration.data.model.BareMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.DeviceUpdateRequest;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationCardResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationSmsResponse;
import mx.com.dradatro.bancadigital.migration.data.model.PlainMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.TimeStampRequest;
import mx.com.dradatro.bancadigital.migration.data.model.WhatsappCheckRequest;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.TimeStamp;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.UserData;

import rx.Observable;

public class MigrationRepositoryImpl implements MigrationRepository {

    /**
     * Built once per repository and shared by every call.
     */
    private final MigrationApi api;

    public MigrationRepositoryImpl(@NonNull SessionDataRepository repository) {
        // The session repository is used only by the factory here; this class keeps no other
        // reference to it.
        this.api = new MigrationApi.ServiceFactory(repository).build();
    }

    /**
     * This and the other single-line methods return the API Observable unchanged, with the same
     * request object the caller passed.
     */
    @Override
    public @NonNull Observable<CardSeedsData> getPaymentCapacity(@NonNull DeviceRegistrationRequest request) {
        return this.api.migrateWithoutToken(request);
    }

    @Override
    public @NonNull Observable<PlainMigrationResponse> getCreditDetail(@NonNull mx.com.dradatro.bancadigital.migration.data.model.DeviceRegistrationRequest request) {
        return this.api.processMigration(request);
    }

    @Override
    public @NonNull Observable<UserData> getCreditPayments(@NonNull TimeStamp request) {
        return this.api.obtainIdentification(request);
    }

    @Override
    public @NonNull Observable<BareMigrationResponse> getPaymentOptions(@NonNull WhatsappCheckRequest request) {
        return this.api.validatePhoneAndSendSms(request);
    }

    @Override
    public @NonNull Observable<MigrationCardResponse> getMigrationStatus(@NonNull TimeStampRequest request) {
        return this.api.processMigrationValidation(request);
    }

    @Override
    public @NonNull Observable<ProfileResponse> getCreditBalances(@NonNull ProfileRequest request) {
        return this.api.updateProofOfAddress(request);
    }

    @Override
    public @NonNull Observable<MigrationSmsResponse> requestMigration(@NonNull String password,
                                                                      @NonNull String activationCode,
                                                                      @NonNull String pushId,
                                                                      @NonNull String deviceType,
                                                                      @NonNull SimpleLocation gpsLocation,
                                                                      @NonNull String deviceVersion,
                                                                      boolean isRoot,
                                                                      @NonNull String macWiFi,
                                                                      @NonNull String macBluetooth,
                                                                      @NonNull String carrier,
                                                                      @NonNull String simId,
                                                                      @NonNull String imei,
                                                                      @NonNull String serialNumber,
                                                                      @NonNull String processorSerial,
                                                                      @NonNull String googleAccount,
                                                                      @NonNull String tokenCode,
                                                                      @NonNull String application) {
        // The password is encrypted synchronously while the request is built, before anything
        // subscribes. The location is sent longitude first, so latitude 10.5 with longitude -20.25
        // becomes {-20.25, 10.5}. acceptAdvertising, shareData and isMobile are always true, since
        // no parameter feeds them.
        final DeviceUpdateRequest request = new DeviceUpdateRequest()
                .setNewPassword(CipherHelper.Companion.encrypt(password))
                .setActivationCode(activationCode)
                .setPushId(pushId)
                .setDeviceType(deviceType)
                .setGpsLocation(new double[]{gpsLocation.getLongitude(), gpsLocation.getLatitude()})
                .setDeviceVersion(deviceVersion)
                .setIsRoot(isRoot)
                .setMacWiFi(macWiFi)
                .setMacBluetooth(macBluetooth)
                .setCarrier(carrier)
                .setIdSim(simId)
                .setImei(imei)
                .setSerialNumber(serialNumber)
                .setProcessorSerial(processorSerial)
                .setGoogleAccount(googleAccount)
                .setAcceptAdvertising(true)
                .setShareData(true)
                .setIsMobile(true)
                .withTokenCode(tokenCode)
                .withAplicacion(application);
        // The assembled request goes to validateRecognitionSmsParams.
        return this.api.validateRecognitionSmsParams(request);
    }

    @Override
    public @NonNull Observable<MigrationSmsResponse> requestMigrationAlt(@NonNull String password,
                                                                         @NonNull String activationCode,
                                                                         @NonNull String pushId,
                                                                         @NonNull String deviceType,
                                                                         @NonNull SimpleLocation gpsLocation,
                                                                         @NonNull String deviceVersion,
                                                                         boolean isRoot,
                                                                         @NonNull String macWiFi,
                                                                         @NonNull String macBluetooth,
                                                                         @NonNull String carrier,
                                                                         @NonNull String simId,
                                                                         @NonNull String imei,
                                                                         @NonNull String serialNumber,
                                                                         @NonNull String processorSerial,
                                                                         @NonNull String googleAccount,
                                                                         @NonNull String tokenCode,
                                                                         @NonNull String application) {
        // Builds the same request as requestMigration, except that activationCode is also written
        // to infoActivation.
        final DeviceUpdateRequest request = new DeviceUpdateRequest()
                .setNewPassword(CipherHelper.Companion.encrypt(password))
                .setActivationCode(activationCode)
                .setInfoActivation(activationCode)
                .setPushId(pushId)
                .setDeviceType(deviceType)
                .setGpsLocation(new double[]{gpsLocation.getLongitude(), gpsLocation.getLatitude()})
                .setDeviceVersion(deviceVersion)
                .setIsRoot(isRoot)
                .setMacWiFi(macWiFi)
                .setMacBluetooth(macBluetooth)
                .setCarrier(carrier)
                .setIdSim(simId)
                .setImei(imei)
                .setSerialNumber(serialNumber)
                .setProcessorSerial(processorSerial)
                .setGoogleAccount(googleAccount)
                .setAcceptAdvertising(true)
                .setShareData(true)
                .setIsMobile(true)
                .withTokenCode(tokenCode)
                .withAplicacion(application);
        // Unlike requestMigration, this variant posts to validateSmsCode.
        return this.api.validateSmsCode(request);
    }

    @Override
    public @NonNull Observable<OperationResult> getCollectionOptions(@NonNull CatalogQuery request) {
        // Forwarded to getSsrnCatalog.
        return this.api.getSsrnCatalog(request);
    }
}
