package ObmeVia.aboutyou2

import ObmeVia.functions.ActionCallback

/**
 * Error callback for the permission request; failures are dropped so the flow simply stops.
 */
internal object IgnoreErrorAction : ActionCallback<Throwable> {
    override fun call(t: Throwable?) {
        // Do nothing
    }
}
