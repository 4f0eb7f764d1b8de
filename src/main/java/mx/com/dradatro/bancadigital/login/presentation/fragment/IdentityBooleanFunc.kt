package mx.com.dradatro.bancadigital.login.presentation.fragment

import ObmeVia.callbacks.Mapper

/**
 * Passes the value through unchanged, including null.
 */
internal object IdentityBooleanFunc : Mapper<Boolean, Boolean> {

    override fun call(b: Boolean?): Boolean? = b
}
