/*
 * Holds one card sent by the server, which Gson fills with its number, type, expiry and holder
 * contact data; private setters keep values as parsed, and cardNumber and cardType give two of
 * them under other names.
 */
package mx.com.dradatro.bancadigital.paypal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable so the activity can put one card in a Bundle under SELECTED_CARD, and a whole list
 * under CARD_LIST.
 */
class TarjetaValidaPayPalBean : Serializable {

    @SerializedName("numeroTarjeta")
    @Expose
    var numeroTarjeta = ""
        private set

    @SerializedName("tipoTarjeta")
    @Expose
    var tipoTarjeta = ""
        private set

    @SerializedName("fechaVencimiento")
    @Expose
    var fechaVencimiento = ""
        private set

    @SerializedName("nombre")
    @Expose
    var nombre = ""
        private set

    @SerializedName("direccion")
    @Expose
    var direccion = ""
        private set

    @SerializedName("correo")
    @Expose
    var correo = ""
        private set

    @SerializedName("celular")
    @Expose
    var celular = ""
        private set

    /** The card number and card type under the names the card lists read. */
    val cardNumber: String get() = numeroTarjeta
    val cardType: String get() = tipoTarjeta

}
