package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.t6.c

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

    @field:SerializationFlags
    @c("monto")
    private val amount: String,

    @field:SerializationFlags
    @c("tasa")
    private val tasa: String,

    @field:SerializationFlags
    @c("plazo")
    private val plazo: String,

    @field:SerializationFlags
    @c("tokenCode")
    private val tokenCode: String,

    @field:SerializationFlags
    @c("aplicacion")
    private val application: String,

    @field:SerializationFlags
    @c("cuenta")
    private val cuenta: String
)
