/*
 * Shows a product's name and its specification list, which here, unlike in ProductDetailsView,
 * cannot be null.
 */
package ObmeVia.view9

import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails

import net.grandcentrix.thirtyinch.TiView

interface ProductSpecsView : TiView {

    fun showSpecifications(specifications: ArrayList<ProductDetails.ProductSpecification>)
    
    fun showProductName(productName: String)
}
