/*
 * Declares the Retrofit POST endpoints for paying services, managing favourites, listing issuers,
 * getting a branch reference, validating references, handling receipts and confirming orders. Each
 * call returns an Observable whose request goes out when it is subscribed. The nested builder
 * makes the implementation from the Retrofit builder that BaseApiBuilder prepares from the session
 * repository.
 */
package ObmeVia.payments.api;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.frequent2.DeleteServiceRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.request2.TransferRequest;

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReceiptParams;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferenceRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendPayServiceResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendReceiptRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.AttemptRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServicePaymentRequest;

import rx.Observable;

public interface PaymentServicesApi {
    /**
     * The path segment uses lowercase "pagoservicios", unlike the "pagoServicios" used by the
     * other service calls.
     */
    @POST("api/bdm/pagoservicios/eliminarFrecuente")
    Observable<BaseResponse> removeFavorite(@Body DeleteServiceRequest deleteServiceRequest);

    /**
     * Uses the same path as getIssuersAuthenticated; only the request body type differs.
     */
    @POST("api/bdm/pagoServicios/consultarEmisores")
    Observable<EmitterCatalog> getIssuers(@Body BaseRequest baseRequest);

    @POST("api/bdm/comprasEKT/getReferenciaSucursal")
    Observable<ReferenceRequest> getBranchReference(@Body AttemptRequest attemptRequest);

    @POST("api/bdm/pagoServicio/realizaPago")
    Observable<SendPayServiceResponse> makePayment(@Body ServicePaymentRequest servicePaymentRequest);

    @POST("api/bdm/pagoServicios/validar/referencia")
    Observable<ValidateReferenceResponse> validateReference(@Body ReferencePaymentRequest referencePaymentRequest);

    @POST("api/bdm/pagoServicios/descargarComprobante")
    Observable<BaseResponse> downloadReceipt(@Body ReceiptParams receiptParams);

    /**
     * Same endpoint as getIssuers, but sends a TransferRequest body.
     */
    @POST("api/bdm/pagoServicios/consultarEmisores")
    Observable<EmitterCatalog> getIssuersAuthenticated(@Body TransferRequest transferRequest);

    /**
     * Despite its name, the response is parsed as a SendReceiptRequest.
     */
    @POST("api/bdm/pagoServicios/consultarComprobante")
    Observable<SendReceiptRequest> getReceipt(@Body BaseRequest baseRequest);

    @POST("api/bdm/comprasEKT/fincadoPedidoEKT")
    Observable<PaymentStatus> confirmOrder(@Body QuotingRequest quotingRequest);

    class PaymentServicesApiBuilder extends BaseApiBuilder<PaymentServicesApi> {
        public PaymentServicesApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public PaymentServicesApi build() {
            // Depends on mBuilder having been configured by the BaseApiBuilder constructor with
            // the session repository.
            return mBuilder.build().create(PaymentServicesApi.class);
        }
    }
}
