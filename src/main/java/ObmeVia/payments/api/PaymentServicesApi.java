package ObmeVia.payments.api;

import ObmeVia.common.BaseApiBuilder;
import ObmeVia.common.BaseRequest;
import ObmeVia.common.BaseResponse;
import ObmeVia.favorites.DeleteServiceRequest;
import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.transfers.TransferRequest;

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

import rx.c;

public interface PaymentServicesApi {
    @Post("api/bdm/pagoservicios/eliminarFrecuente")
    c<BaseResponse> removeFavorite(@Body DeleteServiceRequest deleteServiceRequest);

    /**
     * Same path as getIssuersAuthenticated. Only the request body type is different.
     */
    @Post("api/bdm/pagoServicios/consultarEmisores")
    c<EmitterCatalog> getIssuers(@Body BaseRequest baseRequest);

    @Post("api/bdm/comprasEKT/getReferenciaSucursal")
    c<ReferenceRequest> getBranchReference(@Body AttemptRequest attemptRequest);

    @Post("api/bdm/pagoServicio/realizaPago")
    c<SendPayServiceResponse> makePayment(@Body ServicePaymentRequest servicePaymentRequest);

    @Post("api/bdm/pagoServicios/validar/referencia")
    c<ValidateReferenceResponse> validateReference(@Body ReferencePaymentRequest referencePaymentRequest);

    @Post("api/bdm/pagoServicios/descargarComprobante")
    c<BaseResponse> downloadReceipt(@Body ReceiptParams receiptParams);

    /**
     * Same endpoint as getIssuers, but takes a TransferRequest as the body.
     */
    @Post("api/bdm/pagoServicios/consultarEmisores")
    c<EmitterCatalog> getIssuersAuthenticated(@Body TransferRequest transferRequest);

    @Post("api/bdm/pagoServicios/consultarComprobante")
    c<SendReceiptRequest> getReceipt(@Body BaseRequest baseRequest);

    @Post("api/bdm/comprasEKT/fincadoPedidoEKT")
    c<PaymentStatus> confirmOrder(@Body QuotingRequest quotingRequest);

    /**
     * Gets its session-aware base configuration from BaseApiBuilder.
     */
    class PaymentServicesApiBuilder extends BaseApiBuilder<PaymentServicesApi> {
        public PaymentServicesApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public PaymentServicesApi build() {
            // Builds the implementation for this interface from the builder that BaseApiBuilder
            // provides.
            return mBuilder.e().b(PaymentServicesApi.class);
        }
    }
}
