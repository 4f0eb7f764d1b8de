/*
 * Adds one to each Long, so a count starting at zero begins at one.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import rx.functions.Func1

internal object CounterIncrementMapper : Func1<Long,Long> {
    override fun call(i: Long): Long {
        return i+1
    }
}
