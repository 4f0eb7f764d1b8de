package mx.com.dradatro.bancadigital.seguros.presentation.view

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ItemDescription
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import ObmeVia.postalcode.PostalCodeResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * The insured-data screen as its presenter and its child fragments (for me, for a third party)
 * see it.
 */
interface SegurosView : TiView {
    val isAptoPrimeraPersona: Boolean
    val isAptoTerceraPersona: Boolean

    /** Whether the offer can be contracted for a third person, so the address is completed by postal code. */
    fun isSegurosEnabled(): Boolean = isAptoTerceraPersona

    /** Whether the states catalogue is still to be loaded. */
    fun isPending(): Boolean

    fun showError(message: String)
    fun showConfirmDialog(title: String?, message: String, accept: (() -> Unit)? = null)
    fun showSegurosLimitError(title: String?, message: String, accept: (() -> Unit)?)
    fun showProgress()
    fun onBack()
    fun onContinue()
    fun showSections(estados: List<ItemDescription>)
    fun showItems(ocupaciones: List<ClsItemsAdapter>)
    fun showOptions(catalogPostalCodeResponse: PostalCodeResponse)
    fun refreshData()
    fun showClientData(dataClienteResponse: DatosClienteResponse, codi: PostalCodeResponse?)
    fun showMessage(cp: String)
    fun showTerms()
    fun showEmptyState()
    fun showSuccess()
}
