package mx.com.dradatro.bancadigital.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * T is contravariant, so a holder for a supertype may accept items of any subtype.
 */
abstract class BaseViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** Shows item, the element at position, in this row. */
    abstract fun bind(item: T, position: Int)
}
