/*
 * View contract for picking one option from a ValuePair list, with empty and loading states.
 */
package ObmeVia.updatedataview

import ObmeVia.creditcatalog.ValuePair

import net.grandcentrix.thirtyinch.TiView

interface SelectionView : TiView{
    fun getSelectedId(): String?
    fun showOptions(states: List<ValuePair>)
    fun showEmpty()
    fun hideLoading()
}
