/*
 * Declares the personal-credit operations the app calls, each returning an RxJava 1 Observable
 * that emits the server's response model. The implementation fills a request object from the
 * arguments, the session token and the app's user-agent string, so callers pass only the business
 * values. The implementation copies arguments into request fields by position, so swapping two
 * parameters of the same type still compiles but fills different fields.
 */
package ObmeVia.personalcredit;

import ObmeVia.model6.BaseResponse;

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ClientData;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ContractResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOperationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSimulation;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSummary;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.MatchResult;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationCatalog;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationResult;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ValoramosIngresos;

import rx.Observable;

public interface PersonalCreditService {
    Observable<OperationCatalog> fetchSchedule(int productId);

    Observable<AmountsResponse> fetchAmounts(CreditQuery query);

    Observable<CreditResponse> submitRequest(int productRequestId, CreditSimulation data, String signature, String actualAddress, String actualLatitude, String actualLongitude, int insuranceOption, String insuranceEmail, int origin, String insuranceDetailKey, String managerChannel, String tokenCode);

    Observable<BaseResponse> fetchCatalog();

    Observable<CreditOperationResponse> fetchStatus();

    Observable<MatchResult> fetchDetail(String productDetail);

    Observable<ContractResponse> fetchOffer(int periodicity);

    /**
     * PersonalCreditServiceImpl sends these six values in a payment-plan request: the fourth
     * becomes the term, the fifth the bonification and the sixth the origin.
     */
    Observable<OperationResult> calculateQuote(int periodicity, Double amount, Double monthlyAmount,
                                    int frequency, int origin,
                                    int month);

    Observable<InitialValidationResponse> fetchInitialValidation();

    Observable<ClientData> fetchRecord(String employeeNumber, int flow);

    /**
     * PersonalCreditServiceImpl sends the first argument as the product id and always sets
     * insurance to true, whatever the fourth argument is.
     */
    Observable<AmountsResponse> fetchAmountsByCode(String tokenCode,int credit, int origin, int insurance);

    /**
     * PersonalCreditServiceImpl sends the seventh to tenth arguments as payment, term day, email
     * and origin, and leaves the origin unset when the tenth is zero.
     */
    Observable<CreditSummary> submitIncome(int productRequestId,CreditSimulation simulation,
                                  String signature, String actualAddress, String actualLatitude,
                                  String actualLongitude, int latlong,
                                  String latlong2, int latlong3, ValoramosIngresos valoramosIngresos);

}
