/*
 * Declares the Retrofit endpoints for pledge vouchers and jewelry sale folios. Each method POSTs
 * its request object as the body and returns an Observable of the typed response. The nested
 * builder turns the configuration in BaseApiBuilder, which is built from the session repository,
 * into an implementation of this interface.
 */
package ObmeVia.lendpledge2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.OperationIdResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.QueryVoucherResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.SaleFolioRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherPaymentRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherRequest
import rx.Observable

interface LendPledgeApiService {

    class LendPledgeServiceBuilder(
        sessionDataRepository: SessionDataRepository
    ) : BaseApiBuilder<LendPledgeApiService>(sessionDataRepository) {

        /**
         * Builds from the shared mBuilder configuration and lets Retrofit create a proxy for the
         * annotated methods below.
         */
        override fun build(): LendPledgeApiService {
            return mBuilder.build().create(LendPledgeApiService::class.java)
        }
    }

    /**
     * Payment and reformulation take the same VoucherPaymentRequest. Payment returns an
     * OperationIdResponse, while reformulation returns only a BaseResponse.
     */
    @POST("api/bdm/prestaprenda/boleta/abono")
    fun makeVoucherPayment(@Body body: VoucherPaymentRequest): Observable<OperationIdResponse>

    @POST("api/bdm/prestaprenda/boleta/consulta")
    fun queryVoucher(@Body body: VoucherRequest): Observable<QueryVoucherResponse>

    @POST("api/bdm/prestaprenda/boleta/reformulacion")
    fun reformulateVoucher(@Body body: VoucherPaymentRequest): Observable<BaseResponse>

    /**
     * The sale folio is first looked up here, and payJewelrySale then sends a JewelrySaleRequest
     * to pay it.
     */
    @POST("api/bdm/prestaprenda/folioventa/consulta")
    fun queryJewelrySale(@Body body: SaleFolioRequest): Observable<JewelrySaleResponse>

    @POST("api/bdm/prestaprenda/folioventa/pago")
    fun payJewelrySale(@Body body: JewelrySaleRequest): Observable<OperationIdResponse>

}
