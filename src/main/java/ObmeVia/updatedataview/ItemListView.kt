package ObmeVia.updatedataview

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.LocationDetail

import net.grandcentrix.thirtyinch.TiView

/**
 * Lists LocationDetail items and reports loading errors.
 */
interface ItemListView : TiView{
    /** The postal code lookup failed: the postal code can be typed again. */
    fun showLoadingError() = enablePostalCodeInput()
    fun hideLoading()
    /** The neighbourhoods (colonias) of the postal code. */
    fun showProducts(products: List<LocationDetail>) = showPostalCodeDetail(products)

    fun showLoading()
    fun showPostalCodeDetail(detalleCP: List<LocationDetail>)
    fun enablePostalCodeInput()

    /** Asks for the neighbourhoods of the postal code typed so far. */
    fun requestColonias()
}
