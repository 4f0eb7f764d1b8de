/*
 * Thirtyinch view contract whose presenter switches it between loading, list and empty states.
 */
package ObmeVia.presentation

import net.grandcentrix.thirtyinch.TiView

interface ScreenView:TiView {
    fun showLoading()
    fun showList()
    fun hideLoading()
    fun showEmpty()
}
