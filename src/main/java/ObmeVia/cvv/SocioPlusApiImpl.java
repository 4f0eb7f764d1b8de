/*
 * Implements the beneficiary operations by forwarding each argument unchanged to a BeneficiaryApi
 * client built once from the session repository, and returns that client's Observable as is. No
 * method adds state or handling of its own.
 */
package ObmeVia.cvv;

import ObmeVia.cvv2.BeneficiaryApi;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseResponse;
import ObmeVia.beneficiary2.BeneficiaryResponse;
import ObmeVia.beneficiary2.BeneficiaryUpdateRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesResponse;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.CreateBeneficiariesTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse;

import rx.Observable;

public class SocioPlusApiImpl implements SocioPlusApi {

    /**
     * Created in the constructor and shared by all four methods for the life of this instance.
     */
    private final BeneficiaryApi delegate;

    public SocioPlusApiImpl(SessionDataRepository dataRepository) {
        delegate = new BeneficiaryApi.Builder(dataRepository).build();
    }

    @Override
    public Observable<BaseResponse> requestSocioPlus(CreateBeneficiariesTORequest createBeneficiariesTORequest) {
        return delegate.registerBeneficiary(createBeneficiariesTORequest);
    }

    @Override
    public Observable<ConsultBeneficiariesResponse> requestBeneficiaries(ConsultBeneficiariesRequest consultBeneficiariesRequest) {
        // Listing beneficiaries uses listBeneficiaries, while requestBeneficiaryAccounts below
        // uses listBeneficiaryAccounts; the two take different request types.
        return delegate.listBeneficiaries(consultBeneficiariesRequest);
    }

    @Override
    public Observable<ConsultBeneficiariesTOResponse> requestSocioPlusResponse(EmptyTORequest emptyTORequest) {
        return delegate.consultBeneficiary(emptyTORequest);
    }

    @Override
    public Observable<BeneficiaryResponse> requestBeneficiaryAccounts(BeneficiaryUpdateRequest beneficiaryUpdateRequest) {
        // Here a BeneficiaryUpdateRequest is passed to a listing call on the delegate.
        return delegate.listBeneficiaryAccounts(beneficiaryUpdateRequest);
    }
}
