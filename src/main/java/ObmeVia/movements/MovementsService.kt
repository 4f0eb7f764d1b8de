package ObmeVia.movements

import ObmeVia.currency.CurrencyHistoryResponse
import ObmeVia.http.Body
import ObmeVia.http.Post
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
 * whose result is a single rx.c stream of the typed response.
 */
interface MovementsService {

    /**
     * Obtencion de los movimientos de cuentas
     * @parameter request
     * @return AccountSummaryResponse
     */
    @Post("saldos/movimientos/consultarmovimientos")
    fun fetchMovements(@Body request: TransferRequest2): rx.c<AccountSummaryResponse>

    /**
     * Obtencion los movimientos de cuentas plus
     * @parameter request
     * @return AccountSummaryResponse
     */
    @Post("saldos/movimientos/consultarmovimientosplus")
    fun fetchMovementsPlus(@Body request: TransferRequest2): rx.c<AccountSummaryResponse>

    /**
     * Obtencion de los movimientos de cuentas Corporativas
     * @parameter request
     * @return AccountSummaryResponse
     */
    @Post("saldos/movimientos/corporativas")
    fun fetchCorporateMovements(@Body request: TransferRequest2): rx.c<AccountSummaryResponse>

    /**
     * Obtencion de los movimientos de cuentas de ahorro plus
     * @parameter request
     * @return AccountSummaryResponse
     */
    @Post("api/bdm/ahorroplus/consulta/movimientos")
    fun fetchSavingsPlusMovements(@Body request: TransferRequest2): rx.c<AccountSummaryResponse>

    /**
     * Obtencion de cargos TAZ en periodo
     * @parameter request
     * @return AlternateQueryResponse
     */
    @Post("api/bdm/credito/taz/cargosPeriodo")
    fun fetchTazCharges(@Body request: CardOrderRequest): rx.c<AlternateQueryResponse>

    /**
     * Obtencion de abonos TAZ en periodo
     * @parameter request
     * @return BatchQueryResponse
     */
    @Post("api/bdm/credito/taz/abonosPeriodo")
    fun fetchTazPeriodAbonos(@Body request: CardOrderRequest): rx.c<BatchQueryResponse>

    /**
     * Obtencion de ordenes TAZ
     * @parameter request
     * @return MisPedidosResponse
     */
    @Post("api/bdm/credito/taz/misPedidos")
    fun fetchMyOrders(@Body request: ProductRequest): rx.c<MisPedidosResponse>

    /**
     * Obtencion de detalle de pedido TAZ
     * @parameter request
     * @return ResultResponse
     */
    @Post("api/bdm/credito/taz/consultarDetallePedido")
    fun fetchTazOrderDetail(@Body request: CardOrderRequest): rx.c<ResultResponse>

    /**
     * Obtencion de compras TAZ
     * @parameter request
     * @return MovementQueryResponse
     */
    @Post("api/bdm/credito/taz/consultarComprasLDC")
    fun fetchTazPurchases(@Body request: CardOrderRequest): rx.c<MovementQueryResponse>

    /**
     * Obtencion de movimientos de abonos TAZ
     * @parameter request
     * @return MovementsSummaryResponse
     */
    @Post("api/bdm/credito/taz/movimientosAbonosTarjetaAzteca")
    fun fetchTazAbonosMovements(@Body request: ProductDaysRequest): rx.c<MovementsSummaryResponse>

    /**
     * Obtencion del estado de cuenta TAZ
     * @parameter request
     * @return MultiListResponse
     */
    @Post("api/bdm/credito/taz/estadoCuenta")
    fun fetchTazStatement(@Body request: CardOrderRequest): rx.c<MultiListResponse>

    /**
     * Cotizacion de disposicion de efectivo TAZ
     * @parameter request
     * @return CashProvisionTAZResponse
     */
    @Post("api/bdm/credito/disposicion/efectivo/cotizador/taz")
    fun quoteCashProvisionTaz(@Body request: AmountRequest): rx.c<CashProvisionTAZResponse>

