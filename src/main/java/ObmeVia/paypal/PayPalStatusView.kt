package ObmeVia.paypal

import net.grandcentrix.thirtyinch.h

/**
 * View contract for a PayPal operation showing loading, empty or success states.
 */
interface PayPalStatusView : h {

    fun showEmptyState()

    fun showLoading()

    fun showSuccess()
}
