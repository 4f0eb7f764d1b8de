/*
 * Declares the credit operations as RxJava Observables, which callers subscribe to for each
 * result. The operations are fetching credit amounts for a query, submitting a renewal with two
 * separate payment-step lists, and running an initial validation.
 */
package ObmeVia.credit3;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PaymentStep;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalInfo;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse;

import rx.Observable;

public interface CreditRepository {
    Observable<AmountsResponse> getCreditAmounts(CreditQuery creditQuery);
    Observable<RenewalResponse> renewCredit(String dsiCta, String mobilePhone, RenewalInfo complementalData, ArrayList<PaymentStep> ppSteps, ArrayList<PaymentStep> sazSteps);
    Observable<InitialValidationResponse> getInitialValidation();
}
