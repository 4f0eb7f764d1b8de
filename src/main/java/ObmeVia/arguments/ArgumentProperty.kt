package ObmeVia.arguments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Delegate that reads a fragment argument by key; null when there are no arguments or no value.
class ArgumentProperty<out T>(private val argumentKey: String) {

    /**
     * The cast is unchecked, so a stored value of another type only fails where the result is used
     * as T.
     */
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val args = thisRef.arguments
        @Suppress("UNCHECKED_CAST")
        return args?.get(argumentKey) as T
    }
}
