package ObmeVia.client;

import ObmeVia.ektpayment.PaymentService;
import ObmeVia.model6.BaseResponse;

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReceiptParams;

import rx.Observable;

/**
 * The services-payment client the payments service works through: the services API calls of
 * {@link PaymentService}, with {@link #submitPayment} as the payments service's name for sending a
 * paid service's receipt parameters ({@link PaymentService#queryBalance}).
 */
public interface PaymentClient extends PaymentService {

    default Observable<BaseResponse> submitPayment(ReceiptParams params) {
        return queryBalance(params);
    }
}
