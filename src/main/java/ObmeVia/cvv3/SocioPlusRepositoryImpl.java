/*
 * Implements the beneficiary repository over a SocioPlusApiImpl that shares this class's session
 * data repository. Each method builds a request, adds the user agent and the token code read at
 * call time, and returns the API's Observable unchanged. Only two values are encrypted: the email
 * in fetchBeneficiaries and the option in submitBeneficiaryChange. Everything else, including the
 * beneficiary lists, is sent as given.
 */
package ObmeVia.cvv3;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.cvv.SocioPlusApi;
import ObmeVia.cvv.SocioPlusApiImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.model6.BaseResponse;
import ObmeVia.beneficiary2.Beneficiary2;
import ObmeVia.beneficiary2.BeneficiaryResponse;
import ObmeVia.beneficiary2.BeneficiaryUpdateRequest;

import java.util.List;

import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesResponse;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.CreateBeneficiariesTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse;

import rx.Observable;

public class SocioPlusRepositoryImpl implements SocioPlusRepository {

    private final SessionDataRepository executor;
    private final UserAgentProvider tokenProvider;
    private final SocioPlusApi service;

    public SocioPlusRepositoryImpl() {
        executor = new SessionDataRepositoryImpl();
        tokenProvider = new DefaultUserAgentProvider();
        service = new SocioPlusApiImpl(executor);
    }

    @Override
    public Observable<ConsultBeneficiariesTOResponse> fetchSocioPlusData() {
        // This request carries only the application and the token code.
        final EmptyTORequest request = new EmptyTORequest()
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestSocioPlusResponse(request);
    }

    @Override
    public Observable<ConsultBeneficiariesResponse> fetchBeneficiaries(String socioPlus, String email, String relation) {
        // The email argument is encrypted and set as the account field, while the contract is sent
        // unencrypted as the branch account.
        final ConsultBeneficiariesRequest request = new ConsultBeneficiariesRequest()
                .withBranchAccount(socioPlus)
                .withAccount(AesBase64Cipher.encryptClean(email))
                .withOption(relation);
        // The application and token code are set through setters after the chain, on the same
        // request object that is then sent.
        request.setApplication(tokenProvider.getUserAgent());
        request.setTokenCode(executor.getTokenCode());

        return service.requestBeneficiaries(request);
    }

    @Override
    public Observable<BaseResponse> updateBeneficiaries(List<Beneficiary> changes) {
        // The beneficiary list is passed into the request through its constructor, as given.
        final CreateBeneficiariesTORequest request = new CreateBeneficiariesTORequest(changes)
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestSocioPlus(request);
    }

    @Override
    public Observable<BeneficiaryResponse> submitBeneficiaryChange(String contract, String option, String account, List<Beneficiary2> beneficiaries){
        // Arguments map by position: the first becomes the account, the second is encrypted as the
        // option, the third becomes the branch account, and the list is attached as given.
        final BeneficiaryUpdateRequest changeRequest = new BeneficiaryUpdateRequest()
                .setAccount(contract)
                .setOption(AesBase64Cipher.encryptClean(option))
                .setBranchAccount(account)
                .setBeneficiaries(beneficiaries)
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestBeneficiaryAccounts(changeRequest);
    }
}
