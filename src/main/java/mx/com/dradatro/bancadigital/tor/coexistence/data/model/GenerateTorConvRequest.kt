package mx.com.dradatro.bancadigital.tor.coexistence.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Coexistence order request: the delivery address, the card type and e-mail, and the credit
 * line, limits and CDP values chosen on the previous screens.
 */
class GenerateTorConvRequest : BaseRequest<GenerateTorConvRequest>() {
    @SerializedName("poblacion")
    @Expose
    var poblacion: String? = null

    @SerializedName("calle")
    @Expose
    var calle: String? = null

    @SerializedName("codigoPostal")
    @Expose
    var codigoPostal: String? = null

    @SerializedName("estado")
    @Expose
    var estado: String? = null

    @SerializedName("pais")
    @Expose
    var pais: String? = null

    @SerializedName("numeroExterior")
    @Expose
    var numeroExterior: String? = null

    @SerializedName("numeroInterior")
    @Expose
    var numeroInterior: String? = null

    @SerializedName("colonia")
    @Expose
    var colonia: String? = null

    @SerializedName("tipoTarjeta")
    @Expose
    var tipoTarjeta: String? = null

    @SerializedName("correo")
    @Expose
    var correo: String? = null

    @SerializedName("creditLineTOR")
    @Expose
    var creditLineTOR: Int = 0

    @SerializedName("creditLineCdpTOR")
    @Expose
    var creditLineCdpTOR: Int = 0

    @SerializedName("idSolicitud")
    @Expose
    var idSolicitud: String? = null

    @SerializedName("cdpDisponible")
    @Expose
    var cdpDisponible: Int = 0

    @SerializedName("cdpOcupada")
    @Expose
    var cdpOcupada: Int = 0

    @SerializedName("limCredMin")
    @Expose
    var limCredMin: Int = 0

    @SerializedName("limCredMax")
    @Expose
    var limCredMax: Int = 0

    @SerializedName("asesor")
    @Expose
    var asesor: String? = null
}
