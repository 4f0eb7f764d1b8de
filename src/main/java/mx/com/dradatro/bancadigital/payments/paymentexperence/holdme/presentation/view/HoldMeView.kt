package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view

import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

/**
 * What HoldMePresenter shows. The flow's activity and its offer screen both implement it; each
 * step has an empty default, so a screen overrides only the steps it draws.
 */
interface HoldMeView : TiView {

    /** 1 opens the loading indicator when a request starts and 0 closes it when it ends. */
    fun showError(code: Int)

    /** The customer's plan status and the order category text. */
    fun showHoldMeStatus(infoHoldMe: HoldMeInfoResponse, catPedido: String) {}

    /** The accounts the payment can be charged to, and the step index the presenter is on. */
    fun showAccounts(accountProducts: List<AccountProduct>, step: Int) {}

    /** The folio of the accepted plan. */
    fun showFolio(folio: String) {}

    /** Shows the loading indicator while a follow-up request runs. */
    fun showLoading9() {}
}
