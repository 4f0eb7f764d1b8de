package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.functions.Mapper

/**
 * Turns the tick index into a 1-based count, for example 0 becomes 1.
 */
internal object CounterIncrementMapper : Mapper<Long,Long> {
    override fun call(i: Long): Long {
        return i+1
    }
}
