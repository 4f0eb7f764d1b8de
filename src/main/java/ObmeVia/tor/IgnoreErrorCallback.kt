package ObmeVia.tor

import ObmeVia.functions.ActionCallback

/**
 * A single stateless instance shared by every caller, used when the name lookup fails and
 * firstName keeps its current value.
 */
object IgnoreErrorCallback : ActionCallback<Throwable?> {
    override fun call(e: Throwable?) {
        // Errors while loading the customer's name are ignored.
    }
}
