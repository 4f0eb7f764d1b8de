package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import ObmeVia.function.Converter
import mx.com.dradatro.bancadigital.common.util.AppUtils

/**
 *
 * A converter which passes its string input through
 * AppUtils.translateNomina.
 *
 * */
class TranslateNominaConverter<I, O> : Converter<I, O> {
    /**
     * Input must be a String or null, or the cast throws; a result not of type O becomes null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I?): O? = AppUtils.translateNomina(input as String?) as? O
}
