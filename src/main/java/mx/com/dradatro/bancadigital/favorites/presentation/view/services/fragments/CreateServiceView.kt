/*
 * Defines what the favorite-service creation presenter can ask of its view: a stream of alias
 * text, loading state, result dialogs and alias-error display, all on a ThirtyInch view.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import net.grandcentrix.thirtyinch.TiView
import rx.Observable

interface CreateServiceView : TiView {
    fun aliasTextChanges(): Observable<CharSequence>

    fun showLoading()

    fun hideLoading()

    fun showErrorDialog(message: String, folio: String)

    @ApiMarker
    fun showAliasError(error: InputAliasError)

    fun showSuccessDialog(username: String)

    enum class InputAliasError {
        ERROR_NULL, ERROR_EMPTY, NOT_ERROR
    }
}
