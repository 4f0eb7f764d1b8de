package ObmeVia.views2

import net.grandcentrix.thirtyinch.TiView

/**
 * Presenter-facing view controlling the menu, header and footer visibility.
 */
interface MenuView : TiView {
    fun showFooter()
    fun hideFooter()
    fun showMenu()
    fun hideMenu()
    fun showHeader()
    fun refreshMenu()
    fun clearMenu()
}
