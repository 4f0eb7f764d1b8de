/*
 * Credit update-data operations, each returning an rx Observable. They cover a catalog lookup and
 * reads of token data, credit status and personal credit info. They also cover a postal code and
 * country submission, saving identification data and sending the full update request.
 */
package ObmeVia.updatedata2;

import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.IdentityResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.OperationResult;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.PersonalDataRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResult;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataAck;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest;

import rx.Observable;

public interface UpdateDatasApi {
    /**
     * The implementation uses housingId both as the catalog type and to choose the ordering.
     */
    Observable<OperationResult> getHousingInfo(String housingId, String fieldEnum);

    Observable<PersonalDataRequest> getCreditTokenData();

    /**
     * validate is handed to the client next to the request, not inside it.
     */
    Observable<UpdateDataResponse> submitCreditFormUpdate(String postalCode, long countryId, boolean validate);

    Observable<RejectionResult> getCreditStatusInfo();

    Observable<IdentityResponse> saveCreditDatas(String cic, String ocr, String voterKey, String emissionNumber);

    Observable<RejectionResponse> getPersonalCreditInfo();

    Observable<UpdateDataAck> updateCreditDatas(UpdateDatasRequest updateDatasRequest);
}
