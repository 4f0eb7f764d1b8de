/*
 * ThirtyInch view contract letting a presenter switch checkout steps and show messages.
 */
package ObmeVia.view2

import net.grandcentrix.thirtyinch.TiView

interface CheckoutView : TiView {
    fun showStep(step: Int)

    fun showMessage(title: String, message: String)
}
