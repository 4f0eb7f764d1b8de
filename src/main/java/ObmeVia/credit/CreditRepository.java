/*
 * Declares the credit data operations. Each one takes a request model and returns an RxJava
 * Observable of the matching response: a renewal request, an amounts query and an initial token
 * validation.
 */
package ObmeVia.credit;

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalRequest;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse;

import rx.Observable;

public interface CreditRepository {
    /**
     * The contract sets no scheduler, so callers choose the threads.
     */
    Observable<RenewalResponse> requestRenewal(RenewalRequest request);

    Observable<AmountsResponse> requestAmounts(CreditQuery request);

    Observable<InitialValidationResponse> validateInitial(TokenRequest request);
}
