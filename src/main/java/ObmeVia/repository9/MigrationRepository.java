/*
 * Declares the migration data operations as rx Observables, one per call; MigrationRepositoryImpl
 * forwards each of them to a MigrationApi endpoint. Most methods take a ready-made request object.
 * requestMigration and requestMigrationAlt instead take seventeen raw device, location and
 * credential values, and the implementation builds the request from them and encrypts the
 * password. The interface fixes no call order, so any sequencing between the calls is left to the
 * caller.
 */
package ObmeVia.repository9;

import androidx.annotation.NonNull;

import ObmeVia.catalog.CatalogQuery;
import ObmeVia.catalog.OperationResult;
import ObmeVia.profile3.ProfileRequest;
import ObmeVia.profile3.ProfileResponse;
import ObmeVia.request3.CardSeedsData;
import ObmeVia.request3.DeviceRegistrationRequest;

import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.migration.data.model.BareMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationCardResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationSmsResponse;
import mx.com.dradatro.bancadigital.migration.data.model.PlainMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.TimeStampRequest;
import mx.com.dradatro.bancadigital.migration.data.model.WhatsappCheckRequest;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.TimeStamp;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.UserData;

import rx.Observable;

public interface MigrationRepository {

    /**
     * Takes the request3 DeviceRegistrationRequest; the implementation forwards it to
     * migrateWithoutToken.
     */
    @NonNull Observable<CardSeedsData> getPaymentCapacity(@NonNull DeviceRegistrationRequest request);
    /**
     * Uses the migration model's DeviceRegistrationRequest, written fully qualified because the
     * request3 class with the same simple name is imported. The implementation calls
     * processMigration.
     */
    @NonNull Observable<PlainMigrationResponse> getCreditDetail(@NonNull mx.com.dradatro.bancadigital.migration.data.model.DeviceRegistrationRequest request);
    /**
     * The implementation forwards this to obtainIdentification.
     */
    @NonNull Observable<UserData> getCreditPayments(@NonNull TimeStamp request);
    /**
     * The implementation forwards this to validatePhoneAndSendSms.
     */
    @NonNull Observable<BareMigrationResponse> getPaymentOptions(@NonNull WhatsappCheckRequest request);
    /**
     * The implementation forwards this to processMigrationValidation.
     */
    @NonNull Observable<MigrationCardResponse> getMigrationStatus(@NonNull TimeStampRequest request);
    /**
     * The implementation forwards this to updateProofOfAddress.
     */
    @NonNull Observable<ProfileResponse> getCreditBalances(@NonNull ProfileRequest request);
    @NonNull Observable<MigrationSmsResponse> requestMigration(@NonNull String password,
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
                                                               @NonNull String application);
    /**
     * Takes the same parameters as requestMigration. The implementation also copies activationCode
     * into the info-activation field and calls validateSmsCode instead.
     */
    @NonNull Observable<MigrationSmsResponse> requestMigrationAlt(@NonNull String password,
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
                                                                  @NonNull String application);
    /**
     * The implementation forwards this to getSsrnCatalog.
     */
    @NonNull Observable<OperationResult> getCollectionOptions(@NonNull CatalogQuery request);
}
