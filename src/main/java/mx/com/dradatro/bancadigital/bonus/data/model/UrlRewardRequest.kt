package mx.com.dradatro.bancadigital.bonus.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Defaults give an empty prize id and registry id zero when not supplied.
 */
data class UrlRewardRequest(
    @SerializedName("idPremio")
    @SerializationFlags
    private var idPremio: String = "",
    @SerializedName("idRegistro")
    @SerializationFlags
    private var idRegistro: Int = 0
): BaseRequest<UrlRewardRequest>()
