/*
 * Error callback that swallows failures from the location permission request subscription.
 */
package ObmeVia.aboutyou2

import rx.functions.Action1

internal object IgnoreErrorAction : Action1<Throwable> {
    override fun call(t: Throwable?) {
        // Do nothing
    }
}
