package ObmeVia.presentation

import net.grandcentrix.thirtyinch.h

/**
 * Screen contract a presenter drives to switch between the loading, list and empty states.
 */
interface ScreenView:h {
    fun showLoading()
    fun showList()
    fun hideLoading()
    fun showEmpty()
}
