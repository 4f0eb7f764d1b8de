/*
 * View contract: show a message or an empty view, dismiss a dialog.
 */
package ObmeVia.message

import net.grandcentrix.thirtyinch.TiView

interface MessageView : TiView {

    fun showMessage(message: String)

    fun showEmptyView()

    fun dismissDialog()

}
