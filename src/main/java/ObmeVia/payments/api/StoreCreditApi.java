/*
 * Declares Retrofit POST endpoints for store-credit purchases: product lookup by serial number,
 * credit info, order and branch-order details, branch layaway, service detail, budgets and
 * financing. The default methods let a caller use other method names, each forwarding to exactly
 * one endpoint. The final nested builder creates the implementation from the Retrofit builder that
 * BaseApiBuilder prepares from the session repository.
 */
package ObmeVia.payments.api;

import ObmeVia.model6.BaseApiBuilder;
import retrofit2.http.Body;
import retrofit2.http.POST;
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

import rx.Observable;

public interface StoreCreditApi {

    @POST("red/compras/credito/chedraui/getProductoItalika")
    Observable<ProductoItalikaResponse> getProduct(@Body SerialNumberRequest serialNumberRequest );

    /**
     * Answers the same DetailEktResponseV2 type as the two order-detail calls, but takes a
     * ProductFilterRequest.
     */
    @POST("red/compras/credito/chedraui/getInfoCredito")
    Observable<DetailEktResponseV2> getCreditInfo(@Body ProductFilterRequest productFilterRequest );

    /**
     * This call, createBranchLayaway and getBranchOrderDetail all send a PaymentRequestBuilder
     * body.
     */
    @POST("api/bdm/comprasEKT/getDetallePedidoVtexV2")
    Observable<DetailEktResponseV2> getOrderDetail(@Body PaymentRequestBuilder paymentRequestBuilder);

    @POST("api/bdm/totalPlay/consultarDetalleTotalPlayV2")
    Observable<PaymentDetail> getServiceDetail(@Body PaymentRequest paymentRequest);

    @POST("api/bdm/comprasEKT/apartadoEktSucursal")
    Observable<FolioApartadoRequest> createBranchLayaway(@Body PaymentRequestBuilder paymentRequestBuilder);

    @POST("api/bdm/comprasEKT/getDetallePedidoSucursalV2")
    Observable<DetailEktResponseV2> getBranchOrderDetail(@Body PaymentRequestBuilder paymentRequestBuilder);

    /**
     * getOrderBudget and getStoreBudget share request and response types but hit different
     * endpoints; the compiler cannot catch a call to the wrong one.
     */
    @POST("api/bdm/comprasEKT/presupuestoPedidoEKT")
    Observable<CatNormalRequest> getOrderBudget(@Body QuotingRequest quotingRequest);

    @POST("red/compras/credito/chedraui/getFincado")
    Observable<PaymentStatus> getStoreFinancing(@Body QuotingRequest quotingRequest);

    @POST("red/compras/credito/chedraui/getPresupuesto")
    Observable<CatNormalRequest> getStoreBudget(@Body QuotingRequest quotingRequest);

    /*
     * The calls under the names the EKT payment repository uses; each goes to the endpoint above
     * that takes its request and answers its type.
     */

    default Observable<ProductoItalikaResponse> getItalikaProduct(SerialNumberRequest request) {
        // Forwards to the serial-number product lookup.
        return getProduct(request);
    }

    default Observable<PaymentDetail> getTotalDetail(PaymentRequest request) {
        // Forwards to the service-detail endpoint.
        return getServiceDetail(request);
    }

    default Observable<CatNormalRequest> getEktBudget(QuotingRequest request) {
        // Forwards to getOrderBudget; getBudgetSummary, with the same signature, goes to
        // getStoreBudget.
        return getOrderBudget(request);
    }

    default Observable<PaymentStatus> sendPayService(QuotingRequest request) {
        // Despite the name, this posts to the store-financing endpoint, not to a payment call.
        return getStoreFinancing(request);
    }

    default Observable<CatNormalRequest> getBudgetSummary(QuotingRequest request) {
        // Forwards to the store budget endpoint.
        return getStoreBudget(request);
    }

    final class StoreCreditApiBuilder extends BaseApiBuilder<StoreCreditApi> {
        public StoreCreditApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }
        @Override
        public StoreCreditApi build() {
            // Each build call makes a new Retrofit instance from mBuilder and a new proxy for this
            // interface.
            return mBuilder.build().create(StoreCreditApi.class);
        }
    }
}
