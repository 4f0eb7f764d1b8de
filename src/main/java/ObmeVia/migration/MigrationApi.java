package ObmeVia.migration;

import ObmeVia.b90.a_2;
import ObmeVia.b90.o;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.profile3.ProfileRequest;
import ObmeVia.profile3.ProfileResponse;
import ObmeVia.catalog.CatalogQuery;
import ObmeVia.catalog.OperationResult;
import ObmeVia.request3.CardSeedsData;
import ObmeVia.request3.DeviceRegistrationRequest;
import ObmeVia.api.BaseApiBuilder;
import ObmeVia.verification.BarcodeResponse;
import ObmeVia.verification.PushRegistrationRequest;

import mx.com.dradatro.bancadigital.migration.data.model.BareMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.DeviceUpdateRequest;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationCardResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationProcessRequest;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationSmsResponse;
import mx.com.dradatro.bancadigital.migration.data.model.PlainMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.TimeStampRequest;
import mx.com.dradatro.bancadigital.migration.data.model.WhatsappCheckRequest;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.TimeStamp;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.UserData;

import rx.c;

/**
 * Every endpoint is a POST with the argument sent as the request body; paths are relative to the
 * base URL set by the builder.
 */
public interface MigrationApi {

    /**
     * Note the two path prefixes in this file, "bdm/api" and "api/bdm"; each must match the server
     * exactly.
     */
    @o("bdm/api/identification/obtain")
    c<UserData> obtainIdentification(@a_2 TimeStamp timeStampRequest);

    @o("api/bdm/security/validPhoneAndSendSMS")
    c<BareMigrationResponse> validatePhoneAndSendSms(@a_2 WhatsappCheckRequest request);

    /**
     * Shares its request and response types with the facial recognition variant below; only the
     * path differs.
     */
    @o("api/bdm/security/validaSMSAndCodigoVer")
    c<MigrationSmsResponse> validateSmsCode(@a_2 DeviceUpdateRequest request);


    @o("api/bdm/security/RecogFac/valida/SMSAndParametros")
    c<MigrationSmsResponse> validateRecognitionSmsParams(@a_2 DeviceUpdateRequest request);

    @o("api/bdm/migrsintoken")
    c<CardSeedsData> migrateWithoutToken(@a_2 DeviceRegistrationRequest request);

    @o("api/bdm/updcomprobantedom")
    c<ProfileResponse> updateProofOfAddress(@a_2 ProfileRequest request);

    @o("api/bdm/codbarras/generaCodBarras")
    c<BarcodeResponse> generateBarcode(@a_2 PushRegistrationRequest request);

    /**
     * The async endpoint starts processing; its outcome is checked through the validation call
     * that follows.
     */
    @o("bdm/api/procMigrT/processMigrAsync")
    c<PlainMigrationResponse> processMigration(@a_2 MigrationProcessRequest request);

    /**
     * Poll this after starting migration to read the card result.
     */
    @o("bdm/api/procMigrT/processValidaMigrAsync")
    c<MigrationCardResponse> processMigrationValidation(@a_2 TimeStampRequest timeStampRequest);

    /**
     * The SSRN catalog here uses the version 2 path.
     */
    @o("api/bdm/getCatalogoSSRN2")
    c<OperationResult> getSsrnCatalog(@a_2 CatalogQuery catalogRequest);


    /**
     * Builds the API from the shared base builder, so session settings apply to every call.
     */
    final class ServiceFactory extends BaseApiBuilder<MigrationApi> {

        public ServiceFactory(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public MigrationApi build() {
            // Creates the implementation from the builder prepared by the base class; each build
            // call yields a new proxy.
            return mBuilder.e().b(MigrationApi.class);
        }
    }
}
