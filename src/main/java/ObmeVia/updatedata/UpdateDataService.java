/*
 * Declares the update-data service contract. Each method takes one request model and returns an
 * RxJava Observable of a response model, so work is deferred until the caller subscribes. The
 * implementation maps each method onto a differently named remote call, so method names here do
 * not reveal the endpoint used.
 */
package ObmeVia.updatedata;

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
 * A {@link UpdateDataService} provides api methods related to process update data.
 */
public interface UpdateDataService {

    /**
     * Takes the aggregate UpdateDatasRequest and yields an acknowledgement model, not the updated
     * data.
     */
    Observable<UpdateDataAck> fetchUpdateDatas(UpdateDatasRequest updateDatas);

    /**
     * Accepts a TokenRequest from the personal credit package and yields a RejectionResult.
     */
    Observable<RejectionResult> fetchPersonalCreditStatus(TokenRequest request);


    /**
     * Takes an ApplicationRequestHeader and emits a PersonalDataRequest model as its response
     * type.
     */
    Observable<PersonalDataRequest> fetchUpdateDataStatus(ApplicationRequestHeader headerRequest);


    /**
     * Uses the same TokenRequest input as fetchPersonalCreditStatus but yields a
     * RejectionResponse.
     */
    Observable<RejectionResponse> fetchUpdateDataForm(TokenRequest request);

    Observable<IdentityResponse> sendUpdateData(IdentificationData dataRequest);

    /**
     * Takes a boolean alongside the request; the contract leaves its use to implementations.
     */
    Observable<UpdateDataResponse> validateUpdateData(UpdateDataRequest request, boolean interbankRoutingNumberRFC);


    Observable<OperationResult> confirmUpdateData(CatalogQueryRequest request);

}
