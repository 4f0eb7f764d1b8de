/*
 * Carries device session data as a Gson request body: the application, an info hash, a dynamic
 * token, latitude, longitude and a timestamp, each held as a string that starts empty.
 */
package mx.com.dradatro.bancadigital.paypal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeviceSessionRequest {

    @SerializedName("aplicacion")
    @Expose
    var aplicacion = ""

    @SerializedName("infoHash")
    @Expose
    var infoHash = ""

    @SerializedName("tokenDinamico")
    @Expose
    var tokenDinamico = ""

    @SerializedName("latitud")
    @Expose
    var latitud = ""

    @SerializedName("longitud")
    @Expose
    var longitud = ""

    @SerializedName("timeStamp ")
    @Expose
    var timeStamp = ""

}