    /**
     * Disposicion de efectivo TDC
     * @parameter request
     * @return CashProvisionExecuteTDCTAZResponse
     */
    @Post("api/bdm/credito/disposicion/efectivo/transferencia/efectivo/tdc")
    fun executeCashProvisionTdc(@Body request: TransferRequest): rx.c<CashProvisionExecuteTDCTAZResponse>

    /**
     * Consulta del deposito maximo de disposicion de efectivo TAZ
     * @parameter request
     * @return CashProvisionMBH1M053TAZResponse
     */
    @Post("api/bdm/credito/disposicion/efectivo/consulta/deposito/maximo/taz")
    fun fetchMaxDepositTaz(@Body request: FreeFieldRequest): rx.c<CashProvisionMBH1M053TAZResponse>

    /**
     * Liberacion de retencion de transferencia
     * @parameter request
     * @return RetentionRequestEntity
     */
    @Post("retiros/transferencia/liberarretencion")
    fun releaseRetention(@Body request: RetentionRequest): rx.c<RetentionRequestEntity>

    /**
     * Aplicacion de configuracion de tarjeta
     * @parameter request
     * @return LimitsBlockagesExecuteTAZResponse
     */
    @Post("api/bdm/configuracion/tarjeta/aplicar")
    fun applyCardLimits(@Body request: CardOperationRequest2): rx.c<LimitsBlockagesExecuteTAZResponse>

    /**
     * Consulta del deposito maximo de disposicion de efectivo TDC
     * @parameter request
     * @return CashProvisionMBH1M053TDCTAZResponse
     */
    @Post("api/bdm/credito/disposicion/efectivo/consulta/deposito/maximo/tdc")
    fun fetchMaxDepositTdc(@Body request: AccountMovementsRequest): rx.c<CashProvisionMBH1M053TDCTAZResponse>

    /**
     * Consulta de montos de saldo dispuesto
     * @parameter request
     * @return CashProvisionCommissionM055TDCTAZResponse
     */
    @Post("api/bdm/credito/disposicion/efectivo/consulta/montos/saldo/dispuesto")
    fun fetchCashProvisionCommission(@Body request: CardOperationRequest): rx.c<CashProvisionCommissionM055TDCTAZResponse>

    /**
     * Obtencion de informacion adicional de un movimiento SPEI
     * @parameter request
     * @return TransferDetails
     */
    @Post("saldos/movimientos/informacionadicional")
    fun fetchSpeiInfo(@Body request: MovementsSpeiInfoRequest): rx.c<TransferDetails>

    /**
     * Obtencion de informacion adicional de un movimiento
     * @parameter request
     * @return TransferDetail
     */
    @Post("saldos/movimientos/informacionadicional")
    fun fetchAdditionalInfo(@Body request: OperationQuery): rx.c<TransferDetail>

    /**
     * Obtencion del detalle de movimiento de cobranza
     * @parameter request
     * @return MovementDataResponse
     */
    @Post("api/bdm/credito/cobranza/consultarDetalleMovimiento")
    fun fetchMovementDetail(@Body request: DateRangeRequest):rx.c<MovementDataResponse>

    /**
     * Obtencion del historial de divisas
     * @parameter request
     * @return CurrencyHistoryResponse
     */
    @Post("api/bdm/serviciosDivisas/consultaHistorial")
    fun fetchCurrencyHistory(@Body request: AccountRequest): rx.c<CurrencyHistoryResponse>

    /**
     * Obtencion del historial de venta de divisas
     * @parameter request
     * @return CurrencyHistoryResponse
     */
    @Post("api/bdm/serviciosDivisas/consultaHistorialVenta")
    fun fetchCurrencySalesHistory(@Body request: AccountRequest): rx.c<CurrencyHistoryResponse>

    /**
     * Obtencion de los ultimos movimientos de tesoreria
     */
    @Post("api/bdm/tesoreria/ultimosMovimientos")
    fun fetchLatestTreasuryMovements(@Body request: AccountCodeRequest): rx.c<LastMovementsResponse>


    /**
     * Obtencion del pedido consolidado TAZ
     */
    @Post("api/bdm/credito/taz/consultaPedidoConsolidado")
    fun fetchConsolidatedOrder(@Body request: OrderLocationRequest): rx.c<OrdersResponse>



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
