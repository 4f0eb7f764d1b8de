/*
 * Screen contract that receives one loaded ProductDetails with a nullable placeholderResId String
 * and toggles loading.
 */
package ObmeVia.view9

import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails

import net.grandcentrix.thirtyinch.TiView

interface ProductLoadView : TiView {
    fun showProductDetails(productDetails: ProductDetails, placeholderResId: String?)
    fun setLoading2(isLoading: Boolean)
}
