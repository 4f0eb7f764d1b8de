package ObmeVia.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

/**
 * The dollar buy/sell screen. The presenter reaches some functions under its own names
 * (setLoading, showSellDetails, showExecuteResult), which forward to the screen's.
 */
interface BuyCashDollarView : TiView {

    /** 1 shows the progress dialog, 0 hides it. */
    fun showProgress(status: Int)

    /** The customer's dollar operation limits and the current quotes. */
    fun onConfigurationLoaded(
        cliente_nuevo: String,
        monto_minimo: String,
        monto_maximo: String,
        opera: String,
        cancelaciones_permitida: String,
        activeCanceled: String?,
        activeDate: String?,
        params1: String,
        compra_activa: String,
        monto_maximo_cliente: String,
        unblockDate: String?,
        cotizacion_vigente: String,
        tcAppBase: String,
        tcSucSegui: String,
        estatusSegui: String
    )

    fun onAccountSelected(selectedProduct: AccountProduct?)

    fun onShowQrCode()

    fun onOperationConfirmed(folio: String, claveRastreo: String, numOpe: String, tittleProduct: String, monto: String)

    fun setLoading(status: Int) = showProgress(status)

    fun showSellDetails(
        newClient: String,
        minAmount: String,
        maxAmount: String,
        operates: String,
        allowedCancellations: String,
        madeCancellations: String?,
        unlockDate: String?,
        geolocation: String,
        activePurchase: String,
        clientMaxAmount: String,
        lastCancelledDate: String?,
        currentQuote: String,
        baseExchangeRate: String,
        trackingExchangeRate: String,
        trackingStatus: String
    ) = onConfigurationLoaded(
        newClient, minAmount, maxAmount, operates, allowedCancellations, madeCancellations, unlockDate,
        geolocation, activePurchase, clientMaxAmount, lastCancelledDate, currentQuote, baseExchangeRate,
        trackingExchangeRate, trackingStatus
    )

    fun showExecuteResult(folio: String, validity: String, quoteId: String, productId: String, quoteAmount: String) =
        onOperationConfirmed(folio, validity, quoteId, productId, quoteAmount)
}
