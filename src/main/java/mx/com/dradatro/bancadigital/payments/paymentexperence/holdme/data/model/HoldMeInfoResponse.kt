package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

/**
 * Wraps the "resultado" object; infoResponse is null when the response has none.
 */
data class HoldMeInfoResponse(
    @SerializationFlags
    @SerializedName("resultado")
    val infoResponse: ItemResponse?
): BaseResponse(), Serializable
