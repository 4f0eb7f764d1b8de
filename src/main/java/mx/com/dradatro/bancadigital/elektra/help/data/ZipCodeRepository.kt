/*
 * Declares one suspending call that validates a zip code and returns the result inside the shared
 * base response wrapper.
 */
package mx.com.dradatro.bancadigital.elektra.help.data

import ObmeVia.pn.ValidacionResultado
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

interface ZipCodeRepository {
    suspend fun getZipCodeValidationFacs(zipCode: String): ElektraBaseResponse<ValidacionResultado>
}
