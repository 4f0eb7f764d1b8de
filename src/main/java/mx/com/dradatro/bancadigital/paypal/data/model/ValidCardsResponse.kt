/*
 * Holds the server's answer listing the cards valid for PayPal, along with an operation code, a
 * description and a folio; Gson fills every field by reflection even though the setters are
 * private.
 */
package mx.com.dradatro.bancadigital.paypal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ValidCardsResponse : Serializable {

    @SerializedName("consentimientoTerceros")
    @Expose
    private var consentimientoTerceros: Boolean = false

    @SerializedName("tarjetas")
    @Expose
    var tarjetas: ArrayList<TarjetaValidaPayPalBean> = ArrayList()
        private set

    @SerializedName("codigoOperacion")
    @Expose
    var codigoOperacion = ""
        private set

    @SerializedName("descripcion")
    @Expose
    var descripcion = ""
        private set

    @SerializedName("folio")
    @Expose
    var folio = ""
        private set

    @SerializedName("tokenCode")
    @Expose
    private var tokenCode = ""

    // Under the names the card-linking presenter reads.
    val operationCode: String get() = codigoOperacion

    /**
     * Returns the list held in tarjetas itself, not a copy, so changes made through it alter this
     * response.
     */
    val cards: ArrayList<TarjetaValidaPayPalBean> get() = tarjetas

    val message: String get() = descripcion

}
