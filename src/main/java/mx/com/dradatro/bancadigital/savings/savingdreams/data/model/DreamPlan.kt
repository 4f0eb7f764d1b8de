package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Plan model filled by JSON deserialization; every field is nullable and starts null, and amounts
 * and dates are held as strings.
 */
class DreamPlan {
    /**
     * The serialized key is spelled "fehaInicio", not "fechaInicio", so the property is filled
     * only from that exact key.
     */
    @SerializationFlags
    @SerializedName("fehaInicio")
    var fechaInicio: String? = null

    @SerializationFlags
    @SerializedName("fechaFin")
    var fechaFin: String? = null

    @SerializationFlags
    @SerializedName("montoMeta")
    var montoMeta: String? = null

    /**
     * The private fields here can still be filled by deserialization but have no accessor in this
     * class.
     */
    @SerializationFlags
    @SerializedName("idCatalogoMeta")
    private var idCatalogoMeta: String? = null

    @SerializationFlags
    @SerializedName("nombreSuenio")
    private var nombreSuenio: String? = null

    @SerializationFlags
    @SerializedName("periodicidad")
    var periodicidad: String? = null

    @SerializationFlags
    @SerializedName("montoPeriodo")
    private var montoPeriodo: String? = null

    @SerializationFlags
    @SerializedName("totalPlazoC")
    var totalPlazoC: String? = null

    @SerializationFlags
    @SerializedName("fechaPrimerCargo")
    var fechaPrimerCargo: String? = null

    @SerializationFlags
    @SerializedName("descripcionPlazoC")
    var descripcionPlazoC: String? = null

    @SerializationFlags
    @SerializedName("tipoAlcancia")
    var tipoAlcancia: String? = null

    @SerializationFlags
    @SerializedName("categoria")
    private var categoria: String? = null

    @SerializationFlags
    @SerializedName("subCategoria")
    private var subCategoria: String? = null
}
