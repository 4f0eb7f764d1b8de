/*
 * Implements the local credit interface by passing each argument unchanged to one method of a
 * credit11 client and returning that client's Observable as is. The client is built once per
 * instance from the session repository given to the constructor, and every call shares it. No
 * method here adds state, checks, retries or threading. A null argument is handed straight to the
 * delegate, and errors and scheduling come only from the delegate's Observable.
 */
package ObmeVia.credit4;

import ObmeVia.credit11.CreditApi.Builder;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ClientData;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ContractResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOperationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditRequest2;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSummary;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOfferRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.MatchResult;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationCatalog;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationResult;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PaymentPlan;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PeriodicityRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ProductSelection;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ProductTypeFilter;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.SessionRequest;

import rx.Observable;

/**
 * Adapter over credit11.CreditApi. Method names here do not match the delegate's, so the mapping
 * below is the only link between them.
 */
public class CreditApiImpl implements CreditApi {

    /**
     * Fully qualified because the credit11 interface has the same simple name, CreditApi, as the
     * interface implemented here; only its Builder is imported.
     */
    private final ObmeVia.credit11.CreditApi delegate;

    public CreditApiImpl(SessionDataRepository dataRepository) {
        // Builds the delegate eagerly in the constructor, so each adapter instance owns one client
        // made from the repository passed here and never rebuilds it.
        delegate = new Builder(dataRepository).build();
    }

    @Override
    public Observable<OperationResult> requestCreditStart(PaymentPlan paymentPlan) {
        return delegate.getCatSpecific(paymentPlan);
    }

    @Override
    public Observable<CreditResponse> requestCreditStep(CreditRequest2 creditRequest) {
        return delegate.reportProduct(creditRequest);
    }

    @Override
    public Observable<ContractResponse> requestCreditCheck(PeriodicityRequest periodicityRequest) {
        // Maps the periodicity check onto quoteVti; the ContractResponse result type is fixed by
        // the interface and is not converted here.
        return delegate.quoteVti(periodicityRequest);
    }

    @Override
    public Observable<CreditSummary> requestCreditOffer(CreditOfferRequest creditOfferRequest) {
        return delegate.requestRebuy(creditOfferRequest);
    }

    @Override
    public Observable<AmountsResponse> requestCreditAmounts(CreditQuery creditQuery) {
        // Both amount methods return AmountsResponse. This one uses quoteCreditRun with a
        // CreditQuery, and the alternate uses getQuote with a CreditRequest.
        return delegate.quoteCreditRun(creditQuery);
    }

    @Override
    public Observable<AmountsResponse> requestCreditAmountsAlt(CreditRequest creditRequest) {
        return delegate.getQuote(creditRequest);
    }

    @Override
    public Observable<MatchResult> requestCreditSchedule(ProductTypeFilter productTypeFilter) {
        // Schedule requests are served by getBasicData, which yields a MatchResult.
        return delegate.getBasicData(productTypeFilter);
    }

    @Override
    public Observable<BaseResponse> requestCreditValidation(BaseRequest baseRequest) {
        // This method and the next two receive the same BaseRequest type and differ only in their
        // delegate target: validateRenapo, initialValidation and getCreditFlowStatus.
        return delegate.validateRenapo(baseRequest);
    }

    @Override
    public Observable<InitialValidationResponse> requestCreditInitialValidation(BaseRequest baseRequest) {
        return delegate.initialValidation(baseRequest);
    }

    @Override
    public Observable<CreditOperationResponse> requestCreditStatus(BaseRequest baseRequest) {
        return delegate.getCreditFlowStatus(baseRequest);
    }

    @Override
    public Observable<OperationCatalog> requestCreditContract(ProductSelection productSelection) {
        // Contract requests resolve to the destination catalog call, which returns an
        // OperationCatalog.
        return delegate.getDestinationCatalog(productSelection);
    }

    @Override
    public Observable<ClientData> requestCreditUpdate(SessionRequest sessionRequest) {
        return delegate.getEmployeeInfo(sessionRequest);
    }
}
