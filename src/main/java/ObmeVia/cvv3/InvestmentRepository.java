/*
 * Declares the investment lookups: the contract list, the investments of one contract, and a
 * contract query that takes two integer values and a key, each returned as an Observable.
 */
package ObmeVia.cvv3;

import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentResponse;

import rx.Observable;

public interface InvestmentRepository {

    Observable<ContractsResponse> fetchContracts();

    Observable<InvestmentResponse> fetchInvestments(String contractNumberInvestments);

    Observable<ContractsResponse> fetchContractsPage(int page, int pageSize, String encryptedKey);
}
