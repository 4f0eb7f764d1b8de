/*
 * Declares the beneficiary operations: registering beneficiaries, listing them, consulting them
 * with an empty request and listing beneficiary accounts. Each returns an rx Observable.
 */
package ObmeVia.cvv;

import ObmeVia.model6.BaseResponse;
import ObmeVia.beneficiary2.BeneficiaryResponse;
import ObmeVia.beneficiary2.BeneficiaryUpdateRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesResponse;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.CreateBeneficiariesTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse;

import rx.Observable;

public interface SocioPlusApi {

    /**
     * Implemented as registerBeneficiary; the caller receives only a BaseResponse back.
     */
    Observable<BaseResponse> requestSocioPlus(CreateBeneficiariesTORequest createBeneficiariesTORequest);

    Observable<ConsultBeneficiariesResponse> requestBeneficiaries(ConsultBeneficiariesRequest consultBeneficiariesRequest);

    /**
     * Its only input is an EmptyTORequest; the implementation sends it to consultBeneficiary.
     */
    Observable<ConsultBeneficiariesTOResponse> requestSocioPlusResponse(EmptyTORequest emptyTORequest);

    Observable<BeneficiaryResponse> requestBeneficiaryAccounts(BeneficiaryUpdateRequest beneficiaryUpdateRequest);
}
