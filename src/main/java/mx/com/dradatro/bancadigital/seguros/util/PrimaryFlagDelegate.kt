/*
 * Read-write Boolean delegate backed by the retry flag of the host SegurosActivity, shared by all
 * fragments in that activity.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

internal class PrimaryFlagDelegate : ReadWriteProperty<Fragment, Boolean> {
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        // Reads give false when the fragment is detached or the host is another activity.
        return (thisRef.activity as? SegurosActivity)?.isRetry() ?: false
    }

    /**
     * With no SegurosActivity host, the value is discarded.
     */
    override operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        (thisRef.activity as? SegurosActivity)?.setRetry(value)
    }
}
