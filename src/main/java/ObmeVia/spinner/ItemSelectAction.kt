package ObmeVia.spinner

import rx.functions.Action1
import ObmeVia.postalcode.NeighborhoodItem

// Forwards a click on the row to the selection listener.
internal class ItemSelectAction(
  private val listener: ItemViewHolder.ItemSelectionListener,
  private val item: NeighborhoodItem
) : Action1<Void> {

  /**
   * The click payload is ignored; the item captured at bind time is what gets reported.
   */
  override fun call(v: Void?) {
    listener.onItemSelected(item)
  }
}
