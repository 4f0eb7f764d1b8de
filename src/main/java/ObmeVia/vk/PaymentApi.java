/*
 * Declares four credit-card payment calls: a commission lookup, a call built from destination data
 * and an alias, loading of frequent cards, and submitting a payment. Each returns an RxJava
 * Observable, so callers get the result by subscribing.
 */
package ObmeVia.vk;

import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CreditCardPaymentResult;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.Destino;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrequentCardsResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;

import rx.Observable;

public interface PaymentApi {
    Observable<ConsultaComisionResponse> getCommission(String destinationCardNumber, String source);

    Observable<CreditCardPaymentResult> getPaymentQuote(Destino destino, String destinationCardNumber, String alias);

    Observable<FrequentCardsResponse> loadCards();

    /**
     * In PaymentApiImpl, destinationCard and amount arrive encrypted and are decrypted there, and
     * fromShortcut decides whether the request also carries its own encrypted JSON.
     */
    Observable<OperationDetail> pay(Destino destino, String destinationCard, String amount, String sourceAccount, String description, String operationDate, String digitalSignature, boolean fromShortcut, boolean ownCard);
}
