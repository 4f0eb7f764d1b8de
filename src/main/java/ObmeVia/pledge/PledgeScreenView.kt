/*
 * View contract a presenter drives: progress and loading indicators, errors with retry, title and
 * subtitle, keyboard hiding and field clearing.
 */
package ObmeVia.pledge

import net.grandcentrix.thirtyinch.TiView

interface PledgeScreenView : TiView {

    fun showEmptyState()

    fun showErrorMessage(message: String)

    fun hideKeyboard()

    fun setLoadingVisible(visible: Boolean)

    fun showRetry()

    fun showProgress()

    fun hideProgress()

    fun showTitle(title: String)

    fun showSubtitle(subtitle: String)

    fun clearFields()
}
