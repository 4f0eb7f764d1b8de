/*
 * Defines the ThirtyInch view calls that show or hide progress and show content.
 */
package ObmeVia.view3

import net.grandcentrix.thirtyinch.TiView

interface PaymentView : TiView {

    fun showProgress()
    fun hideProgress()
    fun showContent()
}
