package mx.com.dradatro.bancadigital.migration.preactivation.presenter

import rx.functions.Func1
import ObmeVia.functions.Function1

/**
 * Lets a Function1 be used where a Func1 is expected, delegating each call unchanged.
 */
internal class FunctionAdapter<T : Any, R>(private val function: Function1<T, R>) : Func1<T, R> {

    override fun call(p0: T): R {
        return function.invoke(p0)
    }
}
