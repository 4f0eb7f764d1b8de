package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request body for applying for TOR. It combines address fields in camelCase with the order
 * identifiers returned in ApplyTorResponse.
 */
class ApplyTorRequest : BaseRequest<ApplyTorRequest>() {

    @SerializedName("poblacion")
    @SerializationFlags
    var poblacion: String? = null

    @SerializedName("calle")
    @SerializationFlags
    var calle: String? = null

    @SerializedName("codigoPostal")
    @SerializationFlags
    var codigoPostal: String? = null

    @SerializedName("estado")
    @SerializationFlags
    var estado: String? = null

    @SerializedName("pais")
    @SerializationFlags
    var pais: String? = null

    @SerializedName("numeroExterior")
    @SerializationFlags
    var numeroExterior: String? = null

    @SerializedName("colonia")
    @SerializationFlags
    var colonia: String? = null

    @SerializedName("numeroInterior")
    @SerializationFlags
    var numeroInterior: String? = null

    /**
     * This is a String to match ApplyTorResponse.montoPreaprobado, so the value can be copied
     * across without conversion.
     */
    @SerializedName("montoPreaprobado")
    @SerializationFlags
    var montoPreaprobado: String? = null

    @SerializedName("idSolicitud")
    @SerializationFlags
    var idSolicitud: String? = null

    /**
     * Numeric order fields default to 0. Unless a caller sets them, 0 is what gets sent.
     */
    @SerializedName("montoTotal")
    @SerializationFlags
    var montoTotal: Int = 0

    @SerializedName("pedido")
    @SerializationFlags
    var pedido: Int  = 0

    @SerializedName("idPaisPedido")
    @SerializationFlags
    var idPaisPedido: Int = 0

    @SerializedName("idCanalPedido")
    @SerializationFlags
    var idCanalPedido: Int  = 0

    @SerializedName("idSucursalPedido")
    @SerializationFlags
    var idSucursalPedido: Int = 0

    @SerializedName("sucursalGestora")
    @SerializationFlags
    var sucursalGestora: Int = 0

    @SerializedName("asesor")
    @SerializationFlags
    var asesor: String? = null

    @SerializedName("operacion")
    @SerializationFlags
    var operacion: String? = null

    @SerializedName("correo")
    @SerializationFlags
    var correo: String? = null
}
