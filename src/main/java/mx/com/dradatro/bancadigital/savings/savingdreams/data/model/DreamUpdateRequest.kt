/*
 * Builds the JSON body for an update request in the same way as DreamRegistrationRequest. Chained
 * setters store values and return the instance, and Gson serializes the private fields under their
 * SerializedName keys. Compared with that class, it adds estatus, montoRetener and
 * fechaModificacion, and it has no tipoAlcancia or categoria. With no getters, the object is
 * write-only from Kotlin, and only reflection-based serialization reads its contents.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

class DreamUpdateRequest {
    /**
     * Any field that is never set stays null behind its lateinit. Under Gson's default null
     * handling, its key is then omitted from the body rather than causing an error.
     */
    @SerializedName("tokenCode")
    private lateinit var tokenCode: String

    @SerializedName("aplicacion")
    private lateinit var aplicacion: String

    @SerializedName("cuenta")
    private lateinit var cuenta: String

    @SerializedName("fechaInicio")
    private lateinit var fechaInicio: String

    @SerializedName("fechaFin")
    private lateinit var fechaFin: String

    @SerializedName("idPeriodo")
    private lateinit var idPeriodo: String

    @SerializedName("montoAbono")
    private lateinit var montoAbono: String

    @SerializedName("montoTotal")
    private lateinit var montoTotal: String

    @SerializedName("nombreDeseo")
    private lateinit var nombreDeseo: String

    /**
     * estatus, montoRetener and fechaModificacion are plain Strings like the rest. Their format
     * and allowed values are not checked here.
     */
    @SerializedName("estatus")
    private lateinit var estatus: String

    @SerializedName("montoRetener")
    private lateinit var montoRetener: String

    @SerializedName("fechaModificacion")
    private lateinit var fechaModificacion: String

    @SerializedName("idDeseo")
    private lateinit var idDeseo: String

    /**
     * Starts as false, so this key is present even if setRecordatorio is never called.
     */
    @SerializedName("recordatorio")
    private var recordatorio = false

    @SerializedName("totalAbonos")
    private lateinit var totalAbonos: String

    @SerializedName("abonos")
    private lateinit var abonos: String

    @SerializedName("firmaDigital")
    private lateinit var firmaDigital: String

    @SerializedName("latitud")
    private lateinit var latitud: String

    @SerializedName("longitud")
    private lateinit var longitud: String

    /**
     * Each setter overwrites one field and returns this, so calls chain in any order, for example
     * DreamUpdateRequest().setIdDeseo(id).setEstatus(s). Repeating a setter keeps only the last
     * value.
     */
    fun setAbonos(abonos: String): DreamUpdateRequest {
        this.abonos = abonos
        return this
    }

    fun setAplicacion(aplicacion: String): DreamUpdateRequest {
        this.aplicacion = aplicacion
        return this
    }

    fun setCuenta(cuenta: String): DreamUpdateRequest {
        this.cuenta = cuenta
        return this
    }

    fun setEstatus(estatus: String): DreamUpdateRequest {
        this.estatus = estatus
        return this
    }

    fun setFechaFin(fechaFin: String): DreamUpdateRequest {
        this.fechaFin = fechaFin
        return this
    }

    fun setFechaInicio(fechaInicio: String): DreamUpdateRequest {
        this.fechaInicio = fechaInicio
        return this
    }

    fun setFechaModificacion(fechaModificacion: String): DreamUpdateRequest {
        this.fechaModificacion = fechaModificacion
        return this
    }

    fun setFirmaDigital(firmaDigital: String): DreamUpdateRequest {
        this.firmaDigital = firmaDigital
        return this
    }

    fun setIdDeseo(idDeseo: String): DreamUpdateRequest {
        this.idDeseo = idDeseo
        return this
    }

    fun setIdPeriodo(idPeriodo: String): DreamUpdateRequest {
        this.idPeriodo = idPeriodo
        return this
    }

    fun setLatitud(latitud: String): DreamUpdateRequest {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String): DreamUpdateRequest {
        this.longitud = longitud
        return this
    }

    fun setMontoAbono(montoAbono: String): DreamUpdateRequest {
        this.montoAbono = montoAbono
        return this
    }

    fun setMontoRetener(montoRetener: String): DreamUpdateRequest {
        this.montoRetener = montoRetener
        return this
    }

    fun setMontoTotal(montoTotal: String): DreamUpdateRequest {
        this.montoTotal = montoTotal
        return this
    }

    fun setNombreDeseo(nombreDeseo: String): DreamUpdateRequest {
        this.nombreDeseo = nombreDeseo
        return this
    }

    fun setRecordatorio(recordatorio: Boolean): DreamUpdateRequest {
        this.recordatorio = recordatorio
        return this
    }

    fun setTokenCode(tokenCode: String): DreamUpdateRequest {
        this.tokenCode = tokenCode
        return this
    }

    /**
     * Stored as the given string. Nothing here relates it to abonos or montoAbono, so keeping them
     * consistent is left to the caller.
     */
    fun setTotalAbonos(totalAbonos: String): DreamUpdateRequest {
        this.totalAbonos = totalAbonos
        return this
    }
}
