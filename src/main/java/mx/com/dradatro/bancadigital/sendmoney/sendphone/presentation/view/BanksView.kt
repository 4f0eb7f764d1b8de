/*
 * Contract a ThirtyInch presenter uses to drive the bank screen: bank code, name and detail,
 * messages and the loading state.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface BanksView: TiView {
    fun showBankDetails(bankCode: String, bankName: String, bankDetail: String)
    fun showBankName(bankName: String)
    fun showMessage(message: String)
    fun setDisplayView(displayView: DisplayView)
    fun hideLoading()

    enum class DisplayView{
        FORM_VIEW,
        LOADING_VIEW,
    }
}
