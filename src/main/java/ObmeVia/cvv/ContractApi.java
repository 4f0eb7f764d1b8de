/*
 * Declares the contract and investment queries as calls that take a request and return an
 * Observable; the implementation forwards them to a document client.
 */
package ObmeVia.cvv;

import ObmeVia.model6.BaseRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentAccountRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentResponse;

import rx.Observable;

public interface ContractApi {

    Observable<ContractsResponse> requestContracts(ContractsRequest contractsRequest);

    /**
     * Looks contracts up from a BaseRequest instead of a ContractsRequest, yet returns the same
     * ContractsResponse type.
     */
    Observable<ContractsResponse> requestContractsByKey(BaseRequest baseRequest);

    Observable<InvestmentResponse> requestInvestments(InvestmentAccountRequest investmentAccountRequest);

}
