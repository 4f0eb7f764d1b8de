/*
 * Implements CreditCardService by forwarding each request unchanged to a CreditCardPaymentApi
 * built once in the constructor. Each method returns that API's Observable as is, with no mapping,
 * filtering or error handling of its own, so server errors and response codes reach the caller
 * untouched.
 */
package ObmeVia.creditcard;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseRequest;
import ObmeVia.creditcardpayment.CreditCardPaymentApi;

import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardNotificationRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardPaymentRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardTransferRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CreditCardPaymentResult;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrequentCardsResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;

import rx.Observable;

public class CreditCardServiceImpl implements CreditCardService{

    private final CreditCardPaymentApi api;

    /**
     * The session repository is passed only to the API factory and is not stored on this class.
     */
    public CreditCardServiceImpl(SessionDataRepository sessionDataRepository) {
        api = new CreditCardPaymentApi.CreditCardPaymentApiFactory(sessionDataRepository).build();
    }

    @Override
    public Observable<ConsultaComisionResponse> queryCommission(CardTransferRequest request) {
        return api.queryCommission(request);
    }


    @Override
    public Observable<OperationDetail> queryPaymentDetails(CardPaymentRequest request) {
        // Forwards to the API's executePayment call, so the returned OperationDetail comes from
        // that call.
        return api.executePayment(request);
    }

    @Override
    public Observable<CreditCardPaymentResult> submitPayment(CardNotificationRequest request) {
        // Forwards to the API's addFrequentAccount call.
        return api.addFrequentAccount(request);
    }

    @Override
    public Observable<FrequentCardsResponse> fetchPaymentStatus(BaseRequest request) {
        // Forwards to the API's filterAccounts call; its result is the FrequentCardsResponse
        // returned here.
        return api.filterAccounts(request);
    }
}
