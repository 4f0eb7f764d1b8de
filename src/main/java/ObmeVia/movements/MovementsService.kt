package ObmeVia.movements

import ObmeVia.spei.SpeiMovementsResponse as CurrencyHistoryResponse
import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.product.ProductRequest
import ObmeVia.retention.RetentionRequest
import ObmeVia.retention.RetentionRequestEntity
import mx.com.dradatro.bancadigital.checkOrders.data.MisPedidosResponse
import mx.com.dradatro.bancadigital.movements.model.MovementsSpeiInfoRequest
import mx.com.dradatro.bancadigital.movements.model.TransferDetails
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountCodeRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountMovementsRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountSummaryResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AlternateQueryResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AmountRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.BatchQueryResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest2
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOrderRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.DateRangeRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.FreeFieldRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LastMovementsResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LimitsBlockagesExecuteTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementDataResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementQueryResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementsSummaryResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MultiListResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationQuery
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrderLocationRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrdersResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.ProductDaysRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.ResultResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferDetail
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferRequest
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferRequest2

/**
 * Retrofit-style endpoint definitions; every call is a POST whose body is the given request and
 * whose result is a single rx.Observable stream of the typed response.
 */
interface MovementsService {

    /**
     * Obtencion de los movimientos de cuentas
     * @parameter request
     * @return AccountSummaryResponse
     */
    @POST("saldos/movimientos/consultarmovimientos")
    fun fetchMovements(@Body request: TransferRequest2): rx.Observable<AccountSummaryResponse>

    /**
     * Obtencion los movimientos de cuentas plus
     * @parameter request
     * @return AccountSummaryResponse
     */
    @POST("saldos/movimientos/consultarmovimientosplus")
    fun fetchMovementsPlus(@Body request: TransferRequest2): rx.Observable<AccountSummaryResponse>

    /**
     * Obtencion de los movimientos de cuentas Corporativas
     * @parameter request
     * @return AccountSummaryResponse
     */
    @POST("saldos/movimientos/corporativas")
    fun fetchCorporateMovements(@Body request: TransferRequest2): rx.Observable<AccountSummaryResponse>

    /**
     * Obtencion de los movimientos de cuentas de ahorro plus
     * @parameter request
     * @return AccountSummaryResponse
     */
    @POST("api/bdm/ahorroplus/consulta/movimientos")
    fun fetchSavingsPlusMovements(@Body request: TransferRequest2): rx.Observable<AccountSummaryResponse>

    /**
     * Obtencion de cargos TAZ en periodo
     * @parameter request
     * @return AlternateQueryResponse
     */
    @POST("api/bdm/credito/taz/cargosPeriodo")
    fun fetchTazCharges(@Body request: CardOrderRequest): rx.Observable<AlternateQueryResponse>

    /**
     * Obtencion de abonos TAZ en periodo
     * @parameter request
     * @return BatchQueryResponse
     */
    @POST("api/bdm/credito/taz/abonosPeriodo")
    fun fetchTazPeriodAbonos(@Body request: CardOrderRequest): rx.Observable<BatchQueryResponse>

    /**
     * Obtencion de ordenes TAZ
     * @parameter request
     * @return MisPedidosResponse
     */
    @POST("api/bdm/credito/taz/misPedidos")
    fun fetchMyOrders(@Body request: ProductRequest): rx.Observable<MisPedidosResponse>

    /**
     * Obtencion de detalle de pedido TAZ
     * @parameter request
     * @return ResultResponse
     */
    @POST("api/bdm/credito/taz/consultarDetallePedido")
    fun fetchTazOrderDetail(@Body request: CardOrderRequest): rx.Observable<ResultResponse>

    /**
     * Obtencion de compras TAZ
     * @parameter request
     * @return MovementQueryResponse
     */
    @POST("api/bdm/credito/taz/consultarComprasLDC")
    fun fetchTazPurchases(@Body request: CardOrderRequest): rx.Observable<MovementQueryResponse>

    /**
     * Obtencion de movimientos de abonos TAZ
     * @parameter request
     * @return MovementsSummaryResponse
     */
    @POST("api/bdm/credito/taz/movimientosAbonosTarjetaAzteca")
    fun fetchTazAbonosMovements(@Body request: ProductDaysRequest): rx.Observable<MovementsSummaryResponse>

    /**
     * Obtencion del estado de cuenta TAZ
     * @parameter request
     * @return MultiListResponse
     */
    @POST("api/bdm/credito/taz/estadoCuenta")
    fun fetchTazStatement(@Body request: CardOrderRequest): rx.Observable<MultiListResponse>

    /**
     * Cotizacion de disposicion de efectivo TAZ
     * @parameter request
     * @return CashProvisionTAZResponse
     */
    @POST("api/bdm/credito/disposicion/efectivo/cotizador/taz")
    fun quoteCashProvisionTaz(@Body request: AmountRequest): rx.Observable<CashProvisionTAZResponse>

