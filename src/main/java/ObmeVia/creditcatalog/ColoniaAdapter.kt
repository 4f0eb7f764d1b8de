package ObmeVia.creditcatalog

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The neighbourhoods (colonias) of a postal code in the address form's spinner, one text row
 * each; the first entry is the "Selecciona" prompt the screen puts at index 0.
 */
class ColoniaAdapter(context: Context, colonias: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, colonias) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
