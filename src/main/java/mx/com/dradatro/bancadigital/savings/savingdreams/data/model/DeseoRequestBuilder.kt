/*
 * Collects the values of a saving-dream request into private fields whose JSON names come from
 * @SerializedName, so the object itself is what a Gson serializer turns into the request body.
 * Each setter stores one value and returns the same instance, so calls chain in any order. There
 * is no build step and no getter: the object at the end of the chain is what gets serialized. A
 * field never set stays null and, with Gson's default settings, is left out of the JSON. A setter
 * called twice keeps the last value.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

class DeseoRequestBuilder {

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
     * Unlike the other fields, this is a non-null Boolean that starts at false, so it appears in
     * the JSON even when setRecordatorio is never called.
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
     * Setters take non-null Strings, so once a field is set it cannot be cleared back to null
     * through this class. Amounts and dates are kept as text exactly as given.
     */
    fun setAbonos(abonos: String): DeseoRequestBuilder {
        this.abonos = abonos
        return this
    }

    fun setAplicacion(aplicacion: String): DeseoRequestBuilder {
        this.aplicacion = aplicacion
        return this
    }

    fun setCategoria(categoria: String): DeseoRequestBuilder {
        this.categoria = categoria
        return this
    }

    fun setCuenta(cuenta: String): DeseoRequestBuilder {
        this.cuenta = cuenta
        return this
    }

    fun setFechaFin(fechaFin: String): DeseoRequestBuilder {
        this.fechaFin = fechaFin
        return this
    }

    fun setFechaInicio(fechaInicio: String): DeseoRequestBuilder {
        this.fechaInicio = fechaInicio
        return this
    }

    fun setFirmaDigital(firmaDigital: String): DeseoRequestBuilder {
        this.firmaDigital = firmaDigital
        return this
    }

    fun setIdDeseo(idDeseo: String): DeseoRequestBuilder {
        this.idDeseo = idDeseo
        return this
    }

    fun setIdPeriodo(idPeriodo: String): DeseoRequestBuilder {
        this.idPeriodo = idPeriodo
        return this
    }

    fun setLatitud(latitud: String): DeseoRequestBuilder {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String): DeseoRequestBuilder {
        this.longitud = longitud
        return this
    }

    fun setMontoAbono(montoAbono: String): DeseoRequestBuilder {
        this.montoAbono = montoAbono
        return this
    }

    fun setMontoTotal(montoTotal: String): DeseoRequestBuilder {
        this.montoTotal = montoTotal
        return this
    }

    fun setNombreDeseo(nombreDeseo: String): DeseoRequestBuilder {
        this.nombreDeseo = nombreDeseo
        return this
    }

    /**
     * Passing false keeps the default value; this class has no way to leave the recordatorio key
     * out of the output.
     */
    fun setRecordatorio(recordatorio: Boolean): DeseoRequestBuilder {
        this.recordatorio = recordatorio
        return this
    }

    fun setTipoAlcancia(tipoAlcancia: String): DeseoRequestBuilder {
        this.tipoAlcancia = tipoAlcancia
        return this
    }

    fun setTokenCode(tokenCode: String): DeseoRequestBuilder {
        this.tokenCode = tokenCode
        return this
    }

    fun setTotalAbonos(totalAbonos: String): DeseoRequestBuilder {
        this.totalAbonos = totalAbonos
        return this
    }
}
