/*
 * Declares the credit operations as rx Observables: paying a credit in three variants, looking up
 * a credit's status and payment details, listing saved cards and payment destinations, and reading
 * or updating a weekday reminder. CreditRepository implements it by forwarding each call to
 * another client.
 */
package ObmeVia.credit5;

import ObmeVia.creditsummary.CreditSummary;
import ObmeVia.rechargefavorites.RechargeFavoritesResponse;
import ObmeVia.payments.AztecaCardRequest;
import ObmeVia.payments.DayActivity;
import ObmeVia.payments.OperationHeader;
import ObmeVia.payments.ProductPaymentInfo;
import ObmeVia.payments.UniqueClientRequest;

import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.CreditOwnResponse;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OperationNumberRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditCardRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditRequest2;

import rx.Observable;

public interface CreditApi {


    Observable<OperationNumberRequest> payCredit(PaymentCreditRequest payment);
    Observable<OperationHeader> fetchCreditInfo(AztecaCardRequest request);
    Observable<OperationNumberRequest> payCreditOwn(PaymentCreditCardRequest paymentOwnRequest);
    Observable<ProductPaymentInfo> fetchPaymentDetail(UniqueClientRequest request);
    Observable<RechargeFavoritesResponse> fetchSavedCards();
    Observable<CreditSummary> fetchDestinations();
    /**
     * The caller supplies the token code and application, unlike fetchSavedCards and
     * fetchDestinations, which take no arguments.
     */
    Observable<CreditOwnResponse> fetchOwnCredit(String tokenCode, String application);
    Observable<OperationNumberRequest> payCreditThird(PaymentCreditRequest2 paymentRequest);
    Observable<DayActivity> fetchAccountTransfer(String weekDay, String tokenCode, String aplicacion);
    /**
     * In CreditRepository, recurrence becomes the request's day, xcli its token code and xapp its
     * application.
     */
    Observable<DayActivity> fetchCardTransfer(int recurrence, int active, String weekDay, String xcli, String xapp);
}
