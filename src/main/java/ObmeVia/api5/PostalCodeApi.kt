/*
 * Declares a Retrofit suspend GET that validates a postal code, sent as the codigoPostal query,
 * and returns a wrapped ValidacionResultado.
 */
package ObmeVia.api5

import retrofit2.http.GET
import retrofit2.http.Query
import ObmeVia.pn.ValidacionResultado
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

interface PostalCodeApi {
    @GET("/elektra-digital/catalogos/v1/codigos-postales/validaciones")
    suspend fun validatePostalCode(
        @Query("codigoPostal") codigoPostal: String,
    ): ElektraBaseResponse<ValidacionResultado>
}
