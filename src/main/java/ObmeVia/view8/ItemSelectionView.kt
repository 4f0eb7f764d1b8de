package ObmeVia.view8

import ObmeVia.postalcode.NeighborhoodItem
import net.grandcentrix.thirtyinch.TiView

/**
 * Views for picking an item from a NeighborhoodItem list; errors arrive as a message string.
 */
interface ItemSelectionView : TiView {
    fun showLoading()
    /** The lookup finished, with items or with an error. */
    fun hideLoading()
    fun showItems(items: List<NeighborhoodItem>)
    fun showItemError(message: String)

}
