/*
 * Declares the payment operations the app invokes, each returning an rx Observable that delivers
 * the server's reply. PaymentServiceImpl backs every method with one PaymentServicesApi call. It
 * adds the session token code and the user agent to every request except the one for queryPayment.
 */
package ObmeVia.ektpayment;

import ObmeVia.frequent2.DeleteServiceRequest;
import ObmeVia.model6.BaseResponse;

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.AttemptRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReceiptParams;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferenceRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendPayServiceResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendReceiptRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServicePaymentRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse;

import rx.Observable;

public interface PaymentService {
    /**
     * Backed by the API's removeFavorite call; the request goes out exactly as the caller built
     * it.
     */
    Observable<BaseResponse> queryPayment(final DeleteServiceRequest request);
    Observable<ReferenceRequest> requestQuote(final AttemptRequest request);
    Observable<SendPayServiceResponse> sendPayService(final ServicePaymentRequest request);
    Observable<ValidateReferenceResponse> validateReference(final ReferencePaymentRequest request);
    Observable<BaseResponse> queryBalance(final ReceiptParams receiptParams);
    Observable<EmitterCatalog> getCatalog();
    Observable<SendReceiptRequest> getFees();
    /**
     * The implementation calls these issuer and encryptedIssuer and sends both, with token code
     * and application, to the authenticated issuers call.
     */
    Observable<EmitterCatalog> getPaymentDetail(final Integer index, final String emitter);
    /**
     * The implementation parses the selection's financed amount as a double, so a non-numeric
     * value fails before any request is made.
     */
    Observable<PaymentStatus> submitQuote(final QuotingEKTSelected selected);
}