    /**
     * Disposicion de efectivo TDC
     * @parameter request
     * @return CashProvisionExecuteTDCTAZResponse
     */
    @POST("api/bdm/credito/disposicion/efectivo/transferencia/efectivo/tdc")
    fun executeCashProvisionTdc(@Body request: TransferRequest): rx.Observable<CashProvisionExecuteTDCTAZResponse>

    /**
     * Consulta del deposito maximo de disposicion de efectivo TAZ
     * @parameter request
     * @return CashProvisionMBH1M053TAZResponse
     */
    @POST("api/bdm/credito/disposicion/efectivo/consulta/deposito/maximo/taz")
    fun fetchMaxDepositTaz(@Body request: FreeFieldRequest): rx.Observable<CashProvisionMBH1M053TAZResponse>

    /**
     * Liberacion de retencion de transferencia
     * @parameter request
     * @return RetentionRequestEntity
     */
    @POST("retiros/transferencia/liberarretencion")
    fun releaseRetention(@Body request: RetentionRequest): rx.Observable<RetentionRequestEntity>

    /**
     * Aplicacion de configuracion de tarjeta
     * @parameter request
     * @return LimitsBlockagesExecuteTAZResponse
     */
    @POST("api/bdm/configuracion/tarjeta/aplicar")
    fun applyCardLimits(@Body request: CardOperationRequest2): rx.Observable<LimitsBlockagesExecuteTAZResponse>

    /**
     * Consulta del deposito maximo de disposicion de efectivo TDC
     * @parameter request
     * @return CashProvisionMBH1M053TDCTAZResponse
     */
    @POST("api/bdm/credito/disposicion/efectivo/consulta/deposito/maximo/tdc")
    fun fetchMaxDepositTdc(@Body request: AccountMovementsRequest): rx.Observable<CashProvisionMBH1M053TDCTAZResponse>

    /**
     * Consulta de montos de saldo dispuesto
     * @parameter request
     * @return CashProvisionCommissionM055TDCTAZResponse
     */
    @POST("api/bdm/credito/disposicion/efectivo/consulta/montos/saldo/dispuesto")
    fun fetchCashProvisionCommission(@Body request: CardOperationRequest): rx.Observable<CashProvisionCommissionM055TDCTAZResponse>

    /**
     * Obtencion de informacion adicional de un movimiento SPEI
     * @parameter request
     * @return TransferDetails
     */
    @POST("saldos/movimientos/informacionadicional")
    fun fetchSpeiInfo(@Body request: MovementsSpeiInfoRequest): rx.Observable<TransferDetails>

    /**
     * Obtencion de informacion adicional de un movimiento
     * @parameter request
     * @return TransferDetail
     */
    @POST("saldos/movimientos/informacionadicional")
    fun fetchAdditionalInfo(@Body request: OperationQuery): rx.Observable<TransferDetail>

    /**
     * Obtencion del detalle de movimiento de cobranza
     * @parameter request
     * @return MovementDataResponse
     */
    @POST("api/bdm/credito/cobranza/consultarDetalleMovimiento")
    fun fetchMovementDetail(@Body request: DateRangeRequest):rx.Observable<MovementDataResponse>

    /**
     * Obtencion del historial de divisas
     * @parameter request
     * @return CurrencyHistoryResponse
     */
    @POST("api/bdm/serviciosDivisas/consultaHistorial")
    fun fetchCurrencyHistory(@Body request: AccountRequest): rx.Observable<CurrencyHistoryResponse>

    /**
     * Obtencion del historial de venta de divisas
     * @parameter request
     * @return CurrencyHistoryResponse
     */
    @POST("api/bdm/serviciosDivisas/consultaHistorialVenta")
    fun fetchCurrencySalesHistory(@Body request: AccountRequest): rx.Observable<CurrencyHistoryResponse>

    /**
     * Obtencion de los ultimos movimientos de tesoreria
     */
    @POST("api/bdm/tesoreria/ultimosMovimientos")
    fun fetchLatestTreasuryMovements(@Body request: AccountCodeRequest): rx.Observable<LastMovementsResponse>


    /**
     * Obtencion del pedido consolidado TAZ
     */
    @POST("api/bdm/credito/taz/consultaPedidoConsolidado")
    fun fetchConsolidatedOrder(@Body request: OrderLocationRequest): rx.Observable<OrdersResponse>



    /**
     * Builds the service from the HTTP configuration prepared by BaseApiBuilder using the given
     * session repository.
     */
    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<MovementsService>(sessionDataRepository) {

        /**
         * Used to build endpoint configuration
         *
         * @return MovementsService
         */
        override fun build(): MovementsService {
            // Creates a new service instance on every build call.
            return mBuilder.build().create(MovementsService::class.java)
        }
    }


}
