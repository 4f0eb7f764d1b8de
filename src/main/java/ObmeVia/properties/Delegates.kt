/*
 * Factory that returns a fresh NotNullVar delegate for a non-null property.
 */
package ObmeVia.properties

object Delegates {
    fun<T : Any> notNull() : ReadWriteProperty<Any?, T> {
        return NotNullVar()
    }
}
