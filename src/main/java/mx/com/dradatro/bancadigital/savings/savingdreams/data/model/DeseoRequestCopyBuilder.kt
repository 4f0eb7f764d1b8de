/*
 * Holds the same JSON keys as DeseoRequestBuilder in private Gson-named fields and fills them
 * through chained setters that each assign one value and return this instance. The instance itself
 * is the payload: it has no build method and no getters, so callers hand the finished object to
 * Gson, which reads the private fields by reflection. Fields left unset stay null and, under
 * Gson's default settings, are dropped from the output. recordatorio is always written.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

class DeseoRequestCopyBuilder {

    /**
     * tokenCode, firmaDigital, latitud and longitud are stored exactly as given; nothing here
     * checks their format or that they are present before serialization.
     */
    @SerializedName(value = "tokenCode") private var tokenCode: String? = null
    @SerializedName(value = "aplicacion") private var aplicacion: String? = null
    @SerializedName(value = "cuenta") private var cuenta: String? = null
    @SerializedName(value = "fechaInicio") private var fechaInicio: String? = null
    @SerializedName(value = "fechaFin") private var fechaFin: String? = null
    @SerializedName(value = "idPeriodo") private var idPeriodo: String? = null
    @SerializedName(value = "montoAbono") private var montoAbono: String? = null
    @SerializedName(value = "montoTotal") private var montoTotal: String? = null
    @SerializedName(value = "nombreDeseo") private var nombreDeseo: String? = null
    @SerializedName(value = "idDeseo") private var idDeseo: String? = null
    /**
     * Starts at false and is non-null, so the serialized request always carries recordatorio even
     * if the caller never sets it.
     */
    @SerializedName(value = "recordatorio") private var recordatorio: Boolean = false
    @SerializedName(value = "totalAbonos") private var totalAbonos: String? = null
    @SerializedName(value = "abonos") private var abonos: String? = null
    @SerializedName(value = "firmaDigital") private var firmaDigital: String? = null
    @SerializedName(value = "latitud") private var latitud: String? = null
    @SerializedName(value = "longitud") private var longitud: String? = null
    @SerializedName(value = "tipoAlcancia")private var tipoAlcancia: String? = null
    @SerializedName(value = "categoria") private var categoria: String? = null

    /**
     * Every setter follows this shape: overwrite the field, then return this so the next setter
     * can be chained. Repeated calls for one field keep only the last value.
     */
    fun setAbonos(abonos: String): DeseoRequestCopyBuilder {
        this.abonos = abonos
        return this
    }

    fun setAplicacion(aplicacion: String): DeseoRequestCopyBuilder {
        this.aplicacion = aplicacion
        return this
    }

    fun setCategoria(categoria: String): DeseoRequestCopyBuilder {
        this.categoria = categoria
        return this
    }

    fun setCuenta(cuenta: String): DeseoRequestCopyBuilder {
        this.cuenta = cuenta
        return this
    }

    fun setFechaFin(fechaFin: String): DeseoRequestCopyBuilder {
        this.fechaFin = fechaFin
        return this
    }

    fun setFechaInicio(fechaInicio: String): DeseoRequestCopyBuilder {
        this.fechaInicio = fechaInicio
        return this
    }

    fun setFirmaDigital(firmaDigital: String): DeseoRequestCopyBuilder {
        this.firmaDigital = firmaDigital
        return this
    }

    fun setIdDeseo(idDeseo: String): DeseoRequestCopyBuilder {
        this.idDeseo = idDeseo
        return this
    }

    fun setIdPeriodo(idPeriodo: String): DeseoRequestCopyBuilder {
        this.idPeriodo = idPeriodo
        return this
    }

    fun setLatitud(latitud: String): DeseoRequestCopyBuilder {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String): DeseoRequestCopyBuilder {
        this.longitud = longitud
        return this
    }

    fun setMontoAbono(montoAbono: String): DeseoRequestCopyBuilder {
        this.montoAbono = montoAbono
        return this
    }

    fun setMontoTotal(montoTotal: String): DeseoRequestCopyBuilder {
        this.montoTotal = montoTotal
        return this
    }

    fun setNombreDeseo(nombreDeseo: String): DeseoRequestCopyBuilder {
        this.nombreDeseo = nombreDeseo
        return this
    }

    /**
     * This is the only setter that takes a Boolean; all other values, including amounts such as
     * montoAbono and montoTotal, are passed as strings.
     */
    fun setRecordatorio(recordatorio: Boolean): DeseoRequestCopyBuilder {
        this.recordatorio = recordatorio
        return this
    }

    fun setTipoAlcancia(tipoAlcancia: String): DeseoRequestCopyBuilder {
        this.tipoAlcancia = tipoAlcancia
        return this
    }

    fun setTokenCode(tokenCode: String): DeseoRequestCopyBuilder {
        this.tokenCode = tokenCode
        return this
    }

    /**
     * Returns the builder like the other setters, so it can end a chain; the caller still has to
     * pass the builder itself to the serializer.
     */
    fun setTotalAbonos(totalAbonos: String): DeseoRequestCopyBuilder {
        this.totalAbonos = totalAbonos
        return this
    }
}
