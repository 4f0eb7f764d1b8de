/*
 * Declares four credit-card operations, each taking a request model and returning an rx Observable
 * of its response model. CreditCardServiceImpl in this document implements every one of them by
 * passing the request straight to CreditCardPaymentApi.
 */
package ObmeVia.creditcard;

import ObmeVia.model6.BaseRequest;

import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardNotificationRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardPaymentRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardTransferRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CreditCardPaymentResult;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrequentCardsResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;

import rx.Observable;

public interface CreditCardService {

    Observable<ConsultaComisionResponse> queryCommission(CardTransferRequest request);

    Observable<OperationDetail> queryPaymentDetails(CardPaymentRequest request);

    Observable<CreditCardPaymentResult> submitPayment(CardNotificationRequest request);

    /**
     * Takes the shared BaseRequest rather than a card-specific request model, unlike the other
     * three operations.
     */
    Observable<FrequentCardsResponse> fetchPaymentStatus(BaseRequest request);
}
