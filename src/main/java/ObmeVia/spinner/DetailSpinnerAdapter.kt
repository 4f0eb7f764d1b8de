package ObmeVia.spinner

import android.content.Context
import android.widget.ArrayAdapter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Spinner adapter for a list of detail lines (plain strings), shown with the app's simple
 * spinner row (item_up_spn_simple, text in txv_text) for both the closed and the drop-down view.
 */
class DetailSpinnerAdapter(context: Context, details: List<String>) :
    ArrayAdapter<String>(context, R.layout.item_up_spn_simple, R.id.txv_text, details) {

    init {
        setDropDownViewResource(R.layout.item_up_spn_simple)
    }
}
