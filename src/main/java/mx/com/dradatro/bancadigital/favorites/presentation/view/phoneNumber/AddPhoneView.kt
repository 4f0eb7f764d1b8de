/*
 * View contract that a ThirtyInch presenter drives while adding a phone: loading indicator,
 * errors, authentication state and empty state.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber

import net.grandcentrix.thirtyinch.TiView

interface AddPhoneView : TiView {
    fun showLoading()

    fun hideLoading()

    fun showError(message: String)

    fun setAuthenticated(isAuthenticated: Boolean)

    fun showEmptyState()
}
