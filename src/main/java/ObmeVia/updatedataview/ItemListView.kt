package ObmeVia.updatedataview

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.LocationDetail

import net.grandcentrix.thirtyinch.TiView

/**
 * Lists LocationDetail items and reports loading errors.
 */
interface ItemListView : TiView{
    fun showLoadingError()
    fun hideLoading()
    fun showProducts(products: List<LocationDetail>)
}
