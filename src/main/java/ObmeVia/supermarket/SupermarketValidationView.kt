/*
 * TiView contract for the TAZ commerce validation screen, covering category info, progress, alerts
 * and finishing. Four callbacks have default bodies that forward the view to
 * ValidationViewDefaults, and every helper there throws UnsupportedOperationException, so an
 * implementing screen must override each of those four it can receive.
 */
package ObmeVia.supermarket

import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.OriginAccount

import net.grandcentrix.thirtyinch.TiView

interface SupermarketValidationView : TiView {
    // The steps that do not take part in the TAZ validation keep the defaults below, which throw.
    fun showTazValidation(response: CommerceValidateTazResponse) =
        ValidationViewDefaults.showValidatedCommerce(this, response)

    fun showCommerceDetail(data: OriginAccount) = ValidationViewDefaults.showDetail(this, data)

    /**
     * hideKeyboard's default forwards to showEmpty, so a view that does not override it throws
     * whenever it is called.
     */
    fun hideKeyboard() = ValidationViewDefaults.showEmpty(this)

    /** The response is null when the failure happened before any TAZ validation response arrived. */
    fun showTazError(commerceValidateTazResponse: CommerceValidateTazResponse?) =
        ValidationViewDefaults.showValidationError(this, commerceValidateTazResponse)

    /**
     * Abstract, with no default body, so every implementation supplies it.
     */
    fun showInfoCategory(infoCat: String)

    fun setProgress(int: Int)

    fun showAlert(string: String)

    fun finish()

    // Default implementations are not supported and always throw.
    object ValidationViewDefaults {
        // @JvmStatic exposes each helper as a static method, so Java code can call
        // ValidationViewDefaults.showEmpty(view) without INSTANCE; the view argument is nullable
        // and never read.
        @JvmStatic
        fun showEmpty(supermarketValidationView: SupermarketValidationView?) {
            throw UnsupportedOperationException()
        }

        @JvmStatic
        fun showCategory(supermarketValidationView: SupermarketValidationView?, infoCat: String) {
            throw UnsupportedOperationException()
        }

        @JvmStatic
        fun showValidatedCommerce(supermarketValidationView: SupermarketValidationView?, response: CommerceValidateTazResponse?) {
            throw UnsupportedOperationException()
        }

        @JvmStatic
        fun showDetail(supermarketValidationView: SupermarketValidationView?, response: OriginAccount) {
            throw UnsupportedOperationException()
        }

        @JvmStatic
        fun showValidationError(supermarketValidationView: SupermarketValidationView?, response: CommerceValidateTazResponse?) {
            throw UnsupportedOperationException()
        }
    }
}
