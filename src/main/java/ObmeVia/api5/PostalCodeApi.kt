package ObmeVia.api5

import ObmeVia.b90.f
import ObmeVia.b90.t
import ObmeVia.postalcode.ValidacionResultado
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

/**
 * Validates one postal code through a query parameter; the result arrives wrapped in the shared
 * Elektra response envelope.
 */
interface PostalCodeApi {
    @f("/elektra-digital/catalogos/v1/codigos-postales/validaciones")
    suspend fun validatePostalCode(
        @t("codigoPostal") codigoPostal: String,
    ): ElektraBaseResponse<ValidacionResultado>
}
