/*
 * Property delegate that returns the clientDataRequest of the fragment's parent
 * DatosAseguradoFragment and fails instead of returning null.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import ObmeVia.offers.ClientDataRequest
import mx.com.dradatro.bancadigital.seguros.presentation.view.DatosAseguradoFragment
import kotlin.reflect.KProperty

internal class ClientRequestDelegate {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): ClientDataRequest {
        // Throws IllegalArgumentException if the parent is missing, is of another type, or holds
        // no request.
        return (thisRef.parentFragment as? DatosAseguradoFragment)?.clientDataRequest
            ?: throw IllegalArgumentException("DataClientRequest object not found")
    }
}
