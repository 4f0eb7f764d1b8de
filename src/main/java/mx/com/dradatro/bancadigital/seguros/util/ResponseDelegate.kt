/*
 * Read-write property delegate that stores the insurance catalog response in the host
 * SegurosActivity, so sibling fragments see the same detail.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

internal class ResponseDelegate : ReadWriteProperty<Fragment, InsuranceCatalogResponse?> {
    /**
     * Reading from a detached fragment, or one under another activity, gives null.
     */
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): InsuranceCatalogResponse? =
        (thisRef.activity as? SegurosActivity)?.getSeguroDetail()

    /**
     * Without a SegurosActivity host, the assignment is lost, and later reads keep returning null
     * rather than the value just set.
     */
    override operator fun setValue(thisRef: Fragment, property: KProperty<*>, response: InsuranceCatalogResponse?) {
        (thisRef.activity as? SegurosActivity)?.setSeguroDetail(response)
    }
}
