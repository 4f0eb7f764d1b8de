/*
 * Read-write Boolean delegate backed by the additional flag of the host SegurosActivity, shared
 * across its fragments.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

internal class TertiaryFlagDelegate : ReadWriteProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        // Reads give false when no SegurosActivity host is attached.
        return (thisRef.activity as? SegurosActivity)?.isAdditional() ?: false
    }

    /**
     * Without a SegurosActivity host, the new value is silently ignored.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        (thisRef.activity as? SegurosActivity)?.setAdditional(value)
    }
}
