/*
 * Supplies a shared RxJava error callback that reads the error's message and cause.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.presenter

import rx.functions.Action1

internal object ErrorHandler : Action1<Throwable> {
    override fun call(error: Throwable) {
        error.message
        error.cause
    }
}
