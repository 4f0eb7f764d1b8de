package mx.com.dradatro.bancadigital.paypal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request con el token y la aplicación
 */
class AppTokenRequest {

    @SerializedName("tokenCode")
    @Expose
    var tokenCode = ""

    @SerializedName("aplicacion")
    @Expose
    var aplicacion = ""

}
