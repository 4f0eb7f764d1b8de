/*
 * Declares the loading show and hide calls a ThirtyInch presenter can make on this view.
 */
package ObmeVia.view5

import net.grandcentrix.thirtyinch.TiView

interface ContractView : TiView {
    fun hideLoading()
    fun showLoading()
}
