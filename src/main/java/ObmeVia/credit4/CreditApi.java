/*
 * Declares the asynchronous credit operations that the rest of the program calls. Each method
 * takes one request model and returns an rx Observable that carries one response model. The only
 * implementation shown, CreditApiImpl, forwards every method to a differently named method of
 * another client. The method names here therefore do not tell which remote call runs.
 */
package ObmeVia.credit4;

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

public interface CreditApi {

    /**
     * The implementation sends the payment plan to getCatSpecific and returns an OperationResult.
     */
    Observable<OperationResult> requestCreditStart(PaymentPlan paymentPlan);

    Observable<CreditResponse> requestCreditStep(CreditRequest2 creditRequest);

    Observable<ContractResponse> requestCreditCheck(PeriodicityRequest periodicityRequest);

    Observable<CreditSummary> requestCreditOffer(CreditOfferRequest creditOfferRequest);

    /**
     * Shares its response type with requestCreditAmountsAlt. The two differ only in request type
     * and in the delegate method they reach: quoteCreditRun here, getQuote there.
     */
    Observable<AmountsResponse> requestCreditAmounts(CreditQuery creditQuery);

    Observable<AmountsResponse> requestCreditAmountsAlt(CreditRequest creditRequest);

    Observable<MatchResult> requestCreditSchedule(ProductTypeFilter productTypeFilter);

    /**
     * Three methods take the same BaseRequest type, so callers choose the operation by method and
     * not by argument type. This one reaches validateRenapo in the implementation.
     */
    Observable<BaseResponse> requestCreditValidation(BaseRequest baseRequest);

    Observable<InitialValidationResponse> requestCreditInitialValidation(BaseRequest baseRequest);

    Observable<CreditOperationResponse> requestCreditStatus(BaseRequest baseRequest);

    Observable<OperationCatalog> requestCreditContract(ProductSelection productSelection);

    /**
     * Implemented as getEmployeeInfo, which turns a session request into client data.
     */
    Observable<ClientData> requestCreditUpdate(SessionRequest sessionRequest);
}
