package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

/**
 * Response carrying the catNormal and catPuntual values, both nullable when absent.
 */
data class CatInfoResponse(
    @SerializationFlags
    @SerializedName("catNormal")
    val catNormal: String?,
    @SerializationFlags
    @SerializedName("catPuntual")
    private val catPuntual: String?
): BaseResponse(), Serializable
