/*
 * Property delegate that reads the estados list from the fragment's parent DatosAseguradoFragment.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.ItemDescription
import mx.com.dradatro.bancadigital.seguros.presentation.view.DatosAseguradoFragment
import kotlin.reflect.KProperty

internal class InsuredListDelegate {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): List<ItemDescription> {
        // The value is fetched again on each access. With no matching parent it is an empty list,
        // never null.
        return (thisRef.parentFragment as? DatosAseguradoFragment)?.estados ?: emptyList()
    }
}
