package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Plan model filled by JSON deserialization; every field is nullable and starts null, and amounts
 * and dates are held as strings.
 */
class DreamPlan {
    /**
     * The serialized key is spelled "fehaInicio", not "fechaInicio", so the property is filled
     * only from that exact key.
     */
    @Expose
    @SerializedName("fehaInicio")
    var fechaInicio: String? = null

    @Expose
    @SerializedName("fechaFin")
    var fechaFin: String? = null

    @Expose
    @SerializedName("montoMeta")
    var montoMeta: String? = null

    /**
     * The private fields here can still be filled by deserialization but have no accessor in this
     * class.
     */
    @Expose
    @SerializedName("idCatalogoMeta")
    private var idCatalogoMeta: String? = null

    @Expose
    @SerializedName("nombreSuenio")
    private var nombreSuenio: String? = null

    @Expose
    @SerializedName("periodicidad")
    var periodicidad: String? = null

    @Expose
    @SerializedName("montoPeriodo")
    private var montoPeriodo: String? = null

    @Expose
    @SerializedName("totalPlazoC")
    var totalPlazoC: String? = null

    @Expose
    @SerializedName("fechaPrimerCargo")
    var fechaPrimerCargo: String? = null

    @Expose
    @SerializedName("descripcionPlazoC")
    var descripcionPlazoC: String? = null

    @Expose
    @SerializedName("tipoAlcancia")
    var tipoAlcancia: String? = null

    @Expose
    @SerializedName("categoria")
    private var categoria: String? = null

    @Expose
    @SerializedName("subCategoria")
    private var subCategoria: String? = null

    // The names the dream calculator fills the plan with; each reads and writes the JSON field
    // above (no field of its own, so Gson does not see them).

    /** Frequency label of the plan (e.g. the frequency description), kept in periodicidad. */
    var periodName: String?
        get() = periodicidad
        set(value) { periodicidad = value }

    var startDate: String?
        get() = fechaInicio
        set(value) { fechaInicio = value }

    /** Date of the last payment. */
    var endDate: String?
        get() = fechaFin
        set(value) { fechaFin = value }

    /** Number of periods of the plan. */
    var periodCount: String?
        get() = totalPlazoC
        set(value) { totalPlazoC = value }

    /** Unit of the periods (e.g. weeks), kept in descripcionPlazoC. */
    var periodUnit: String?
        get() = descripcionPlazoC
        set(value) { descripcionPlazoC = value }

    /** Amount paid each period. */
    var payAmount: String?
        get() = montoPeriodo
        set(value) { montoPeriodo = value }

    /** Date of the first payment. */
    var endDateText: String?
        get() = fechaPrimerCargo
        set(value) { fechaPrimerCargo = value }

    /** "AC" (shared) or "AT", kept in tipoAlcancia. */
    var shareType: String?
        get() = tipoAlcancia
        set(value) { tipoAlcancia = value }
}
