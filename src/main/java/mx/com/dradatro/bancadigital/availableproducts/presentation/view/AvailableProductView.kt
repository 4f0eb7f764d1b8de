/*
 * Contract a ThirtyInch presenter uses to drive the available-products screen: switching between
 * form and loading states, showing eligibility lists, product permissions and promotion cards, and
 * updating flags.
 */
package mx.com.dradatro.bancadigital.availableproducts.presentation.view

import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion
import mx.com.dradatro.bancadigital.availableproducts.data.model.InsuranceEligibility
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPermissions

import net.grandcentrix.thirtyinch.TiView

interface AvailableProductView : TiView {

    fun showView(displayView: DisplayView)

    /***
     * Update flags
     */
    fun getFlagBigAndCompleteFile(nameCompany:String, product: Boolean, product2: Boolean = false,noApply:Boolean = false, account: Boolean = false)

    /**
     * Update product list.
     *
     * @param products list for update.
     */
    fun showProductList(products: List<InsuranceEligibility>)

    /**
     * Show loading view.
     */
    fun showLoading()

    /**
     * Hide loading view.
     */
    fun hideLoading()

    fun showProduct(product: ProductPermissions)

    fun showPromotions(products: ArrayList<CardPromotion>)

    /**
     * Passed to showView to choose between the form state and the loading state.
     */
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }
}
