/*
 * Extends the address form contract with product content: title, description, specifications,
 * plans, a city and a warning, plus empty, error and retry states.
 */
package ObmeVia.view9

import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails

interface ProductDetailsView : AddressFormView {

    /**
     * specifications may be null here and in showProductSpecs, but plans may not.
     */
    fun showSpecifications(specifications: ArrayList<ProductDetails.ProductSpecification>?)
    fun showPlans(plans: ArrayList<ProductDetails.ProductImage>)
    fun showCity(city: String?)

    fun showWarning(warning: String?)
    fun showProductSpecs(productName: String, specifications: ArrayList<ProductDetails.ProductSpecification>?)

    fun showTitle(title: CharSequence?)
    fun showDescription(description: String?)
    fun showEmpty()
    
    fun showError(errorMessage: String?)
    
    fun showRetry()
}
