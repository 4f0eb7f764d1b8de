package mx.com.dradatro.bancadigital.common.util

/**
 * Runs [action] in place; it lets a screen state a side task (such as sending the last location)
 * as one block at the point where it must happen.
 */
inline fun runAction(action: () -> Unit) {
    action()
}
