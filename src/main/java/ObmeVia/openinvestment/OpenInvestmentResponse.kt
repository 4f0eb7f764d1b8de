/*
 * A Gson response model whose fields stay null when the JSON omits their key.
 */
package ObmeVia.openinvestment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * Only operationCode, description, folio, numAccount and flagGold are public. The other five are
 * private and nothing in this class reads them.
 */
data class OpenInvestmentResponse(
    @Expose @SerializedName("codigoOperacion") val operationCode: String? = null,
    @Expose @SerializedName("descripcion") val description: String? = null,
    @Expose @SerializedName("folio") val folio: String? = null,
    @Expose @SerializedName("tokenCode") private val tokenCode: String? = null,
    @Expose @SerializedName("numCuenta") val numAccount: String? = null,
    @Expose @SerializedName("fechaAper") private val openingDate: String? = null,
    @Expose @SerializedName("numMov") private val movementNumber: String? = null,
    @Expose @SerializedName("impAper") private val openingAmount: String? = null,
    @Expose @SerializedName("mensajeAlnova") private val some: String? = null,
    @Expose @SerializedName("banderaOro") val flagGold: String? = null
)
