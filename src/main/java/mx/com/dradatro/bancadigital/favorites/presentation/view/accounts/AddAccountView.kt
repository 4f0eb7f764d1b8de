/*
 * Declares the screen callbacks for a loading dialog, an error alert, closing a dialog and
 * enabling search.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts

import net.grandcentrix.thirtyinch.TiView

interface AddAccountView : TiView {
    fun showLoading()

    fun hideLoading()

    fun showError(title: String?)

    fun dismissDialog()

    fun setSearchEnabled(enabled: Boolean)
}
