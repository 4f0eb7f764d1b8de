/*
 * Declares a ThirtyInch view contract that switches between a form and a loading display, lists
 * accounts (the list may be null), shows an error message and shows a confirmation with a folio
 * and a clave.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyqr.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface CoDiAmountView : TiView {

    fun showView(display: DisplayView)

    fun showAccounts(response: List<AccountProduct>?)

    fun showError(message: String)

    fun showConfirmation(folio: String, clave: String)

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }
}
