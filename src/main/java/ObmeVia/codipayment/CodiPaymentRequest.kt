/*
 * Holds the body of a CoDi payment request as private String fields. Each field starts empty and
 * is mapped to a JSON key by @SerializedName. Callers fill it through chained setters, each of
 * which assigns one field and returns this same instance. The order of calls does not matter, and
 * a repeated call overwrites the earlier value. toString turns the whole object into JSON with
 * Gson, and fields never set still appear in it as empty strings rather than being left out.
 */
package ObmeVia.codipayment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class CodiPaymentRequest : BaseRequest<CodiPaymentRequest>(){
    @SerializedName("tipoPago")
    @Expose
    private var tipoPago = ""

    @SerializedName("cuentaOrigen")
    @Expose
    private var cuentaOrigen = ""

    @SerializedName("nombreOrdenante")
    @Expose
    private var nombreOrdenante = ""

    @SerializedName("rfcOrdenante")
    @Expose
    private var rfcOrdenante = ""

    @SerializedName("celularOrdenante")
    @Expose
    private var celularOrdenante = ""

    @SerializedName("digitoVerificadorDisp")
    @Expose
    private var digitoVerificadorDisp = ""

    @SerializedName("bancoBeneficiario")
    @Expose
    private var bancoBeneficiario = ""

    @SerializedName("nombreBeneficiario")
    @Expose
    private var nombreBeneficiario = ""

    @SerializedName("tipoCtaBeneficiario")
    @Expose
    private var tipoCtaBeneficiario = ""

    @SerializedName("cuentaDestino")
    @Expose
    private var cuentaDestino = ""

    @SerializedName("rfcBeneficiario")
    @Expose
    private var rfcBeneficiario = ""

    @SerializedName("nombreBeneficiarioDos")
    @Expose
    private var nombreBeneficiarioDos = ""

    @SerializedName("tipoCtaBenefDos")
    @Expose
    private var tipoCtaBenefDos = ""

    /**
     * Paired by name with cuentaDestino, but each has its own setter and nothing in this class
     * copies one into the other.
     */
    @SerializedName("ctaDestinoDos")
    @Expose
    private var ctaDestinoDos = ""

    @SerializedName("rfcBenefDos")
    @Expose
    private var rfcBenefDos = ""

    @SerializedName("celularBeneficiario")
    @Expose
    private var celularBeneficiario = ""

    @SerializedName("digitoVerificadorDispBenef")
    @Expose
    private var digitoVerificadorDispBenef = ""

    /**
     * Amounts are kept as text, so the JSON carries exactly the string the caller passed:
     * setImporteOperacion("150.00") writes "importeOperacion":"150.00" as a quoted string, with no
     * rounding or number check here.
     */
    @SerializedName("importeOperacion")
    @Expose
    private var importeOperacion = ""

    @SerializedName("conceptoPago")
    @Expose
    private var conceptoPago = ""

    /**
     * No setter in this class assigns this field, so unless it is set some other way it is written
     * with its empty default.
     */
    @SerializedName("fechaAplicacion")
    @Expose
    private var fechaAplicacion = ""

    @SerializedName("folioPlataforma")
    @Expose
    private var folioPlataforma = ""

    @SerializedName("referenciaNumerica")
    @Expose
    private var referenciaNumerica = ""

    @SerializedName("referenciaCobranza")
    @Expose
    private var referenciaCobranza = ""

    @SerializedName("importeIva")
    @Expose
    private var importeIva = ""

    @SerializedName("fechaLimite")
    @Expose
    private var fechaLimite = ""

    @SerializedName("pagoComision")
    @Expose
    private var pagoComision = ""

    @SerializedName("importeComision")
    @Expose
    private var importeComision = ""

    @SerializedName("bdMid")
    @Expose
    private var bdMid = ""

    @SerializedName("token")
    @Expose
    private var token = ""

    /**
     * Coordinates are plain strings too; whatever format is passed to setLatitud and setLongitud
     * reaches the JSON unchanged.
     */
    @SerializedName("latitud")
    @Expose
    private var latitud = ""

    @SerializedName("longitud")
    @Expose
    private var longitud = ""

    @SerializedName("institucion")
    @Expose
    private var institucion = ""

    /**
     * Like fechaAplicacion, this field has no setter here and is serialized with its empty default
     * unless assigned another way.
     */
    @SerializedName("fechaOperacion")
    @Expose
    private var fechaOperacion = ""

    @SerializedName("rastreo")
    @Expose
    private var rastreo = ""

    @SerializedName("tipoCuentaOrdenante")
    @Expose
    private var tipoCuentaOrdenante = ""

    @SerializedName("idTipoAviso")
    @Expose
    private var idTipoAviso = ""

    @SerializedName("estatusOperacion")
    @Expose
    private var estatusOperacion = ""

    @SerializedName("codigoDevolucion")
    @Expose
    private var codigoDevolucion = ""

    /**
     * Every setter follows this pattern: assign one field and return this, so calls chain on one
     * mutable object. For example, CodiPaymentRequest().setTipoPago(a).setCuentaOrigen(b) ends
     * with both fields set on the instance created first.
     */
    fun setReferenciaCobranza(referenciaCobranza: String): CodiPaymentRequest {
        this.referenciaCobranza = referenciaCobranza
        return this
    }

    fun setReferenciaNumerica(referenciaNumerica: String): CodiPaymentRequest {
        this.referenciaNumerica = referenciaNumerica
        return this
    }

    fun setRfcBenefDos(rfcBenefDos: String): CodiPaymentRequest {
        this.rfcBenefDos = rfcBenefDos
        return this
    }

    fun setRfcBeneficiario(rfcBeneficiario: String): CodiPaymentRequest {
        this.rfcBeneficiario = rfcBeneficiario
        return this
    }

    fun setRfcOrdenante(rfcOrdenante: String): CodiPaymentRequest {
        this.rfcOrdenante = rfcOrdenante
        return this
    }

    fun setTipoCtaBenefDos(tipoCtaBenefDos: String): CodiPaymentRequest {
        this.tipoCtaBenefDos = tipoCtaBenefDos
        return this
    }

    fun setTipoCtaBeneficiario(tipoCtaBeneficiario: String): CodiPaymentRequest {
        this.tipoCtaBeneficiario = tipoCtaBeneficiario
        return this
    }

    fun setTipoCuentaOrdenante(tipoCuentaOrdenante: String): CodiPaymentRequest {
        this.tipoCuentaOrdenante = tipoCuentaOrdenante
        return this
    }

    /**
     * Parameters are non-null String, so Kotlin callers cannot pass null; an empty string is
     * accepted and leaves the field empty in the JSON.
     */
    fun setTipoPago(tipoPago: String): CodiPaymentRequest {
        this.tipoPago = tipoPago
        return this
    }

    /**
     * No check or transformation is applied; the value is stored as passed and written into the
     * JSON like any other field.
     */
    fun setToken(token: String): CodiPaymentRequest {
        this.token = token
        return this
    }

    fun setBancoBeneficiario(bancoBeneficiario: String): CodiPaymentRequest {
        this.bancoBeneficiario = bancoBeneficiario
        return this
    }

    fun setBdMid(bdMid: String): CodiPaymentRequest {
        this.bdMid = bdMid
        return this
    }

    fun setCelularBeneficiario(celularBeneficiario: String): CodiPaymentRequest {
        this.celularBeneficiario = celularBeneficiario
        return this
    }

    fun setCelularOrdenante(celularOrdenante: String): CodiPaymentRequest {
        this.celularOrdenante = celularOrdenante
        return this
    }

    fun setCodigoDevolucion(codigoDevolucion: String): CodiPaymentRequest {
        this.codigoDevolucion = codigoDevolucion
        return this
    }

    fun setConceptoPago(conceptoPago: String): CodiPaymentRequest {
        this.conceptoPago = conceptoPago
        return this
    }

    fun setCtaDestinoDos(ctaDestinoDos: String): CodiPaymentRequest {
        this.ctaDestinoDos = ctaDestinoDos
        return this
    }

    fun setCuentaDestino(cuentaDestino: String): CodiPaymentRequest {
        this.cuentaDestino = cuentaDestino
        return this
    }

    fun setCuentaOrigen(cuentaOrigen: String): CodiPaymentRequest {
        this.cuentaOrigen = cuentaOrigen
        return this
    }

    fun setDigitoVerificadorDisp(digitoVerificadorDisp: String): CodiPaymentRequest {
        this.digitoVerificadorDisp = digitoVerificadorDisp
        return this
    }

    fun setDigitoVerificadorDispBenef(digitoVerificadorDispBenef: String): CodiPaymentRequest {
        this.digitoVerificadorDispBenef = digitoVerificadorDispBenef
        return this
    }

    /**
     * Overwrites any earlier status on this instance; the class keeps no history of previous
     * values.
     */
    fun setEstatusOperacion(estatusOperacion: String): CodiPaymentRequest {
        this.estatusOperacion = estatusOperacion
        return this
    }


    /**
     * The date string is stored as given; this class neither parses nor formats it.
     */
    fun setFechaLimite(fechaLimite: String): CodiPaymentRequest {
        this.fechaLimite = fechaLimite
        return this
    }

    fun setFolioPlataforma(folioPlataforma: String): CodiPaymentRequest {
        this.folioPlataforma = folioPlataforma
        return this
    }


    fun setIdTipoAviso(idTipoAviso: String): CodiPaymentRequest {
        this.idTipoAviso = idTipoAviso
        return this
    }

    /**
     * Sets only this amount; pagoComision is a separate field with its own setter, and neither
     * setter changes the other.
     */
    fun setImporteComision(importeComision: String): CodiPaymentRequest {
        this.importeComision = importeComision
        return this
    }

    fun setImporteIva(importeIva: String): CodiPaymentRequest {
        this.importeIva = importeIva
        return this
    }


    fun setImporteOperacion(importeOperacion: String): CodiPaymentRequest {
        this.importeOperacion = importeOperacion
        return this
    }

    fun setInstitucion(institucion: String): CodiPaymentRequest {
        this.institucion = institucion
        return this
    }

    fun setLatitud(latitud: String): CodiPaymentRequest {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String): CodiPaymentRequest {
        this.longitud = longitud
        return this
    }

    fun setNombreBeneficiario(nombreBeneficiario: String): CodiPaymentRequest {
        this.nombreBeneficiario = nombreBeneficiario
        return this
    }

    fun setNombreBeneficiarioDos(nombreBeneficiarioDos: String): CodiPaymentRequest {
        this.nombreBeneficiarioDos = nombreBeneficiarioDos
        return this
    }

    fun setNombreOrdenante(nombreOrdenante: String): CodiPaymentRequest {
        this.nombreOrdenante = nombreOrdenante
        return this
    }

    fun setPagoComision(pagoComision: String): CodiPaymentRequest {
        this.pagoComision = pagoComision
        return this
    }

    fun setRastreo(rastreo: String): CodiPaymentRequest {
        this.rastreo = rastreo
        return this
    }


    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
