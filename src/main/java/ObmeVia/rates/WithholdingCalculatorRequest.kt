package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the request data for withholding calculator.
 *
 * @property amount The amount to be processed.
 * @property tasa The rate of the operation.
 * @property plazo The term of the operation.
 * @property tokenCode The token code associated with the operation.
 * @property application The application identifier.
 * @property cuenta The account involved in the operation.
 */
data class WithholdingCalculatorRequest(

    @field:Expose
    @SerializedName("monto")
    private val amount: String,

    @field:Expose
    @SerializedName("tasa")
    private val tasa: String,

    @field:Expose
    @SerializedName("plazo")
    private val plazo: String,

    @field:Expose
    @SerializedName("tokenCode")
    private val tokenCode: String,

    @field:Expose
    @SerializedName("aplicacion")
    private val application: String,

    @field:Expose
    @SerializedName("cuenta")
    private val cuenta: String
)
