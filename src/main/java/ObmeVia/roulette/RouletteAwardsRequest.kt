package ObmeVia.roulette

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * All fields are non-null, so each must be supplied when building the request; coordinates travel
 * as strings rather than numbers.
 */
data class RouletteAwardsRequest(
        @SerializationFlags @SerializedName("aplicacion") val application: String,
        @SerializationFlags @SerializedName("tokenCode") val tokenCode: String,
        @SerializationFlags @SerializedName("opcion") val option: String,
        @SerializationFlags @SerializedName("cuentaAsociada") val account: String,
        @SerializationFlags @SerializedName("latitud") val latitude: String,
        @SerializationFlags @SerializedName("longitud") val longitude: String,
        @SerializationFlags @SerializedName("idPremio") val idAward: String,
        @SerializationFlags @SerializedName("idRegistroMensaje") val idMessage: Int,
        @SerializationFlags @SerializedName("banderaOro") val flagGold: String,
        @SerializationFlags @SerializedName("accountCM") val accountCM: String
)
