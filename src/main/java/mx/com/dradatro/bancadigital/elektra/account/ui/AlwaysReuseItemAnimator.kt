/*
 * Animator that always lets RecyclerView reuse an updated view holder, with or without payloads,
 * so changes animate in place instead of cross-fading two holders.
 */
package mx.com.dradatro.bancadigital.elektra.account.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class AlwaysReuseItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any?>): Boolean {
        return true
    }
}
