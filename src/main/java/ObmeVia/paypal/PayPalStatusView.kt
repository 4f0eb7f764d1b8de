/*
 * View contract with three states: empty, loading and success.
 */
package ObmeVia.paypal

import net.grandcentrix.thirtyinch.TiView

interface PayPalStatusView : TiView {

    fun showEmptyState()

    fun showLoading()

    fun showSuccess()
}
