/*
 * Contract for property delegates: these getValue and setValue operators let a class back a var
 * with by.
 */
package ObmeVia.properties

import kotlin.reflect.KProperty

interface ReadWriteProperty <T,V> {
    public operator fun getValue(thisRef: T, property: KProperty<*>): V

    public operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
