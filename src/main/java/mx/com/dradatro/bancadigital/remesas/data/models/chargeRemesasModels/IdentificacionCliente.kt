package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Customer identification sent inside RemesaClienteRequest; it has no setters, so it can only be
 * filled by deserialization or reflection.
 */
class IdentificacionCliente {

    @SerializationFlags
    @SerializedName(value = "paisEmisor")
    private var paisEmisor: String? = null

    /**
     * Both dates are kept as strings; this class never parses or checks their format.
     */
    @SerializationFlags
    @SerializedName(value = "fechaEmision")
    private var fechaEmision: String? = null

    @SerializationFlags
    @SerializedName(value = "fechaExpiracion")
    private var fechaExpiracion: String? = null

    @SerializationFlags
    @SerializedName(value = "nacionalidad")
    private var nacionalidad: String? = null

    @SerializationFlags
    @SerializedName(value = "paisNacimiento")
    private var paisNacimiento: String? = null

    @SerializationFlags
    @SerializedName(value = "tipoIdentificacion")
    private var tipoIdentificacion: String? = null

    @SerializationFlags
    @SerializedName(value = "folioIdentificacion")
    private var folioIdentificacion: String? = null
}
