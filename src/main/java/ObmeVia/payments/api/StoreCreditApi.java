package ObmeVia.payments.api;

import ObmeVia.common.BaseApiBuilder;
import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2;
import mx.com.dradatro.bancadigital.newversionaztecapay.model.FolioApartadoRequest;
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductFilterRequest;
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductoItalikaResponse;
import mx.com.dradatro.bancadigital.newversionaztecapay.model.SerialNumberRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequestBuilder;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus;

import rx.c;

/**
 * Store credit and order calls. Paths under "red/compras/credito" and "api/bdm" use different
 * relative roots, so both are resolved against one base configuration.
 */
public interface StoreCreditApi {

    @Post("red/compras/credito/chedraui/getProductoItalika")
    c<ProductoItalikaResponse> getProduct(@Body SerialNumberRequest serialNumberRequest );

    @Post("red/compras/credito/chedraui/getInfoCredito")
    c<DetailEktResponseV2> getCreditInfo(@Body ProductFilterRequest productFilterRequest );

    /**
     * getOrderDetail, getBranchOrderDetail and getCreditInfo all return DetailEktResponseV2, so
     * one parser covers the online, branch and credit-info flows.
     */
    @Post("api/bdm/comprasEKT/getDetallePedidoVtexV2")
    c<DetailEktResponseV2> getOrderDetail(@Body PaymentRequestBuilder paymentRequestBuilder);

    @Post("api/bdm/totalPlay/consultarDetalleTotalPlayV2")
    c<PaymentDetail> getServiceDetail(@Body PaymentRequest paymentRequest);

    /**
     * Takes the same PaymentRequestBuilder body as the order detail calls but returns a layaway
     * folio.
     */
    @Post("api/bdm/comprasEKT/apartadoEktSucursal")
    c<FolioApartadoRequest> createBranchLayaway(@Body PaymentRequestBuilder paymentRequestBuilder);

    @Post("api/bdm/comprasEKT/getDetallePedidoSucursalV2")
    c<DetailEktResponseV2> getBranchOrderDetail(@Body PaymentRequestBuilder paymentRequestBuilder);

    @Post("api/bdm/comprasEKT/presupuestoPedidoEKT")
    c<CatNormalRequest> getOrderBudget(@Body QuotingRequest quotingRequest);

    /**
     * getStoreFinancing, getStoreBudget, getOrderBudget and confirmOrder share QuotingRequest.
     * Budget calls return CatNormalRequest and financing returns PaymentStatus.
     */
    @Post("red/compras/credito/chedraui/getFincado")
    c<PaymentStatus> getStoreFinancing(@Body QuotingRequest quotingRequest);

    @Post("red/compras/credito/chedraui/getPresupuesto")
    c<CatNormalRequest> getStoreBudget(@Body QuotingRequest quotingRequest);

    /**
     * Final builder. build() creates the implementation in the same way as
     * PaymentServicesApiBuilder.
     */
    final class StoreCreditApiBuilder extends BaseApiBuilder<StoreCreditApi> {
        public StoreCreditApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }
        @Override
        public StoreCreditApi build() {
            return mBuilder.e().b(StoreCreditApi.class);
        }
    }
}
