/*
 * Property delegate that hands a fragment the seguroName of its host SegurosActivity, and null
 * when the fragment is detached or hosted by another activity.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity

internal class ActivityTextDelegate {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
        return (thisRef.activity as? SegurosActivity)?.seguroName
    }
}
