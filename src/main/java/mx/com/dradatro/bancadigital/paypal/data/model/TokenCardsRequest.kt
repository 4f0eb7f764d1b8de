package mx.com.dradatro.bancadigital.paypal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request con los tokens de la aplicación y la lista de tarjetas
 */
class TokenCardsRequest {

    @SerializedName("tokenCode")
    @Expose
    var tokenCode = ""

    @SerializedName("aplicacion")
    @Expose
    var aplicacion = ""

    /**
     * This stays an empty list unless the caller fills it, so an unfilled request serializes
     * "tarjetas" as [].
     */
    @SerializedName("tarjetas")
    @Expose
    var tarjetas: ArrayList<CardItem> = ArrayList()

    @SerializedName("tokenDinamico")
    @Expose
    var tokenDinamico = ""

}
