/*
 * Holds a non-null value that is set after construction; reading it before the first write throws
 * IllegalStateException naming the property.
 */
package ObmeVia.properties

import kotlin.reflect.KProperty

internal class NotNullVar<T : Any>() : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }
}
