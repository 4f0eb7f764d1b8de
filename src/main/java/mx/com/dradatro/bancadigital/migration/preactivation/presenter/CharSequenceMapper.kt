package mx.com.dradatro.bancadigital.migration.preactivation.presenter

import ObmeVia.callbacks.Mapper

/**
 * Turns field text into a String for the rule checks.
 */
internal object CharSequenceMapper : Mapper<CharSequence, String> {

    override fun call(p0: CharSequence): String {
            return p0.toString()
    }
}
