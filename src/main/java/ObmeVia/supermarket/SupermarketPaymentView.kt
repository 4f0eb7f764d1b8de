/*
 * TiView screen contract for a supermarket payment: it shows commerce and QrResponse validation
 * data, loading and retry states, and reports errors, statuses and messages as integer codes.
 */
package ObmeVia.supermarket

import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceInfo
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrResponse

import net.grandcentrix.thirtyinch.TiView

interface SupermarketPaymentView : TiView {
    fun showCommerceInfo(info: CommerceInfo)

    fun showLoading()

    fun hideLoading()

    fun showErrorCode(code: Int)

    fun showStatusCode(code: Int)

    fun showValidationInfo(info: QrResponse)

    fun showMessageCode(code: Int)

    fun showRetry()

    /** 1 while a request runs, 0 when it ends. */
    fun setProgress(state: Int)
}
