/*
 * Implements the contract queries by forwarding each argument unchanged to a DocumentApi client
 * built once from the session repository, and returns that client's Observable as is.
 */
package ObmeVia.cvv;

import ObmeVia.cvv2.DocumentApi;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentAccountRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentResponse;

import rx.Observable;

public class ContractApiImpl implements ContractApi {

    private final DocumentApi delegate;

    public ContractApiImpl(SessionDataRepository dataRepository) {
        delegate = new DocumentApi.Builder(dataRepository).build();
    }

    @Override
    public Observable<ContractsResponse> requestContracts(ContractsRequest contractsRequest) {
        // The document client serves both contract lookups through PDF calls: getContractPdf here,
        // and getContractPdfIam for the key-based variant.
        return delegate.getContractPdf(contractsRequest);
    }

    @Override
    public Observable<ContractsResponse> requestContractsByKey(BaseRequest baseRequest) {
        return delegate.getContractPdfIam(baseRequest);
    }

    @Override
    public Observable<InvestmentResponse> requestInvestments(InvestmentAccountRequest investmentAccountRequest) {
        // Investment data comes from the same document client, through getInvestmentInfo.
        return delegate.getInvestmentInfo(investmentAccountRequest);
    }
}
