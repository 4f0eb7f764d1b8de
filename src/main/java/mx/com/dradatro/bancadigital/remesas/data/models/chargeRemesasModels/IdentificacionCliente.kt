/*
 * Models a client's identification: issuing country, issue and expiry dates, nationality, birth
 * country, identification type and folio. Gson reads and writes these private fields reflectively.
 * The class is embedded as the cliente object of RemesaClienteRequest.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IdentificacionCliente {

    @Expose
    @SerializedName(value = "paisEmisor")
    private var paisEmisor: String? = null

    @Expose
    @SerializedName(value = "fechaEmision")
    private var fechaEmision: String? = null

    @Expose
    @SerializedName(value = "fechaExpiracion")
    private var fechaExpiracion: String? = null

    @Expose
    @SerializedName(value = "nacionalidad")
    private var nacionalidad: String? = null

    @Expose
    @SerializedName(value = "paisNacimiento")
    private var paisNacimiento: String? = null

    @Expose
    @SerializedName(value = "tipoIdentificacion")
    private var tipoIdentificacion: String? = null

    @Expose
    @SerializedName(value = "folioIdentificacion")
    private var folioIdentificacion: String? = null
}
