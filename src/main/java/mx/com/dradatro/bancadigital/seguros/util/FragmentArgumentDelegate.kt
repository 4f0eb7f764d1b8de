package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * A fragment property read from the fragment's arguments under the property's own name (for
 * example `seguroType`); null while the arguments lack it or hold a value of another type.
 */
inline fun <F : Fragment, reified T> createP(): ReadOnlyProperty<F, T?> =
    ReadOnlyProperty { thisRef, property -> thisRef.arguments?.get(property.name) as? T }
