/*
 * Serves as an RxJava error callback that discards every throwable it gets.
 */
package ObmeVia.presentation2

import rx.functions.Action1

object ErrorSwallower : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        // errors are ignored
    }
}
