/*
 * Contract for a product list screen: loading, the item list, or an error.
 */
package ObmeVia.view8

import ObmeVia.postalcode.NeighborhoodItem
import net.grandcentrix.thirtyinch.TiView

interface ProductPickerView : TiView {
    fun showLoading()
    fun hideLoading()
    fun showProducts(products: List<NeighborhoodItem>)
    fun showProductError(message: String)
}
