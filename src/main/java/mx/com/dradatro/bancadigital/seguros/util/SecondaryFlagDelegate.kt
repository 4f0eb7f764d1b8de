/*
 * Read-write Boolean delegate backed by the third-party flag of the host SegurosActivity, shared
 * across its fragments.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

internal class SecondaryFlagDelegate : ReadWriteProperty<Fragment, Boolean> {
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        // Reads give false when the host is missing or is not a SegurosActivity.
        return (thisRef.activity as? SegurosActivity)?.isThirdParty() ?: false
    }

    /**
     * With no SegurosActivity host, the write has no effect.
     */
    override operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        (thisRef.activity as? SegurosActivity)?.setThirdParty(value)
    }
}
