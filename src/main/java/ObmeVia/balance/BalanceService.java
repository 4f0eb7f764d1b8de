/*
 * Contract for reading balance data reactively: both calls take the same historical clarification
 * request and differ only in the response type they emit.
 */
package ObmeVia.balance;

import ObmeVia.clarification10.ClarificationsResponse;
import ObmeVia.clarification10.ClarificationsResponse2;
import ObmeVia.clarification9.RequestClarificationHistorical;

import rx.Observable;

public interface BalanceService {
    Observable<ClarificationsResponse> fetchBalance(RequestClarificationHistorical psRequest);

    Observable<ClarificationsResponse2> fetchBalanceDetail(RequestClarificationHistorical psRequest);
}
