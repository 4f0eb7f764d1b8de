package mx.com.dradatro.bancadigital.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * T is contravariant, so a holder for a supertype may accept items of any subtype.
 */
abstract class BaseViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView)
