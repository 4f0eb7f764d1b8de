package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

/**
 * Wraps the "resultado" object; the screens read it as present in every reply.
 */
data class HoldMeInfoResponse(
    @Expose
    @SerializedName("resultado")
    val infoResponse: ItemResponse
): BaseResponse(), Serializable
