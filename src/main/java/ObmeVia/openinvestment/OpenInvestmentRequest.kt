/*
 * A Gson request body whose nine String fields are written under the JSON keys named in their
 * SerializedName annotations.
 */
package ObmeVia.openinvestment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is private with no accessor, so after construction the values are reached only
 * through Gson reflection and the data class equals, hashCode and toString. Amounts travel as
 * text.
 */
data class OpenInvestmentRequest(
    @Expose @SerializedName("tokenCode") private val tokenCode: String,
    @Expose @SerializedName("aplicacion") private val application: String,
    @Expose @SerializedName("tipoInversion") private val typeInvestment: String,
    @Expose @SerializedName("instruccionVen") private val instructionVen: String,
    @Expose @SerializedName("token") private val token: String,
    @Expose @SerializedName("montoAper") private val openingAmount: String,
    @Expose @SerializedName("ctaAsociada") private val associateAccount: String,
    @Expose @SerializedName("numeroAsesor") private val ideAdviser: String,
    @Expose @SerializedName("sucursalGestora") private val managerBranch: String
)
