/*
 * Request body carrying a delivery address, amounts, order and branch numbers, and advisor,
 * operation and email strings. Gson maps each field to the JSON key in its @SerializedName. It
 * extends BaseRequest with itself as the type argument, and the caller sets every field as a
 * public var.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ApplyTorRequest : BaseRequest<ApplyTorRequest>() {

    @SerializedName("poblacion")
    @Expose
    var poblacion: String? = null

    @SerializedName("calle")
    @Expose
    var calle: String? = null

    /**
     * The key here is camelCase "codigoPostal", while CustomerDomicile uses "codigo_postal".
     * Copying an address into this request therefore means assigning field by field, not reusing
     * JSON.
     */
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

    @SerializedName("colonia")
    @Expose
    var colonia: String? = null

    @SerializedName("numeroInterior")
    @Expose
    var numeroInterior: String? = null

    @SerializedName("montoPreaprobado")
    @Expose
    var montoPreaprobado: String? = null

    @SerializedName("idSolicitud")
    @Expose
    var idSolicitud: String? = null

    /**
     * Int fields start at 0, so an amount or id that is never set goes out as 0 rather than being
     * left out.
     */
    @SerializedName("montoTotal")
    @Expose
    var montoTotal: Int = 0

    @SerializedName("pedido")
    @Expose
    var pedido: Int  = 0

    @SerializedName("idPaisPedido")
    @Expose
    var idPaisPedido: Int = 0

    @SerializedName("idCanalPedido")
    @Expose
    var idCanalPedido: Int  = 0

    @SerializedName("idSucursalPedido")
    @Expose
    var idSucursalPedido: Int = 0

    @SerializedName("sucursalGestora")
    @Expose
    var sucursalGestora: Int = 0

    @SerializedName("asesor")
    @Expose
    var asesor: String? = null

    @SerializedName("operacion")
    @Expose
    var operacion: String? = null

    @SerializedName("correo")
    @Expose
    var correo: String? = null
}
