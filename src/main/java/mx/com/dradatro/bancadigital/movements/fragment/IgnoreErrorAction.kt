/*
 * Supplies an RxJava error callback that accepts any throwable and discards it.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import rx.functions.Action1

internal object IgnoreErrorAction : Action1<Throwable> {
    override fun call(t: Throwable?) {}
}
