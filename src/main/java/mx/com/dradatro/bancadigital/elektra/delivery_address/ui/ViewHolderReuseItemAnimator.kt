/*
 * Lets RecyclerView always reuse the existing view holder when an item changes, with or without
 * payloads, instead of the default animator's cross-fade between two holders.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ViewHolderReuseItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
        return true
    }
}
