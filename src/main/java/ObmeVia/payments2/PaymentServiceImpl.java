/*
 * Implements PaymentService by forwarding each call to a PaymentClientImpl built with the same
 * user agent provider and session repository this class holds. Frequent-payment removal, receipt
 * submission and service payment first stamp the outgoing request with the user agent and current
 * token code. Service payment also waits for a location from a CombinedLocationProvider. The
 * remaining calls hand their arguments to the client untouched.
 */
package ObmeVia.payments2;

import ObmeVia.client.PaymentClient;
import ObmeVia.client.PaymentClientImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.frequent2.DeleteServiceRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import android.content.Context;

import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.location.LocationCache;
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

public class PaymentServiceImpl implements PaymentService {

    private final UserAgentProvider client = new DefaultUserAgentProvider();

    private final SessionDataRepository config = new SessionDataRepositoryImpl();

    /**
     * Declared after client and config because field initializers run in declaration order and
     * both must exist when PaymentClientImpl is built.
     */
    private final PaymentClient paymentClient = new PaymentClientImpl(client, config);

    private final LocationProvider locationProvider;

    /**
     * Each instance builds its own LocationCache and location provider from the given Context.
     */
    public PaymentServiceImpl(Context context) {
        LocationCache cache = new LocationCache();
        locationProvider = new CombinedLocationProvider(context, cache);
    }

    @Override
    public Observable<BaseResponse> addFrequentPayment(Frequent frequent) {
        DeleteServiceRequest request = new DeleteServiceRequest(frequent);
        // The user agent and token code are read on each call, so the request carries whatever the
        // repository holds at that moment.
        request.withAplicacion(client.getUserAgent());
        request.withTokenCode(config.getTokenCode());
        return paymentClient.queryPayment(request);
    }

    @Override
    public Observable<PaymentStatus> quoteEkt(QuotingEKTSelected quoting) {
        return paymentClient.submitQuote(quoting);
    }

    @Override
    public Observable<ReferenceRequest> requestPaymentQuote(AttemptRequest params) {
        return paymentClient.requestQuote(params);
    }

    @Override
    public Observable<SendPayServiceResponse> sendPaymentWithLocation(ServicePaymentRequest payment) {
        // No payment is sent until the provider emits a location, and each emitted location
        // triggers one sendPayService call through flatMap. An error from the provider ends the
        // stream without sending.
        return locationProvider.observeLocation()
                .flatMap(location -> payWithLocation(payment, location));
    }

    @Override
    public Observable<ValidateReferenceResponse> validateReference(ReferencePaymentRequest request) {
        return paymentClient.validateReference(request);
    }

    @Override
    public Observable<BaseResponse> submitPayment(ReceiptParams params) {
        // The params object is modified in place, so the caller's instance also carries the user
        // agent and token afterwards.
        params.withApplication(client.getUserAgent());
        params.withTokenCode(config.getTokenCode());
        return paymentClient.submitPayment(params);
    }

    @Override
    public Observable<EmitterCatalog> getPaymentOptions() {
        return paymentClient.getCatalog();
    }

    @Override
    public Observable<SendReceiptRequest> getFrequentPayments() {
        return paymentClient.getFees();
    }

    @Override
    public Observable<EmitterCatalog> getServiceInfo(Integer id, String emitterKey) {
        return paymentClient.getPaymentDetail(id, emitterKey);
    }

    /**
     * Mutates the caller's payment object with user agent, token and coordinates before handing it
     * to the client.
     */
    private Observable payWithLocation(ServicePaymentRequest payment, SimpleLocation location) {
        payment.withAplicacion(client.getUserAgent());
        payment.withTokenCode(config.getTokenCode());
        // coordinates are sent as longitude, latitude
        payment.setLocation(new double[] {location.getLongitude(), location.getLatitude()});
        return paymentClient.sendPayService(payment);
    }
}
