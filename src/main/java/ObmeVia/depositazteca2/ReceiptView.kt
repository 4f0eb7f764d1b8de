/*
 * ThirtyInch view contract for a receipt screen: show or hide loading, then render the deposit
 * validation response.
 */
package ObmeVia.depositazteca2

import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse

import net.grandcentrix.thirtyinch.TiView

interface ReceiptView : TiView {

    fun showLoading()

    fun hideLoading()

    fun showReceipt(depositValidateResponse: DepositValidateResponse)
}
