/*
 * Builds the JSON body for a registration request. A caller chains the setters, each of which
 * stores one value and returns the same instance. Gson then reads the private fields by reflection
 * and writes them under their SerializedName keys. There are no getters, so nothing in Kotlin
 * reads the fields back. Every value except recordatorio is a String, so amounts, dates and
 * coordinates must already be formatted by the caller before they are set.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

class DreamRegistrationRequest {
    /**
     * A lateinit field that is never set stays null at the JVM level. Gson's default settings skip
     * nulls, so that key is left out of the JSON instead of causing an error.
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

    @SerializedName("idDeseo")
    private lateinit var idDeseo: String

    /**
     * Unlike the other fields, this one has a value from construction, so its key is written even
     * when setRecordatorio is never called, as false.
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

    @SerializedName("tipoAlcancia")
    private lateinit var tipoAlcancia: String

    @SerializedName("categoria")
    private lateinit var categoria: String

    /**
     * Setters can be called in any order and repeated, and the last call wins. Because each
     * returns this, a whole request can be built in one expression, for example
     * DreamRegistrationRequest().setCuenta(a).setMontoAbono(b).
     */
    fun setAbonos(abonos: String): DreamRegistrationRequest {
        this.abonos = abonos
        return this
    }

    fun setAplicacion(aplicacion: String): DreamRegistrationRequest {
        this.aplicacion = aplicacion
        return this
    }

    fun setCategoria(categoria: String): DreamRegistrationRequest {
        this.categoria = categoria
        return this
    }

    fun setCuenta(cuenta: String): DreamRegistrationRequest {
        this.cuenta = cuenta
        return this
    }

    fun setFechaFin(fechaFin: String): DreamRegistrationRequest {
        this.fechaFin = fechaFin
        return this
    }

    fun setFechaInicio(fechaInicio: String): DreamRegistrationRequest {
        this.fechaInicio = fechaInicio
        return this
    }

    fun setFirmaDigital(firmaDigital: String): DreamRegistrationRequest {
        this.firmaDigital = firmaDigital
        return this
    }

    fun setIdDeseo(idDeseo: String): DreamRegistrationRequest {
        this.idDeseo = idDeseo
        return this
    }

    fun setIdPeriodo(idPeriodo: String): DreamRegistrationRequest {
        this.idPeriodo = idPeriodo
        return this
    }

    fun setLatitud(latitud: String): DreamRegistrationRequest {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String): DreamRegistrationRequest {
        this.longitud = longitud
        return this
    }

    fun setMontoAbono(montoAbono: String): DreamRegistrationRequest {
        this.montoAbono = montoAbono
        return this
    }

    fun setMontoTotal(montoTotal: String): DreamRegistrationRequest {
        this.montoTotal = montoTotal
        return this
    }

    fun setNombreDeseo(nombreDeseo: String): DreamRegistrationRequest {
        this.nombreDeseo = nombreDeseo
        return this
    }

    fun setRecordatorio(recordatorio: Boolean): DreamRegistrationRequest {
        this.recordatorio = recordatorio
        return this
    }

    fun setTipoAlcancia(tipoAlcancia: String): DreamRegistrationRequest {
        this.tipoAlcancia = tipoAlcancia
        return this
    }

    fun setTokenCode(tokenCode: String): DreamRegistrationRequest {
        this.tokenCode = tokenCode
        return this
    }

    /**
     * Like every setter here, this stores the string exactly as given, with no check against
     * montoAbono, montoTotal or abonos. Any consistency between them is up to the caller.
     */
    fun setTotalAbonos(totalAbonos: String): DreamRegistrationRequest {
        this.totalAbonos = totalAbonos
        return this
    }
}
