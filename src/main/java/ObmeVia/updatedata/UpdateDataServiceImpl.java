/*
 * Implements UpdateDataService by delegating each call, with its argument unchanged, to an
 * UpdateDataApi built once in the constructor from the session data repository. No method
 * transforms, caches or schedules anything. Each returns the api's Observable as is, so choosing
 * threads and subscribing remain the caller's job.
 */
package ObmeVia.updatedata;

import ObmeVia.creditupdate.UpdateDataApi;
import ObmeVia.session.SessionDataRepository;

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

import rx.Observable;

/**
 * Default implementation for {@link UpdateDataService}.
 *
 */
public class UpdateDataServiceImpl implements UpdateDataService {

    /**
     * Built once per instance, so every method here shares one api proxy.
     */
    private final UpdateDataApi api;

    public UpdateDataServiceImpl(SessionDataRepository sessionDataRepository) {
        // The factory receives the session data repository, which configures the client this api
        // uses.
        api = new UpdateDataApi.Factory(sessionDataRepository).build();
    }

    @Override
    public Observable<UpdateDataAck> fetchUpdateDatas(UpdateDatasRequest updateDatas) {
        // Forwards the request to updateDomicile.
        return api.updateDomicile(updateDatas);
    }

    @Override
    public Observable<RejectionResult> fetchPersonalCreditStatus(TokenRequest request) {
        // Forwards the token request to getIncomeCheckCatalog.
        return api.getIncomeCheckCatalog(request);
    }
    @Override
    public Observable<PersonalDataRequest> fetchUpdateDataStatus(ApplicationRequestHeader headerRequest) {
        // Forwards the header to obtainIdentification.
        return api.obtainIdentification(headerRequest);
    }
    @Override
    public Observable<RejectionResponse> fetchUpdateDataForm(TokenRequest request) {
        // Forwards the token request to getKinshipCatalog.
        return api.getKinshipCatalog(request);
    }

    @Override
    public Observable<IdentityResponse> sendUpdateData(IdentificationData dataRequest) {
        // Forwards the identification data to validateIneData.
        return api.validateIneData(dataRequest);
    }

    // the flag is not passed on to the api
    @Override
    public Observable<UpdateDataResponse> validateUpdateData(UpdateDataRequest request, boolean interbankRoutingNumberRFC) {
        // Forwards to getCatalogByPostalCode, so the emitted result depends only on the request.
        return api.getCatalogByPostalCode(request);
    }

    @Override
    public Observable<OperationResult> confirmUpdateData(CatalogQueryRequest request) {
        // Forwards the catalog query to getSsrnCatalog.
        return api.getSsrnCatalog(request);
    }

}
