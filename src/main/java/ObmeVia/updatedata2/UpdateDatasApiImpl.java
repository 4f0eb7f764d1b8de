/*
 * Implements each UpdateDatasApi call by building the matching request model and passing it to one
 * UpdateDataService. Each request is stamped with the user agent from tokenStore. Every method
 * except getHousingInfo also adds the token code from the schedulers session repository. The
 * service is built over that same repository instance. The client method called does not always
 * share the API method's name, so follow each return statement to see which one a call reaches.
 */
package ObmeVia.updatedata2;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.updatedata.UpdateDataService;
import ObmeVia.updatedata.UpdateDataServiceImpl;

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.ApplicationRequestHeader;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.CatalogQueryRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.IdentificationData;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.IdentityResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.OperationResult;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.PersonalDataRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResult;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataAck;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest;

import org.joda.time.DateTime;

import rx.Observable;

public class UpdateDatasApiImpl implements UpdateDatasApi {
    private final String tag = UpdateDatasApiImpl.class.getCanonicalName();
    /**
     * Shared session repository: it supplies the token code for the requests and is also handed to
     * updateDatasClient.
     */
    private final SessionDataRepository schedulers = new SessionDataRepositoryImpl();
    private final UserAgentProvider tokenStore = new DefaultUserAgentProvider();
    /**
     * Field initializers run in declaration order, so schedulers is already set when it is passed
     * here; moving this line above it would pass null.
     */
    private final UpdateDataService updateDatasClient = new UpdateDataServiceImpl(schedulers);

    @Override
    public Observable<OperationResult> getHousingInfo(String housingId, String fieldEnum) {
        String orderString;
        // Only the ANTIGUEDAD_VIVIENDA catalog is ordered by short description. Every other value
        // uses the long description, including null, which the constant-first equals handles.
        if ("ANTIGUEDAD_VIVIENDA".equals(housingId)) {
            orderString = "DESCRIPCION_CORTA";
        } else {
            orderString = "DESCRIPCION_LARGA";
        }
        // This is the one request with no token code, and housingId doubles as its catalog type.
        CatalogQueryRequest request = new CatalogQueryRequest()
                .withOrderingEnum(orderString)
                .withFieldEnum(fieldEnum)
                .withCatalogTypeEnum(housingId)
                .withInfoHashActivation("")
                .withTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
                .withApplication(this.tokenStore.getUserAgent());
        // Catalog lookups go through confirmUpdateData on the client.
        return this.updateDatasClient.confirmUpdateData(request);
    }

    @Override
    public Observable<PersonalDataRequest> getCreditTokenData() {
        ApplicationRequestHeader applicationRequestHeader = new ApplicationRequestHeader();
        // The user agent and token code both go into the header object that is sent to
        // fetchUpdateDataStatus.
        applicationRequestHeader.withAplicacion(this.tokenStore.getUserAgent()).setTokenCode(this.schedulers.getTokenCode());
        return this.updateDatasClient.fetchUpdateDataStatus(applicationRequestHeader);
    }

    @Override
    public Observable<UpdateDataResponse> submitCreditFormUpdate(String postalCode, long countryId, boolean validate) {
        // The validate flag is not part of the request; the client receives it as a separate
        // argument.
        UpdateDataRequest updateDatasRequest = new UpdateDataRequest()
                .withPostalCode(postalCode)
                .withCountryId(countryId)
                .withApplication(this.tokenStore.getUserAgent()).withTokenCode(schedulers.getTokenCode());
        return this.updateDatasClient.validateUpdateData(updateDatasRequest, validate);
    }

    @Override
    public Observable<RejectionResult> getCreditStatusInfo() {
        // getPersonalCreditInfo builds the same user agent and token request. The two differ only
        // in the client method: fetchPersonalCreditStatus here and fetchUpdateDataForm there.
        TokenRequest request = new TokenRequest()
                .withApplication(this.tokenStore.getUserAgent()).withTokenCode(this.schedulers.getTokenCode());
        return this.updateDatasClient.fetchPersonalCreditStatus(request);
    }

