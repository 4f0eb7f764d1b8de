/*
 * Reply carrying a reward URL and an efectivo flag, which are empty and false when their keys are
 * absent.
 */
package mx.com.dradatro.bancadigital.bonus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class UrlRewardResponse(
    @SerializedName("url")
    @Expose
    val url: String = "",
    @SerializedName("efectivo")
    @Expose
    private val efectivo: Boolean = false
): BaseResponse() {
    /**
     * Exposes the private flag, which has no getter of its own.
     */
    fun isEfectivo() = efectivo
}
