package mx.com.dradatro.bancadigital.paypal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The server reports the enrollment outcome here. The "private set" accessors keep callers from
 * changing it, so only this class or reflection-based JSON mapping assigns it.
 */
class EnrollCardsResponse : Serializable {

    @SerializedName("descripcion")
    @Expose
    var descripcion = ""
        private set

    @SerializedName("urlRedireccion")
    @Expose
    var urlRedireccion = ""
        private set

    @SerializedName("codigoOperacion")
    @Expose
    var codigoOperacion = ""
        private set

    @SerializedName("tokenCode")
    @Expose
    private var tokenCode = ""

    @SerializedName("folio")
    @Expose
    var folio = ""
        private set

    // Under the names the card-linking presenter reads: the code, the PayPal address to continue
    // at, and the server's description.
    val operationCode: String get() = codigoOperacion

    val result: String get() = urlRedireccion

    val message: String get() = descripcion

}
