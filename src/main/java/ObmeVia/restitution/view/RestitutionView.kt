/*
 * ThirtyInch view contract for restitution, covering a nullable item list, a loading dialog and
 * titled result dialogs.
 */
package ObmeVia.restitution.view

import ObmeVia.creditcatalog.ValuePair
import net.grandcentrix.thirtyinch.TiView

interface RestitutionView : TiView {

    fun showItems(items: List<ValuePair>?)

    fun hideLoading()

    fun showDialog(title: String, message: String, success: Boolean)

    fun showLoadingDialog()
}
