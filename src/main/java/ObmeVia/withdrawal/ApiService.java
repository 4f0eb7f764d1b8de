/*
 * Declares three account and card fetch calls, each taking a request model and returning an rx
 * Observable of the response for the caller to subscribe to.
 */
package ObmeVia.withdrawal;

import ObmeVia.model6.BaseResponse;
import ObmeVia.atm.AccountFilterRequest;
import ObmeVia.account5.AccountRequest;
import ObmeVia.atm.AccountRequest2;
import ObmeVia.cardpayments.CardResponse;

import rx.Observable;

public interface ApiService {

    Observable<BaseResponse> fetchAccountInfo(AccountRequest2 request);

    Observable<CardResponse> fetchCardInfo(AccountFilterRequest request);

    Observable<BaseResponse> fetchAccountDetails(AccountRequest request);
}
