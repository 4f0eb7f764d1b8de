/*
 * Implements PaymentService by stamping each outgoing request with context and forwarding it to a
 * PaymentServicesApi built once from the session. The token code comes from SessionDataRepository
 * and the application name from UserAgentProvider. Both are read on every call, so a request
 * carries whatever values hold at that moment. Each reply is re-emitted through flatMap exactly as
 * received, with no mapping or error handling, so the subscriber sees the API's items and errors
 * directly.
 */
package ObmeVia.ektpayment;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.frequent2.DeleteServiceRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.payments.api.PaymentServicesApi;
import ObmeVia.request2.TransferRequest;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.AttemptRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReceiptParams;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferenceRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendPayServiceResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendReceiptRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServicePaymentRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse;

import rx.Observable;

public class PaymentServiceImpl implements PaymentService {

    /**
     * Supplies getUserAgent(), which fills the application field of every request this class
     * stamps.
     */
    private final UserAgentProvider baseRequest;
    /**
     * Provides the token code for each request and also configures the API client in the
     * constructor.
     */
    private final SessionDataRepository session;
    private final PaymentServicesApi api;

    public PaymentServiceImpl(final UserAgentProvider baseRequest, final SessionDataRepository session) {
        this.baseRequest = baseRequest;
        this.session = session;

        // Built once here, so the API client keeps the session it was created with for this
        // instance's lifetime.
        api = new PaymentServicesApi.PaymentServicesApiBuilder(session).build();
    }

    @Override
    public Observable<BaseResponse> queryPayment(final DeleteServiceRequest request) {
        // Forwarded to removeFavorite untouched: unlike the other methods, no token code or
        // application is added here.
        return api.removeFavorite(request);
    }

    @Override
    public Observable<ReferenceRequest> requestQuote(final AttemptRequest request) {
        return api.getBranchReference(request.withTokenCode(session.getTokenCode())
                .withAplicacion(baseRequest.getUserAgent()))
                .flatMap(reference -> Observable.just(reference));
    }

    @Override
    public Observable<SendPayServiceResponse> sendPayService(final ServicePaymentRequest request) {
        // Besides application and token code, the payment carries the remaining token time from
        // Utils, computed at the moment this method runs.
        return api.makePayment(request.withAplicacion(baseRequest.getUserAgent())
                .withRemainingTokenTime(Utils.Companion.getRemainingTokenTime())
                .withTokenCode(session.getTokenCode()))
                .flatMap(response -> Observable.just(response));
    }

    @Override
    public Observable<ValidateReferenceResponse> validateReference(final ReferencePaymentRequest request) {
        return api.validateReference(request.withTokenCode(session.getTokenCode())
                .withAplicacion(baseRequest.getUserAgent()))
                .flatMap(response -> Observable.just(response));
    }

    @Override
    public Observable<BaseResponse> queryBalance(final ReceiptParams receiptParams) {
        // This request type is stamped through withApplication rather than withAplicacion; the
        // reply is whatever the receipt download call emits.
        return api.downloadReceipt(receiptParams
                .withApplication(baseRequest.getUserAgent())
                .withTokenCode(session.getTokenCode()))
                .flatMap(response -> Observable.just(response));
    }

    @Override
    public Observable<EmitterCatalog> getCatalog() {
        // Starts from an empty BaseRequest, so the issuer catalog request carries only token code
        // and application.
        return api.getIssuers(new BaseRequest<BaseRequest<BaseRequest>>()
                .withTokenCode(session.getTokenCode())
                .withAplicacion(baseRequest.getUserAgent()))
                .flatMap(catalog -> Observable.just(catalog));
    }

    @Override
    public Observable<SendReceiptRequest> getFees() {
        return api.getReceipt(new BaseRequest<BaseRequest<BaseRequest>>()
                .withTokenCode(session.getTokenCode())
                .withAplicacion(baseRequest.getUserAgent()))
                .flatMap(receipt -> Observable.just(receipt));
    }

    @Override
    public Observable<EmitterCatalog> getPaymentDetail(final Integer issuer, final String encryptedIssuer) {
        // Unlike getCatalog, this sends the numeric issuer and its encrypted form, using the
        // authenticated issuers call.
        return api.getIssuersAuthenticated(new TransferRequest()
                        .withAplicacion(baseRequest.getUserAgent())
                        .withTokenCode(session.getTokenCode())
                        .withIssuer(issuer)
                        .withEncryptedIssuer(encryptedIssuer))
                .flatMap(catalog -> Observable.just(catalog));
    }

    @Override
    public Observable<PaymentStatus> submitQuote(final QuotingEKTSelected selected) {
        // The request is built before confirmOrder is called, so a financed amount such as
        // "1500.50" becomes 1500.5. A null or non-numeric amount throws from this method itself
        // rather than arriving as an Observable error. The down payment is copied as given.
        return api.confirmOrder(new QuotingRequest().setDownPayment(selected.getDownPaymentAmount())
                        .setFinancedAmount(Double.parseDouble(selected.getFinancedAmount()))
                        .setApplication(baseRequest.getUserAgent())
                        .setTokenCode(session.getTokenCode()))
                .flatMap(status -> Observable.just(status));
    }
}
