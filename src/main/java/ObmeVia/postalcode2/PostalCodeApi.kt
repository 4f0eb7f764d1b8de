/*
 * Retrofit suspend endpoints that take a postal code as a query parameter, one fetching colony
 * details and one validating the code, so callers must invoke them from a coroutine.
 */
package ObmeVia.postalcode2

import retrofit2.http.GET
import retrofit2.http.Query
import ObmeVia.pn.CartografiaCall
import ObmeVia.pn.ValidacionCall

interface PostalCodeApi {
    @GET("/cobranza_credito/investigacion-cobranza/cartografia/catalogos/v1/colonias/detalles")
    suspend fun getColonyDetails(@Query("codigoPostal") postalCode: String?): CartografiaCall

    @GET("/elektra-digital/catalogos/v1/codigos-postales/validaciones")
    suspend fun validatePostalCode(@Query("codigoPostal") postalCode: String?): ValidacionCall
}
