/*
 * Rx error callback that ignores every Throwable passed in, null included.
 */
package ObmeVia.shortcuts2

import rx.functions.Action1

object SilentErrorHandlerOne: Action1<Throwable> {
    override fun call(throwable: Throwable?) {
    }
}
