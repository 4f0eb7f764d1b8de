/*
 * Second no-op Rx error handler; any error it receives is discarded.
 */
package ObmeVia.shortcuts2

import rx.functions.Action1

object SilentErrorHandlerTwo: Action1<Throwable> {
    override fun call(throwable: Throwable?) {
    }
}
