/*
 * Builds the JSON body of a transfer request: each private field maps to a Spanish JSON key
 * through @SerializedName, and callers fill it by chaining setters that each assign one field and
 * return the same object. Nothing is validated or converted on the way in, so a value passed to a
 * setter reaches the JSON exactly as given. Strings start empty and partialReturn starts false, so
 * a field the caller never sets is still written, as "" or false, rather than left out. toString
 * serializes the object with Gson, the only view of its whole state, since the class has no
 * getters.
 */
package ObmeVia.transfer2

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.google.gson.GsonBuilder

/**
 * The empty primary constructor lets Gson and callers create the object with no arguments; every
 * field then holds its declared default until a setter runs.
 */
class TransferRequest() : BaseRequest<TransferRequest>(){

    /**
     * The only non-string field: Gson writes it as a JSON boolean, e.g.
     * "retornoFraccionado":false, while every other field here is written as a quoted string.
     */
    @Expose
    @SerializedName("retornoFraccionado")
    private var partialReturn: Boolean = false

    @Expose
    @SerializedName("folioPlataforma")
    private var platformFolio: String = ""

    @Expose
    @SerializedName("tipoPago")
    private var paymentType: String = ""

    @Expose
    @SerializedName("rastreo")
    private var tracking: String = ""

    @Expose
    @SerializedName("cuentaOrigen")
    private var sourceAccount: String = ""

    @Expose
    @SerializedName("nombreOrdenante")
    private var payerName: String = ""

    @Expose
    @SerializedName("bancoBeneficiario")
    private var beneficiaryBank: String = ""

    @Expose
    @SerializedName("nombreBeneficiario")
    private var beneficiaryName: String = ""

    @Expose
    @SerializedName("tipoCtaBeneficiario")
    private var beneficiaryAccountType: String = ""

    @Expose
    @SerializedName("tipoCuentaOrdenante")
    private var payerAccountType: String = ""

    @Expose
    @SerializedName("cuentaDestino")
    private var destinationAccount: String = ""

    /**
     * Amounts travel as text, so the caller owns the format: setOperationAmount("150.5") is sent
     * as "importeOperacion":"150.5", with no rounding, no padding to two decimals and no check
     * that it is numeric.
     */
    @Expose
    @SerializedName("importeOperacion")
    private var operationAmount: String = ""

    @Expose
    @SerializedName("conceptoPago")
    private var paymentConcept: String = ""

    @Expose
    @SerializedName("fechaAplicacion")
    private var applicationDate: String = ""

    @Expose
    @SerializedName("referenciaNumerica")
    private var numericReference: String = ""

    @Expose
    @SerializedName("pagoComision")
    private var feePayment: String = ""

    @Expose
    @SerializedName("importeComision")
    private var feeAmount: String = ""

    @Expose
    @SerializedName("bdMid")
    private var merchantId: String = ""

    @Expose
    @SerializedName("token")
    private var token: String = ""

    /**
     * Coordinates are strings too; whatever sign and decimal places the caller formats are sent
     * unchanged.
     */
    @Expose
    @SerializedName("latitud")
    private var latitude: String = ""

    @Expose
    @SerializedName("longitud")
    private var longitude: String = ""

    @Expose
    @SerializedName("fechaOperacionOriginal")
    private var originalOperationDate: String = ""

    @Expose
    @SerializedName("indicadorBeneficiario")
    private var beneficiaryIndicator: String = ""

    @Expose
    @SerializedName("banderaLibre")
    private var freeFlag: String = ""

    @Expose
    @SerializedName("campoLibre")
    private var freeField: String = ""

    @Expose
    @SerializedName("montoLibre")
    private var freeAmount: String = ""

    @Expose
    @SerializedName("digitoVerificadorDisp")
    private var payerCheckDigit: String = ""

    @Expose
    @SerializedName("digitoVerificadorDispBenef")
    private var beneficiaryCheckDigit: String = ""

    /**
     * Phone numbers, like the account numbers and check digits, are strings, so leading zeros
     * survive: "0551234567" stays ten characters, where a numeric type would drop the zero.
     */
    @Expose
    @SerializedName("celularOrdenante")
    private var payerPhone: String = ""

    @Expose
    @SerializedName("celularBeneficiario")
    private var beneficiaryPhone: String = ""

    @Expose
    @SerializedName("codigoDevolucion")
    private var returnCode: String = ""

    @Expose
    @SerializedName("estatusOperacion")
    private var operationStatus: String = ""

