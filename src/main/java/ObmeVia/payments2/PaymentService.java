package ObmeVia.payments2;

import ObmeVia.model6.BaseResponse;

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendPayServiceResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.AttemptRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReceiptParams;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferenceRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendReceiptRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServicePaymentRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest;

import rx.Observable;

/**
 * Payment operations; each one returns an observable that emits the server's reply.
 */
public interface PaymentService {

    Observable<BaseResponse> addFrequentPayment(Frequent frequent);

    Observable<PaymentStatus> quoteEkt(QuotingEKTSelected quoting);

    Observable<ReferenceRequest> requestPaymentQuote(AttemptRequest params);

    /**
     * The payment is sent only after a device location is obtained, and it carries that location.
     */
    Observable<SendPayServiceResponse> sendPaymentWithLocation(ServicePaymentRequest payment);

    Observable<ValidateReferenceResponse> validateReference(ReferencePaymentRequest request);

    Observable<BaseResponse> submitPayment(ReceiptParams params);

    Observable<EmitterCatalog> getPaymentOptions();

    /**
     * The name says frequent payments, but the result type is SendReceiptRequest.
     */
    Observable<SendReceiptRequest> getFrequentPayments();

    Observable<EmitterCatalog> getServiceInfo(Integer id, String emitterKey);
}
