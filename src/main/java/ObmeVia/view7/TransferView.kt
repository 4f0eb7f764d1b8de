/*
 * ThirtyInch view contract that a presenter drives to toggle progress and loading indicators and
 * to show error or confirmation messages with a title.
 */
package ObmeVia.view7

import net.grandcentrix.thirtyinch.TiView

interface TransferView : TiView {

    fun showProgress()

    fun hideProgress()

    fun showError(title: String, message: String)

    fun showLoading()

    fun hideLoading()

    fun showConfirmation(title: String, message: String)
}
