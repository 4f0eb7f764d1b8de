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

import rx.c;

/**
 * Payment operations; each one returns an observable that emits the server's reply.
 */
public interface PaymentService {

    c<BaseResponse> addFrequentPayment(Frequent frequent);

    c<PaymentStatus> quoteEkt(QuotingEKTSelected quoting);

    c<ReferenceRequest> requestPaymentQuote(AttemptRequest params);

    /**
     * The payment is sent only after a device location is obtained, and it carries that location.
     */
    c<SendPayServiceResponse> sendPaymentWithLocation(ServicePaymentRequest payment);

    c<ValidateReferenceResponse> validateReference(ReferencePaymentRequest request);

    c<BaseResponse> submitPayment(ReceiptParams params);

    c<EmitterCatalog> getPaymentOptions();

    /**
     * The name says frequent payments, but the result type is SendReceiptRequest.
     */
    c<SendReceiptRequest> getFrequentPayments();

    c<EmitterCatalog> getServiceInfo(Integer id, String emitterKey);
}
