package ObmeVia.operation2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response of an operation consult.
 */
data class ConsultOperationTOResponse(
    // priceUnit: String? – unit price.
    @SerializedName("precioUnidad") @Expose var priceUnit: String? = null,
    // import: String? – amount.
    @SerializedName("importe") @Expose var `import`: String? = null,
    // numUnits: String? – number of units.
    @SerializedName("numUnidades") @Expose var numUnits: String? = null,
    // statusCode: Int – status code.
    @SerializedName("codigoEstatus") @Expose var statusCode: Int = 0,
    // statusMessage: String? – status message.
    @SerializedName("mensajeEstatus") @Expose var statusMessage: String? = null
) : BaseResponse() {
    // The same three values under the names the transfer summaries read.
    val priceUnitAlias: String?
        get() = priceUnit
    val importAmount: String?
        get() = `import`
    val importAmountAlias: String?
        get() = `import`
    val unitCount: String?
        get() = numUnits
    val unitCountAlias: String?
        get() = numUnits
}
