/*
 * Declares the screen contract for the pay-by-notification flow: switching between the form and
 * loading displays, showing a loading state and listing cash accounts.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybynotification.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface CoDiNotificationDataView: TiView {

    fun showView(displayView: DisplayView)

    enum class DisplayView {
        FORM_VIEW,

        LOADING_VIEW,
    }

    fun showLoading()
    fun showAccounts(cashAccounts: List<AccountProduct>?)
}
