/*
 * Read-write property delegate that keeps the client data in the host SegurosActivity, so
 * fragments of the same activity share one value.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

internal class ClienteResponseDelegate : ReadWriteProperty<Fragment, DatosClienteResponse?> {
    /**
     * Each read goes to the activity. A detached fragment or another host type gives null.
     */
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): DatosClienteResponse? =
        (thisRef.activity as? SegurosActivity)?.getClientData()

    /**
     * With no SegurosActivity host, the write is silently dropped, and a later read still returns
     * null.
     */
    override operator fun setValue(thisRef: Fragment, property: KProperty<*>, response: DatosClienteResponse?) {
        (thisRef.activity as? SegurosActivity)?.setClientData(response)
    }
}
