package ObmeVia.balance;

import ObmeVia.clarification10.ClarificationsResponse;
import ObmeVia.clarification10.ClarificationsResponse2;
import ObmeVia.clarification9.ClarificationHistoricalRequest;

import rx.Observable;

/**
 * Balance lookups, each returning a single response stream per request.
 */
public interface BalanceService {
    Observable<ClarificationsResponse> fetchBalance(ClarificationHistoricalRequest psRequest);

    Observable<ClarificationsResponse2> fetchBalanceDetail(ClarificationHistoricalRequest psRequest);
}
