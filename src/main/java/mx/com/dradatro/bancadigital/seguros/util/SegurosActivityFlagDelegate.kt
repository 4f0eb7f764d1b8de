/*
 * Backs a Boolean Fragment property with the ready flag of its host SegurosActivity. Reads give
 * false, and writes are dropped, when the fragment is detached or is hosted by another activity.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

class SegurosActivityFlagDelegate : ReadWriteProperty<Fragment, Boolean> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        val activity = thisRef.activity as? SegurosActivity
        return activity?.isReady() ?: false
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        val activity = thisRef.activity as? SegurosActivity
        activity?.setReady(value)
    }
}
