/*
 * Thin presenter that forwards a loading flag, or product details with a product string, to the
 * view, and does nothing without one.
 */
package ObmeVia.presenter8

import ObmeVia.view9.ProductLoadView
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import net.grandcentrix.thirtyinch.TiPresenter

class ProductActionPresenter : TiPresenter<ProductLoadView>() {

    fun setLoading(flag: Boolean) {
        view?.setLoading2(flag)
    }

    fun showDetail(productDetail: ProductDetails, prduct: String?) {
        view?.showProductDetails(productDetail, prduct)
    }
}
