package ObmeVia.postalcode2

import ObmeVia.http.Get
import ObmeVia.http.Query
import ObmeVia.catalogs.CartografiaCall
import ObmeVia.catalogs.ValidacionCall

/**
 * Both calls accept a null postal code and may return null, so callers must handle a null result.
 */
interface PostalCodeApi {
    /**
     * Absolute path, so it resolves against the host root regardless of any base URL path.
     */
    @Get("/cobranza_credito/investigacion-cobranza/cartografia/catalogos/v1/colonias/detalles")
    suspend fun getColonyDetails(@Query("codigoPostal") postalCode: String?): CartografiaCall?

    @Get("/elektra-digital/catalogos/v1/codigos-postales/validaciones")
    suspend fun validatePostalCode(@Query("codigoPostal") postalCode: String?): ValidacionCall?
}
