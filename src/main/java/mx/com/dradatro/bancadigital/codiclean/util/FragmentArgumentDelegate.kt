/*
 * Property delegate reading its key from the fragment's arguments on each access. Missing
 * arguments or a missing key give null.
 */
package mx.com.dradatro.bancadigital.codiclean.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T> (
    private val key: String
): ReadOnlyProperty<Fragment, T> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return thisRef.arguments?.get(key) as T
    }
}
