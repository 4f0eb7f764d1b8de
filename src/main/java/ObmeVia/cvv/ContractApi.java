package ObmeVia.cvv;

import ObmeVia.model6.BaseRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentAccountRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentResponse;

import rx.c;

/**
 * Contract for contract documents and investment information.
 */
public interface ContractApi {

    c<ContractsResponse> requestContracts(ContractsRequest contractsRequest);

    /**
     * A keyed variant of the contracts lookup. It returns the same response type as
     * requestContracts.
     */
    c<ContractsResponse> requestContractsByKey(BaseRequest baseRequest);

    c<InvestmentResponse> requestInvestments(InvestmentAccountRequest investmentAccountRequest);

}
