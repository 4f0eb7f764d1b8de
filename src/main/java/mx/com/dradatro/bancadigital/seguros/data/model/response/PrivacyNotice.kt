package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * The privacy notice consents sent with the insurance request: each flag is "X" when the client
 * accepted it and "" otherwise.
 */
data class PrivacyNotice(
    @SerializedName("privacidadIntegral")
    var privacidadIntegral: String = "",
    @SerializedName("finalidadesSecundarias")
    var finalidadesSecundarias: String = "",
    @SerializedName("transferenciaDatos")
    var transferenciaDatos: String = ""
)
