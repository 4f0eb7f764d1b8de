package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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

    @field:Expose
    @SerializedName("codigoOperacion")
    private var operationCode: String? = null,

    @field:Expose
    @SerializedName("descripcion")
    private var description: String? = null,

    @field:Expose
    @SerializedName("folio")
    private var folio: String? = null,

    @field:Expose
    @SerializedName("tokenCode")
    private var tokenCode: String? = null,

    @field:Expose
    @SerializedName("montoMinimo")
    private var montoMinimo: String? = null,

    @field:Expose
    @SerializedName("plazos")
    private var listPlazosTasas: List<RatesAndTerms>? = null,

    @field:Expose
    @SerializedName("intereses")
    private var intereses: String? = null,

    @field:Expose
    @SerializedName("retencion")
    private var retencion: String? = null,

    @field:Expose
    @SerializedName("saldoFinal")
    private var saldoFinal: String? = null
) {
    fun getTerm(): String? = description

    fun getRate(): String? = folio

    fun getFolio(): List<RatesAndTerms>? = listPlazosTasas

    fun getTokenCode(): String? {
        return operationCode
    }
}
