package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

/**
 * The state of the flow kept on SegurosActivity: whether the insurance is being contracted for a
 * third person. Reads false and ignores writes while detached or hosted elsewhere.
 */
internal class SegurosStateDelegate : ReadWriteProperty<Fragment, Boolean> {
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean =
        (thisRef.activity as? SegurosActivity)?.isThirdParty() ?: false

    override operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        (thisRef.activity as? SegurosActivity)?.setThirdParty(value)
    }
}
