/*
 * Holds one spinner row, shows the neighborhood name and turns label taps into selection
 * callbacks.
 */
package ObmeVia.spinner

import com.jakewharton.rxbinding.view.RxView
import ObmeVia.postalcode.NeighborhoodItem
import rx.android.schedulers.AndroidSchedulers
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bazdigitalmovil.R

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  interface ItemSelectionListener {
    fun onItemSelected(selectedItem: NeighborhoodItem?)
  }

  /**
   * Null if the row layout has no txtItem view.
   */
  private var itemLabel: TextView? = itemView.findViewById(R.id.txtItem)

  fun bindItem(item: NeighborhoodItem, colonyHandler: ItemSelectionListener) {
    itemLabel?.text = item.colonia

    // The non-null assertion throws if txtItem was missing. After a tap, further taps within 100
    // ms are dropped, and the callback runs on the main thread.
    RxView.clicks(itemLabel!!)
        .throttleFirst(100, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ItemSelectAction(colonyHandler, item))
  }
}
