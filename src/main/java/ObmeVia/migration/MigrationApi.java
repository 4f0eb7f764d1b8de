/*
 * Declares a Retrofit interface. Each method POSTs its argument as the request body to a relative
 * path and returns an RxJava Observable of the parsed response. The calls cover identification,
 * phone and SMS code checks, tokenless migration, proof-of-address updates, barcode generation,
 * async migration processing and a catalog query. The nested ServiceFactory builds a live
 * implementation from the session-configured builder inherited from BaseApiBuilder. With
 * Retrofit's RxJava adapter, nothing is sent until the Observable is subscribed.
 */
package ObmeVia.migration;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.profile3.ProfileRequest;
import ObmeVia.profile3.ProfileResponse;
import ObmeVia.catalog.CatalogQuery;
import ObmeVia.catalog.OperationResult;
import ObmeVia.request3.CardSeedsData;
import ObmeVia.request3.DeviceRegistrationRequest;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.verification.BarcodeResponse;
import ObmeVia.verification.PushRegistrationRequest;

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

public interface MigrationApi {

    /**
     * Paths use two prefixes, some starting with bdm/api and others with api/bdm. Both are
     * resolved against whatever base URL the inherited builder carries.
     */
    @POST("bdm/api/identification/obtain")
    Observable<UserData> obtainIdentification(@Body TimeStamp timeStampRequest);

    @POST("api/bdm/security/validPhoneAndSendSMS")
    Observable<BareMigrationResponse> validatePhoneAndSendSms(@Body WhatsappCheckRequest request);

    /**
     * This method and validateRecognitionSmsParams take the same DeviceUpdateRequest and return
     * the same MigrationSmsResponse. They differ only in the endpoint path.
     */
    @POST("api/bdm/security/validaSMSAndCodigoVer")
    Observable<MigrationSmsResponse> validateSmsCode(@Body DeviceUpdateRequest request);


    @POST("api/bdm/security/RecogFac/valida/SMSAndParametros")
    Observable<MigrationSmsResponse> validateRecognitionSmsParams(@Body DeviceUpdateRequest request);

    @POST("api/bdm/migrsintoken")
    Observable<CardSeedsData> migrateWithoutToken(@Body DeviceRegistrationRequest request);

    @POST("api/bdm/updcomprobantedom")
    Observable<ProfileResponse> updateProofOfAddress(@Body ProfileRequest request);

    @POST("api/bdm/codbarras/generaCodBarras")
    Observable<BarcodeResponse> generateBarcode(@Body PushRegistrationRequest request);

    /**
     * Takes the migration model's DeviceRegistrationRequest, written fully qualified. The simple
     * name already refers to the request3 type used by migrateWithoutToken.
     */
    @POST("bdm/api/procMigrT/processMigrAsync")
    Observable<PlainMigrationResponse> processMigration(@Body mx.com.dradatro.bancadigital.migration.data.model.DeviceRegistrationRequest request);

    /**
     * Pairs with processMigration: it posts a TimeStampRequest to the validation endpoint under
     * the same procMigrT path.
     */
    @POST("bdm/api/procMigrT/processValidaMigrAsync")
    Observable<MigrationCardResponse> processMigrationValidation(@Body TimeStampRequest timeStampRequest);

    @POST("api/bdm/getCatalogoSSRN2")
    Observable<OperationResult> getSsrnCatalog(@Body CatalogQuery catalogRequest);


    /**
     * Takes the session data repository and passes it to the BaseApiBuilder constructor, which
     * prepares mBuilder.
     */
    final class ServiceFactory extends BaseApiBuilder<MigrationApi> {

        public ServiceFactory(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public MigrationApi build() {
            // Each call builds a new Retrofit instance from mBuilder and asks it to generate a
            // proxy for this interface. Callers that need one shared client should keep the
            // result.
            return mBuilder.build().create(MigrationApi.class);
        }
    }
}
