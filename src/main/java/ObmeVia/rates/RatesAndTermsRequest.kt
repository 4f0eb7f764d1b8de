package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.t6.c

/**
 * Request model for fetching rates and terms.
 *
 * @property amount The amount for which rates and terms are requested.
 * @property tokenCode The token code sent with the request.
 * @property application The application identifier.
 */
data class RatesAndTermsRequest(
    @field:SerializationFlags
    @c("monto")
    private val amount: String,

    @field:SerializationFlags
    @c("tokenCode")
    private val tokenCode: String,

    @field:SerializationFlags
    @c("aplicacion")
    private val application: String,
)
