package mx.com.dradatro.bancadigital.migration.preactivation.presenter

import ObmeVia.callbacks.Mapper
import ObmeVia.functions.Function1

/**
 * Lets a Function1 be used where a Mapper is expected, delegating each call unchanged.
 */
internal class FunctionAdapter<T : Any, R>(private val function: Function1<T, R>) : Mapper<T, R> {

    override fun call(p0: T): R {
        return function.invoke(p0)
    }
}
