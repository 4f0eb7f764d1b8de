package ObmeVia.cvv;

import ObmeVia.model6.BaseResponse;
import ObmeVia.beneficiary.BeneficiaryResponse;
import ObmeVia.beneficiary.BeneficiaryUpdateRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesResponse;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.CreateBeneficiariesTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse;

import rx.c;

/**
 * Contract for beneficiary registration and lookup. Two separate lookups return different response
 * types.
 */
public interface SocioPlusApi {

    c<BaseResponse> requestSocioPlus(CreateBeneficiariesTORequest createBeneficiariesTORequest);

    c<ConsultBeneficiariesResponse> requestBeneficiaries(ConsultBeneficiariesRequest consultBeneficiariesRequest);

    /**
     * Takes an EmptyTORequest and still returns beneficiaries in the TO response shape, unlike
     * requestBeneficiaries.
     */
    c<ConsultBeneficiariesTOResponse> requestSocioPlusResponse(EmptyTORequest emptyTORequest);

    /**
     * Returns accounts linked to beneficiaries, keyed by an update request type.
     */
    c<BeneficiaryResponse> requestBeneficiaryAccounts(BeneficiaryUpdateRequest beneficiaryUpdateRequest);
}
