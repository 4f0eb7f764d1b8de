package mx.com.dradatro.bancadigital.bonus.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Efectivo is private and exposed only through isEfectivo, which reads false when the key is
 * absent.
 */
data class UrlRewardResponse(
    @SerializedName("url")
    @SerializationFlags
    val url: String = "",
    @SerializedName("efectivo")
    @SerializationFlags
    private val efectivo: Boolean = false
): BaseResponse() {
    fun isEfectivo() = efectivo
}
