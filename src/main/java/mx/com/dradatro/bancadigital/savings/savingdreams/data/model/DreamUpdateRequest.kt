package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.t6.c

/**
 * Every field except recordatorio is lateinit, and reading any unassigned one throws
 * UninitializedPropertyAccessException. This includes estatus, montoRetener and fechaModificacion,
 * which the registration request does not have.
 */
class DreamUpdateRequest {
    @c("tokenCode")
    private lateinit var tokenCode: String

    @c("aplicacion")
    private lateinit var aplicacion: String

    @c("cuenta")
    private lateinit var cuenta: String

    @c("fechaInicio")
    private lateinit var fechaInicio: String

    @c("fechaFin")
    private lateinit var fechaFin: String

    @c("idPeriodo")
    private lateinit var idPeriodo: String

    @c("montoAbono")
    private lateinit var montoAbono: String

    @c("montoTotal")
    private lateinit var montoTotal: String

    @c("nombreDeseo")
    private lateinit var nombreDeseo: String

    @c("estatus")
    private lateinit var estatus: String

    /**
     * Held as String like the other amounts, so this class never checks its format or range.
     */
    @c("montoRetener")
    private lateinit var montoRetener: String

    /**
     * The date fields are plain strings, and nothing here checks their format or that fechaInicio
     * comes before fechaFin.
     */
    @c("fechaModificacion")
    private lateinit var fechaModificacion: String

    @c("idDeseo")
    private lateinit var idDeseo: String

    /**
     * Defaults to false if setRecordatorio is never called.
     */
    @c("recordatorio")
    private var recordatorio = false

    @c("totalAbonos")
    private lateinit var totalAbonos: String

    @c("abonos")
    private lateinit var abonos: String

    @c("firmaDigital")
    private lateinit var firmaDigital: String

    @c("latitud")
    private lateinit var latitud: String

    @c("longitud")
    private lateinit var longitud: String

    /**
     * Each setter returns this for chaining, and a repeated call replaces the earlier value.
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

    fun setTotalAbonos(totalAbonos: String): DreamUpdateRequest {
        this.totalAbonos = totalAbonos
        return this
    }
}
