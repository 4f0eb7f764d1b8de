package ObmeVia.vk;

import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CreditCardPaymentResult;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.Destino;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrequentCardsResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;

import rx.c;

/**
 * Each call returns an rx Observable; nothing is sent until a subscriber subscribes.
 */
public interface PaymentApi {
    c<ConsultaComisionResponse> getCommission(String destinationCardNumber, String source);

    c<CreditCardPaymentResult> getPaymentQuote(Destino destino, String destinationCardNumber, String alias);

    c<FrequentCardsResponse> loadCards();

    /**
     * The destination card and the amount arrive encrypted; the other arguments are plain text.
     */
    c<OperationDetail> pay(Destino destino, String destinationCard, String amount, String sourceAccount, String description, String operationDate, String digitalSignature, boolean fromShortcut, boolean ownCard);
}
