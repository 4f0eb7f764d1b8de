/*
 * Shows neighborhood items as spinner rows in a RecyclerView. Each bound row gets the same
 * selection listener, so a tap reports that row's item to one shared handler.
 */
package ObmeVia.spinner

import ObmeVia.postalcode.NeighborhoodItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R

class ItemSpinnerAdapter(
  private val array: List<NeighborhoodItem>,
  private val mHandler: ItemViewHolder.ItemSelectionListener
) : RecyclerView.Adapter<ItemViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    // The row is inflated against the parent for layout params but not attached, because
    // RecyclerView attaches it.
    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_spinner_item, parent, false)
    return ItemViewHolder(itemView)
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    // Position indexes the list directly, so it must stay in step with getItemCount.
    holder.bindItem(array[position], mHandler)
  }

  override fun getItemCount(): Int {
    return array.size
  }

}
