/*
 * Error handler for the keep-alive call; it ignores every error.
 */
package mx.com.dradatro.bancadigital.n4remote.servicebackground

import rx.functions.Action1

internal object ErrorCallback : Action1<Throwable> {
    override fun call(error: Throwable) {}
}
