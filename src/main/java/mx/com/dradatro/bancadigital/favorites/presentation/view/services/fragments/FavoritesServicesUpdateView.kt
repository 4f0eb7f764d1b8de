/*
 * Defines the callbacks a favorite-service update screen receives: alias validation results,
 * loading state, the validated reference, messages, the update result and completion. Unlike
 * CreateServiceView, it does not extend TiView.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse

interface FavoritesServicesUpdateView {

    fun showAliasError(error: InputAliasError)

    fun showLoading()

    fun hideLoading()

    fun showReference(response: ValidateReferenceResponse?)

    fun showMessage(message: String)

    fun showResult(success: Boolean, message: String?)

    fun onUpdateFinished()
    enum class InputAliasError {
        ERROR_NULL, ERROR_EMPTY, NOT_ERROR
    }
}
