/*
 * Contract for payment service calls, with nine abstract operations that each return an RxJava
 * Observable of a response model. Three default methods only forward to other operations under
 * different names. PaymentServiceImpl supplies the nine abstract ones, so adding another alias
 * here needs no change there.
 */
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

public interface PaymentService {

    Observable<BaseResponse> addFrequentPayment(Frequent frequent);

    /**
     * PaymentServiceImpl forwards the argument to the client unchanged, adding neither user agent
     * nor token code.
     */
    Observable<PaymentStatus> quoteEkt(QuotingEKTSelected quoting);

    Observable<ReferenceRequest> requestPaymentQuote(AttemptRequest params);

    /**
     * In PaymentServiceImpl the request is sent only after a device location arrives, with the
     * coordinates set on it.
     */
    Observable<SendPayServiceResponse> sendPaymentWithLocation(ServicePaymentRequest payment);

    Observable<ValidateReferenceResponse> validateReference(ReferencePaymentRequest request);

    /**
     * PaymentServiceImpl stamps the params with the user agent and the session token code before
     * sending them.
     */
    Observable<BaseResponse> submitPayment(ReceiptParams params);

    Observable<EmitterCatalog> getPaymentOptions();

    Observable<SendReceiptRequest> getFrequentPayments();

    /**
     * PaymentServiceImpl passes id and emitterKey unchanged to the client's getPaymentDetail call.
     */
    Observable<EmitterCatalog> getServiceInfo(Integer id, String emitterKey);

    /**
     * Removes a frequent payment: addFrequentPayment sends the entry as a DeleteServiceRequest.
     */
    default Observable<BaseResponse> deleteFrequent(Frequent frequent) {
        return addFrequentPayment(frequent);
    }

    /** The emitter catalog, as getPaymentOptions returns it. */
    default Observable<EmitterCatalog> getEmitters() {
        return getPaymentOptions();
    }

    /** The catalog for one category id and key, as getServiceInfo returns it. */
    default Observable<EmitterCatalog> getFilteredEmitters(Integer categoryId, String key) {
        return getServiceInfo(categoryId, key);
    }
}
