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

    // Flow callbacks of the photo request presenter, carried by the calls above as the photo
    // preview screen implements them: refreshMenu hides and clearMenu shows the loading dialog,
    // showMenu closes, hideMenu confirms, hideFooter retakes and showFooter rejects the photo.
    fun hideLoading() = refreshMenu()
    fun showLoading() = clearMenu()
    fun exitFlow() = showMenu()
    fun onOperationSuccess() = hideMenu()
    fun onRetrySuccess() = hideMenu()
    fun restartCapture() = hideFooter()
    fun showIneScreen() = showFooter()
}
