/*
 * Adapts a four-argument lambda into AdapterView.OnItemSelectedListener, forwarding each selection
 * unchanged; losing the selection calls nothing.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.view.View
import android.widget.AdapterView

class ItemSelectedListener(
    private val listener: (
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) -> Unit
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        listener(
            parent,
            view,
            position,
            id
        )
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // No op
    }

}
