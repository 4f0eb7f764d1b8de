package ObmeVia.updatedata2;

import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.IdentityResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.OperationResult;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.PersonalDataRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResult;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataAck;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest;

import rx.c;

/**
 * Request headers, the user agent and the token, are added by the implementation, so callers pass
 * only the business fields.
 */
public interface UpdateDatasApi {
    c<OperationResult> getHousingInfo(String housingId, String fieldEnum);

    c<PersonalDataRequest> getCreditTokenData();

    /**
     * The validate flag is forwarded unchanged to the service, which decides its meaning.
     */
    c<UpdateDataResponse> submitCreditFormUpdate(String postalCode, long countryId, boolean validate);

    c<RejectionResult> getCreditStatusInfo();

    /**
     * Identity-document fields, all strings, sent as given.
     */
    c<IdentityResponse> saveCreditDatas(String cic, String ocr, String voterKey, String emissionNumber);

    c<RejectionResponse> getPersonalCreditInfo();

    c<UpdateDataAck> updateCreditDatas(UpdateDatasRequest updateDatasRequest);
}
