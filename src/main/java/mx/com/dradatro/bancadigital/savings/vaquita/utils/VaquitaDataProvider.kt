/*
 * Lets vaquita helpers read named text fields and boolean flags from their caller.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.utils

interface VaquitaDataProvider {

    fun getFieldValue(key: String): String

    fun isFlagSet(key: String): Boolean
}
