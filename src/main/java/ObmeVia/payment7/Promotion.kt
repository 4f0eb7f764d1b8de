/*
 * Gson model of one promotion. Each field maps to a Spanish JSON key through SerializedName and
 * carries Expose, for Expose-filtered Gson instances. Every field is a nullable String, dates,
 * quantity and amount included. Callers therefore parse the values themselves and must handle null
 * when a key is missing.
 */
package ObmeVia.payment7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Promotion {

    @Expose
    @SerializedName("idPromocion")
    var promotionId: String? = null

    @Expose
    @SerializedName("numero")
    var number: String? = null

    @Expose
    @SerializedName("nombre")
    var name: String? = null

    @Expose
    @SerializedName("detalle")
    var detail: String? = null

    @Expose
    @SerializedName("fechaInicio")
    var startDate: String? = null

    @Expose
    @SerializedName("fechaFin")
    var endDate: String? = null

    @Expose
    @SerializedName("cantidad")
    var quantity: String? = null

    @Expose
    @SerializedName("referencia")
    var reference: String? = null

    @Expose
    @SerializedName("titulo")
    var title: String? = null

    @Expose
    @SerializedName("subtitulo")
    var subtitle: String? = null

    @Expose
    @SerializedName("mecanica")
    var mechanics: String? = null

    @Expose
    @SerializedName("restriccion")
    var restriction: String? = null

    @Expose
    @SerializedName("monto")
    var amount: String? = null
}
