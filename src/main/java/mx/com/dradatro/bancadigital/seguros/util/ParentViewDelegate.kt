/*
 * Property delegate that exposes the fragment's parent fragment as a SegurosView.
 */
package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosView
import kotlin.reflect.KProperty

internal class ParentViewDelegate {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): SegurosView {
        // requireParentFragment throws IllegalStateException when there is no parent. A parent
        // that does not implement SegurosView gives IllegalArgumentException.
        return thisRef.requireParentFragment() as? SegurosView ?: throw IllegalArgumentException(
            "${thisRef.javaClass.canonicalName} doesn´t implement DataosAseguradoView interface"
        )
    }
}
