/*
 * Gson request body for the roulette awards call, with Kotlin names mapped to Spanish JSON keys.
 */
package ObmeVia.roulette

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null val, so all ten must be given when the object is built. idMessage
 * is the only Int, so latitude and longitude are sent as JSON strings.
 */
data class RouletteAwardsRequest(
        @Expose @SerializedName("aplicacion") val application: String,
        @Expose @SerializedName("tokenCode") val tokenCode: String,
        @Expose @SerializedName("opcion") val option: String,
        @Expose @SerializedName("cuentaAsociada") val account: String,
        @Expose @SerializedName("latitud") val latitude: String,
        @Expose @SerializedName("longitud") val longitude: String,
        @Expose @SerializedName("idPremio") val idAward: String,
        @Expose @SerializedName("idRegistroMensaje") val idMessage: Int,
        @Expose @SerializedName("banderaOro") val flagGold: String,
        @Expose @SerializedName("accountCM") val accountCM: String
)