    @Override
    public Observable<IdentityResponse> saveCreditDatas(String cic, String ocr, String voterKey, String emissionNumber) {
        // The four identification values are copied in without checks, so null or empty ones reach
        // sendUpdateData as they are.
        IdentificationData identificationData = new IdentificationData();
        identificationData.setApplication(this.tokenStore.getUserAgent());
        identificationData.setTokenCode(this.schedulers.getTokenCode());
        identificationData.setCic(cic);
        identificationData.setVoterKey(voterKey);
        identificationData.setOcr(ocr);
        identificationData.setEmissionNumber(emissionNumber);
        return this.updateDatasClient.sendUpdateData(identificationData);
    }

    @Override
    public Observable<RejectionResponse> getPersonalCreditInfo() {
        TokenRequest request = new TokenRequest()
                .withApplication(this.tokenStore.getUserAgent()).withTokenCode(this.schedulers.getTokenCode());
        return this.updateDatasClient.fetchUpdateDataForm(request);
    }

    @Override
    public Observable<UpdateDataAck> updateCreditDatas(UpdateDatasRequest updateDatasRequest) {
        // Builds a new request instead of sending the caller's, copying the caller's fields
        // through the builder. aplicacion and tokenCode are replaced with the current user agent
        // and session token, so any values the caller put there are ignored. The caller's object
        // is not changed here.
        UpdateDatasRequest updatedataRequest = new UpdateDatasRequest()
                .withClaveElector(updateDatasRequest.getClaveElector())
                .withOcr(updateDatasRequest.getOcr())
                .withNumeroEmision(updateDatasRequest.getNumeroEmision())
                .withCic(updateDatasRequest.getCic())
                .withCalle(updateDatasRequest.getCalle())
                .withCalleIzquierda(updateDatasRequest.getCalleIzquierda())
                .withCalleDerecha(updateDatasRequest.getCalleDerecha())
                .withCodigoPostal(updateDatasRequest.getCodigoPostal())
                .withColonia(updateDatasRequest.getColonia())
                .withEstado(updateDatasRequest.getEstado())
                .withNoExt(updateDatasRequest.getNoExt())
                .withNumInterior(updateDatasRequest.getNumInterior())
                .withPais(updateDatasRequest.getPais())
                .withPoblacion(updateDatasRequest.getPoblacion())
                .withReferenciaDomicilio(updateDatasRequest.getReferenciaDomicilio())
                .withIngresoComprobado(updateDatasRequest.getIngresoComprobado())
                .withIsComprobable(updateDatasRequest.isComprobable())
                .withIsCredito(updateDatasRequest.isCredito())
                .withLatitud(updateDatasRequest.getLatitud())
                .withLongitud(updateDatasRequest.getLongitud())
                .withIcu(updateDatasRequest.getIcu())
                .withNuevoCatOcup(updateDatasRequest.isNuevoCatOcup())
                .withIdOcupacion(updateDatasRequest.getIdOcupacion())
                .withIdTipoVivienda(updateDatasRequest.getIdTipoVivienda())
                .withIdAntiguedadVivienda(updateDatasRequest.getIdAntiguedadVivienda())
                .withIdEdoCivil(updateDatasRequest.getIdEdoCivil())
                .withAplicacion(this.tokenStore.getUserAgent())
                .withTokenCode(this.schedulers.getTokenCode())
                .withValidaCreditoInmediato(updateDatasRequest.isValidaCreditoInmediato())
                .withTipoProducto(updateDatasRequest.getTipoProducto())
                .withIdRechazo(updateDatasRequest.getIdRechazo())
                .withDescriptionRechazo(updateDatasRequest.getDescriptionRechazo());

        // referencias and telefonoCasa are set with plain setters after the chain. Without these
        // two lines the sent request would lack them.
        updatedataRequest.setReferencias(updateDatasRequest.getReferencias());
        updatedataRequest.setTelefonoCasa(updateDatasRequest.getTelefonoCasa());
        return this.updateDatasClient.fetchUpdateDatas(updatedataRequest);
    }
}
