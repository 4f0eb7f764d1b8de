/*
 * Callback for a tapped list item, giving its view and position.
 */
package mx.com.dradatro.bancadigital.sendmoney.util

import android.view.View

interface OnItemClickListener {
    fun onItemClick(itemView: View, position: Int)
}
