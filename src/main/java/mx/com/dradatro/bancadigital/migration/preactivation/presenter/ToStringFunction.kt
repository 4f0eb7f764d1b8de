/*
 * Function1 form of CharSequence-to-String, wrapped by FunctionAdapter for Rx map calls.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.presenter

import ObmeVia.functions.Function1

internal object ToStringFunction : Function1<CharSequence, String> {
    override fun invoke(p1: CharSequence): String {
        return p1.toString()
    }
}
