/*
 * Rx function that returns its Boolean argument unchanged, passing null through as null.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import rx.functions.Func1

internal object IdentityBooleanFunc : Func1<Boolean, Boolean> {

    override fun call(b: Boolean?): Boolean? = b
}
