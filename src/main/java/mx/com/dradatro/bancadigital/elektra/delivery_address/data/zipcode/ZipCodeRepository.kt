/*
 * Declares the two suspend lookups by postal code: its area details and its validation.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.data.zipcode

import ObmeVia.pn.CartografiaCall
import ObmeVia.pn.ValidacionCall

interface ZipCodeRepository {
    suspend fun getZipCodeInfo(zipCode: String): CartografiaCall
    suspend fun getZipCodeValidation(zipCode: String): ValidacionCall
}
