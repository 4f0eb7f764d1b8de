package ObmeVia.codipayment

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

/**
 * Request body for a CoDi payment, filled through chained setters that each return this so calls
 * can be strung together. Every field starts as an empty string, so a value never set goes out as
 * "" rather than being left out of the JSON.
 */
class CodiPaymentRequest : BaseRequest<CodiPaymentRequest>(){
    /**
     * The names given to SerializedName are the JSON keys; renaming the Kotlin property leaves the
     * wire format unchanged, but editing the annotation string changes what the server receives.
     */
    @SerializedName("tipoPago")
    @SerializationFlags
    private var tipoPago = ""

    @SerializedName("cuentaOrigen")
    @SerializationFlags
    private var cuentaOrigen = ""

    @SerializedName("nombreOrdenante")
    @SerializationFlags
    private var nombreOrdenante = ""

    @SerializedName("rfcOrdenante")
    @SerializationFlags
    private var rfcOrdenante = ""

    @SerializedName("celularOrdenante")
    @SerializationFlags
    private var celularOrdenante = ""

    @SerializedName("digitoVerificadorDisp")
    @SerializationFlags
    private var digitoVerificadorDisp = ""

    @SerializedName("bancoBeneficiario")
    @SerializationFlags
    private var bancoBeneficiario = ""

    @SerializedName("nombreBeneficiario")
    @SerializationFlags
    private var nombreBeneficiario = ""

    @SerializedName("tipoCtaBeneficiario")
    @SerializationFlags
    private var tipoCtaBeneficiario = ""

    @SerializedName("cuentaDestino")
    @SerializationFlags
    private var cuentaDestino = ""

    @SerializedName("rfcBeneficiario")
    @SerializationFlags
    private var rfcBeneficiario = ""

    /**
     * The "Dos" fields carry a second beneficiary alongside the first; they stay empty unless
     * their setters are called.
     */
    @SerializedName("nombreBeneficiarioDos")
    @SerializationFlags
    private var nombreBeneficiarioDos = ""

    @SerializedName("tipoCtaBenefDos")
    @SerializationFlags
    private var tipoCtaBenefDos = ""

    @SerializedName("ctaDestinoDos")
    @SerializationFlags
    private var ctaDestinoDos = ""

    @SerializedName("rfcBenefDos")
    @SerializationFlags
    private var rfcBenefDos = ""

    @SerializedName("celularBeneficiario")
    @SerializationFlags
    private var celularBeneficiario = ""

    @SerializedName("digitoVerificadorDispBenef")
    @SerializationFlags
    private var digitoVerificadorDispBenef = ""

    /**
     * Amounts, dates and coordinates are all kept as strings, so no number or date formatting
     * happens here; callers must pass them already in the form the server expects.
     */
    @SerializedName("importeOperacion")
    @SerializationFlags
    private var importeOperacion = ""

    @SerializedName("conceptoPago")
    @SerializationFlags
    private var conceptoPago = ""

    @SerializedName("fechaAplicacion")
    @SerializationFlags
    private var fechaAplicacion = ""

    @SerializedName("folioPlataforma")
    @SerializationFlags
    private var folioPlataforma = ""

    @SerializedName("referenciaNumerica")
    @SerializationFlags
    private var referenciaNumerica = ""

    @SerializedName("referenciaCobranza")
    @SerializationFlags
    private var referenciaCobranza = ""

    @SerializedName("importeIva")
    @SerializationFlags
    private var importeIva = ""

    @SerializedName("fechaLimite")
    @SerializationFlags
    private var fechaLimite = ""

    @SerializedName("pagoComision")
    @SerializationFlags
    private var pagoComision = ""

    @SerializedName("importeComision")
    @SerializationFlags
    private var importeComision = ""

    @SerializedName("bdMid")
    @SerializationFlags
    private var bdMid = ""

    /**
     * Set through setToken like any other field and serialized with the rest, so it appears in
     * toString output.
     */
    @SerializedName("token")
    @SerializationFlags
    private var token = ""

    @SerializedName("latitud")
    @SerializationFlags
    private var latitud = ""

    @SerializedName("longitud")
    @SerializationFlags
    private var longitud = ""

    @SerializedName("institucion")
    @SerializationFlags
    private var institucion = ""

    @SerializedName("fechaOperacion")
    @SerializationFlags
    private var fechaOperacion = ""

    @SerializedName("rastreo")
    @SerializationFlags
    private var rastreo = ""

    @SerializedName("tipoCuentaOrdenante")
    @SerializationFlags
    private var tipoCuentaOrdenante = ""

    @SerializedName("idTipoAviso")
    @SerializationFlags
    private var idTipoAviso = ""

    @SerializedName("estatusOperacion")
    @SerializationFlags
    private var estatusOperacion = ""

    @SerializedName("codigoDevolucion")
    @SerializationFlags
    private var codigoDevolucion = ""

    /**
     * Setters store the argument as given, with no trimming, validation or length check; the last
     * call for a field wins.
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

    fun setTipoPago(tipoPago: String): CodiPaymentRequest {
        this.tipoPago = tipoPago
        return this
    }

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

    fun setEstatusOperacion(estatusOperacion: String): CodiPaymentRequest {
        this.estatusOperacion = estatusOperacion
        return this
    }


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
