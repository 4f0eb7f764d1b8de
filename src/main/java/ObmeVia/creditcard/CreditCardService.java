package ObmeVia.creditcard;

import ObmeVia.model6.BaseRequest;

import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardNotificationRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardPaymentRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardTransferRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CreditCardPaymentResult;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrequentCardsResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;

import rx.c;

/**
 * Remote credit card payment operations. Each call returns the reactive type c and does no work of
 * its own; the implementation only passes the request on to the payment API client.
 */
public interface CreditCardService {

    c<ConsultaComisionResponse> queryCommission(CardTransferRequest request);

    c<OperationDetail> queryPaymentDetails(CardPaymentRequest request);

    c<CreditCardPaymentResult> submitPayment(CardNotificationRequest request);

    /**
     * Takes the shared BaseRequest rather than a card-specific request type.
     */
    c<FrequentCardsResponse> fetchPaymentStatus(BaseRequest request);
}
