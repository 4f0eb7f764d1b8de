/*
 * Implements the investment repository over a ContractApiImpl that shares the class's session data
 * repository. Each method builds a request, stamps it with the user agent and the token code read
 * at call time, and returns the API's Observable without adding schedulers. Account and key
 * strings are encrypted with AesBase64Cipher.encryptClean before they are set, while the integer
 * values are sent as given.
 */
package ObmeVia.cvv3;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.cvv.ContractApi;
import ObmeVia.cvv.ContractApiImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.model6.BaseRequest;

import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentAccountRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentResponse;

import rx.Observable;

public class InvestmentRepositoryImpl implements InvestmentRepository {
    private final SessionDataRepository executor;
    private final UserAgentProvider tokenProvider;
    private final ContractApi service;

    public InvestmentRepositoryImpl() {
        executor = new SessionDataRepositoryImpl();
        tokenProvider = new DefaultUserAgentProvider();
        service = new ContractApiImpl(executor);
    }

    @Override
    public Observable<ContractsResponse> fetchContracts() {
        // This request carries nothing but the application and the token code, and goes to
        // requestContractsByKey.
        final BaseRequest<?> request = new BaseRequest<BaseRequest<BaseRequest>>()
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());
        return service.requestContractsByKey(request);
    }

    @Override
    public Observable<InvestmentResponse> fetchInvestments(String contractNumberInvestments) {
        // The contract number is encrypted and sent as the account field.
        final InvestmentAccountRequest investmentAccount = new InvestmentAccountRequest()
                .setAccount(AesBase64Cipher.encryptClean(contractNumberInvestments))
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());
        return service.requestInvestments(investmentAccount);
    }

    @Override
    public Observable<ContractsResponse> fetchContractsPage(int pageSize, int paginatedUrl, String encryptedKey) {
        // The first int goes into the product field and the second into the option field. The key
        // is encrypted, and the filter is always set to an empty string.
        final ContractsRequest request = new ContractsRequest()
                .setProduct(pageSize)
                .setOption(paginatedUrl)
                .setKey(AesBase64Cipher.encryptClean(encryptedKey))
                .setFilter("")
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestContracts(request);
    }

}
