package ObmeVia.supermarket

import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.OriginAccount

import net.grandcentrix.thirtyinch.TiView

/**
 * Implementations receive the validation results and the progress and keyboard commands for the
 * commerce validation screen.
 */
interface SupermarketValidationView : TiView {
    fun showTazValidation(response: CommerceValidateTazResponse)

    fun showCommerceDetail(data: OriginAccount)

    fun hideKeyboard()

    /** The response is null when the failure happened before any TAZ validation response arrived. */
    fun showTazError(commerceValidateTazResponse: CommerceValidateTazResponse?)

    fun showInfoCategory(infoCat: String)

    fun setProgress(int: Int)

    fun showAlert(string: String)

    fun finish()

    // Default implementations are not supported and always throw.
    object ValidationViewDefaults {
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
