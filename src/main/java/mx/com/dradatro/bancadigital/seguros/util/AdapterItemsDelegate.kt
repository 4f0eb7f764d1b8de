/*
 * Property delegate that reads the ocupaciones list from the fragment's parent
 * DatosAseguradoFragment.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.seguros.presentation.view.DatosAseguradoFragment

internal class AdapterItemsDelegate {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): List<ClsItemsAdapter> {
        // The list is re-read on every access, so it follows the parent's current value; with no
        // such parent the result is an empty list rather than null.
        return (thisRef.parentFragment as? DatosAseguradoFragment)?.ocupaciones ?: emptyList()
    }
}