    /**
     * Every setter follows this pattern of assign, then return this, so a request is built as one
     * chain, e.g.
     * TransferRequest().setSourceAccount(a).setDestinationAccount(b).setOperationAmount("10.00").
     * Setters can be called in any order, and calling one twice keeps the last value.
     */
    fun setPartialReturn(retornoFraccionado: Boolean): TransferRequest {
        this.partialReturn = retornoFraccionado
        return this
    }

    fun setBeneficiaryAccountType(tipoCtaBeneficiario: String): TransferRequest {
        this.beneficiaryAccountType = tipoCtaBeneficiario
        return this
    }

    fun setPayerAccountType(tipoCuentaOrdenante: String): TransferRequest {
        this.payerAccountType = tipoCuentaOrdenante
        return this
    }

    fun setPaymentType(tipoPago: String): TransferRequest {
        this.paymentType = tipoPago
        return this
    }

    fun setToken(token: String): TransferRequest {
        this.token = token
        return this
    }

    fun setBeneficiaryBank(bancoBeneficiario: String): TransferRequest {
        this.beneficiaryBank = bancoBeneficiario
        return this
    }

    fun setFreeFlag(banderaLibre: String): TransferRequest {
        this.freeFlag = banderaLibre
        return this
    }

    fun setMerchantId(bdMid: String): TransferRequest {
        this.merchantId = bdMid
        return this
    }

    fun setFreeField(campoLibre: String): TransferRequest {
        this.freeField = campoLibre
        return this
    }

    fun setBeneficiaryPhone(celularBeneficiario: String): TransferRequest {
        this.beneficiaryPhone = celularBeneficiario
        return this
    }

    fun setPayerPhone(celularOrdenante: String): TransferRequest {
        this.payerPhone = celularOrdenante
        return this
    }

    fun setReturnCode(codigoDevolucion: String): TransferRequest {
        this.returnCode = codigoDevolucion
        return this
    }

    fun setPaymentConcept(conceptoPago: String): TransferRequest {
        this.paymentConcept = conceptoPago
        return this
    }

    fun setDestinationAccount(cuentaDestino: String): TransferRequest {
        this.destinationAccount = cuentaDestino
        return this
    }

    fun setSourceAccount(cuentaOrigen: String): TransferRequest {
        this.sourceAccount = cuentaOrigen
        return this
    }

    fun setPayerCheckDigit(digitoVerificadorDisp: String): TransferRequest {
        this.payerCheckDigit = digitoVerificadorDisp
        return this
    }

    fun setBeneficiaryCheckDigit(digitoVerificadorDispBenef: String): TransferRequest {
        this.beneficiaryCheckDigit = digitoVerificadorDispBenef
        return this
    }

    fun setOperationStatus(estatusOperacion: String): TransferRequest {
        this.operationStatus = estatusOperacion
        return this
    }

    fun setOriginalOperationDate(fechaOperacionOriginal: String): TransferRequest {
        this.originalOperationDate = fechaOperacionOriginal
        return this
    }

    fun setPlatformFolio(folioPlataforma: String): TransferRequest {
        this.platformFolio = folioPlataforma
        return this
    }

    fun setFeeAmount(importeComision: String): TransferRequest {
        this.feeAmount = importeComision
        return this
    }

    fun setOperationAmount(importeOperacion: String): TransferRequest {
        this.operationAmount = importeOperacion
        return this
    }

    fun setBeneficiaryIndicator(indicadorBeneficiario: String): TransferRequest {
        this.beneficiaryIndicator = indicadorBeneficiario
        return this
    }

    fun setLatitude(latitud: String): TransferRequest {
        this.latitude = latitud
        return this
    }

    fun setLongitude(longitud: String): TransferRequest {
        this.longitude = longitud
        return this
    }

    override fun toString(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)

    fun setFreeAmount(montoLibre: String): TransferRequest{
        this.freeAmount = montoLibre
        return this
    }

    fun setBeneficiaryName(nombreBeneficiario: String): TransferRequest {
        this.beneficiaryName = nombreBeneficiario
        return this
    }

    fun setPayerName(nombreOrdenante: String): TransferRequest {
        this.payerName = nombreOrdenante
        return this
    }

    fun setFeePayment(pagoComision: String): TransferRequest {
        this.feePayment = pagoComision
        return this
    }

    /**
     * Sent under "rastreo", the same key that TransferTrackingResponse reads into its tracking
     * field.
     */
    fun setTracking(rastreo: String): TransferRequest {
        this.tracking = rastreo
        return this
    }

    /**
     * Kept as a string, so a reference such as "0001234" keeps its leading zeros and whatever
     * length the caller supplies.
     */
    fun setNumericReference(referenciaNumerica: String): TransferRequest {
        this.numericReference = referenciaNumerica
        return this
    }
}
