/*
 * Request body for a reward URL. Its private idPremio and idRegistro default to an empty string
 * and 0 and are set only through the constructor.
 */
package mx.com.dradatro.bancadigital.bonus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class UrlRewardRequest(
    @SerializedName("idPremio")
    @Expose
    private var idPremio: String = "",
    @SerializedName("idRegistro")
    @Expose
    private var idRegistro: Int = 0
): BaseRequest<UrlRewardRequest>()
