/*
 * Wraps a value so it is handed out once; later reads return null.
 */
package ObmeVia.event

class Event<out T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

}
