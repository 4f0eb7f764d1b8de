/*
 * Sends a product's name and its list of specifications to a ProductSpecsView.
 */
package ObmeVia.presenter8

import ObmeVia.view9.ProductSpecsView
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import net.grandcentrix.thirtyinch.TiPresenter

class ProductPresenter2 : TiPresenter<ProductSpecsView>() {

    fun showProduct(productName: String, productSpecifications: ArrayList<ProductDetails.ProductSpecification>?) {
        //
        // Set product name
        //
        val view = getView()
        view?.showProductName(productName)
        //
        // Show specifications
        //
        if (productSpecifications != null &&
                !productSpecifications.isEmpty()) {
            view?.showSpecifications(productSpecifications)
        }
    }

}
