/*
 * Describes one card for a Gson request body; TokenCardsRequest sends a list of these under the
 * JSON key tarjetas.
 */
package mx.com.dradatro.bancadigital.paypal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardItem {

    @SerializedName("numeroTarjeta")
    @Expose
    var numeroTarjeta = ""

    @SerializedName("numeroTarjetaC")
    @Expose
    var numeroTarjetaC = ""

    @SerializedName("fechaVencimiento")
    @Expose
    var fechaVencimiento = ""

}
