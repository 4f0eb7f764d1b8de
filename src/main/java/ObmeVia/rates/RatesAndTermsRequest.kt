package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request model for fetching rates and terms.
 *
 * @property amount The amount for which rates and terms are requested.
 * @property tokenCode The token code sent with the request.
 * @property application The application identifier.
 */
data class RatesAndTermsRequest(
    @field:Expose
    @SerializedName("monto")
    private val amount: String,

    @field:Expose
    @SerializedName("tokenCode")
    private val tokenCode: String,

    @field:Expose
    @SerializedName("aplicacion")
    private val application: String,
)
