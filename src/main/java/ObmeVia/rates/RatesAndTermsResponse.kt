package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.t6.c

/**
 * Represents the response data for rates and terms request.
 *
 * @property operationCode The operation code associated with the response.
 * @property description The description associated with the response.
 * @property folio The folio associated with the response.
 * @property tokenCode The token code associated with the response.
 * @property montoMinimo The minimum amount associated with the response.
 * @property listPlazosTasas The list of terms associated with the response.
 * @property intereses The interest associated with the response.
 * @property retencion The retention associated with the response.
 * @property saldoFinal The final balance associated with the response.
 */
data class RatesAndTermsResponse(

    @field:SerializationFlags
    @c("codigoOperacion")
    private var operationCode: String? = null,

    @field:SerializationFlags
    @c("descripcion")
    private var description: String? = null,

    @field:SerializationFlags
    @c("folio")
    private var folio: String? = null,

    @field:SerializationFlags
    @c("tokenCode")
    private var tokenCode: String? = null,

    @field:SerializationFlags
    @c("montoMinimo")
    private var montoMinimo: String? = null,

    @field:SerializationFlags
    @c("plazos")
    private var listPlazosTasas: List<RatesAndTerms>? = null,

    @field:SerializationFlags
    @c("intereses")
    private var intereses: String? = null,

    @field:SerializationFlags
    @c("retencion")
    private var retencion: String? = null,

    @field:SerializationFlags
    @c("saldoFinal")
    private var saldoFinal: String? = null
) {
    fun getTerm(): String? = description

    fun getRate(): String? = folio

    fun getFolio(): List<RatesAndTerms>? = listPlazosTasas

    fun getTokenCode(): String? {
        return operationCode
    }
}
