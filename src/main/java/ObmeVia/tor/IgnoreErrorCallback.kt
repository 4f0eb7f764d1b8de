package ObmeVia.tor

import rx.functions.Action1

/**
 * A single stateless instance shared by every caller, used when the name lookup fails and
 * firstName keeps its current value.
 */
object IgnoreErrorCallback : Action1<Throwable?> {
    override fun call(e: Throwable?) {
        // Errors while loading the customer's name are ignored.
    }
}
