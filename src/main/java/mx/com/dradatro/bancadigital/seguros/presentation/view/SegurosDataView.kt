/*
 * Declares the screen callbacks that SegurosDataPresenter drives: loading toggles, error display
 * with an optional folio, and account data shown with the user's name.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.view

import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import net.grandcentrix.thirtyinch.TiView

interface SegurosDataView : TiView{
    fun showUserName(username: String)
    fun showLoading()
    fun hideLoading()
    fun showError(folio: String?, descripcion: String)
    fun showAccountData(catalogResponse: InsuranceCatalogResponse)
}
