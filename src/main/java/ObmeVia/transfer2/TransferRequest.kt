package ObmeVia.transfer2

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.a_2
import ObmeVia.t6.c

import com.google.gson.GsonBuilder

/**
 * Fluent builder for a transfer request. Every setter stores its argument unchanged and returns
 * this, so calls can be chained. Nothing is validated, and a repeated setter call overwrites the
 * earlier value.
 */
class TransferRequest() : BaseRequest<TransferRequest>(){

    @a_2
    @c("retornoFraccionado")
    private var partialReturn: Boolean = false

    @a_2
    @c("folioPlataforma")
    private var platformFolio: String = ""

    @a_2
    @c("tipoPago")
    private var paymentType: String = ""

    @a_2
    @c("rastreo")
    private var tracking: String = ""

    @a_2
    @c("cuentaOrigen")
    private var sourceAccount: String = ""

    @a_2
    @c("nombreOrdenante")
    private var payerName: String = ""

    @a_2
    @c("bancoBeneficiario")
    private var beneficiaryBank: String = ""

    @a_2
    @c("nombreBeneficiario")
    private var beneficiaryName: String = ""

    @a_2
    @c("tipoCtaBeneficiario")
    private var beneficiaryAccountType: String = ""

    @a_2
    @c("tipoCuentaOrdenante")
    private var payerAccountType: String = ""

    @a_2
    @c("cuentaDestino")
    private var destinationAccount: String = ""

    @a_2
    @c("importeOperacion")
    private var operationAmount: String = ""

    @a_2
    @c("conceptoPago")
    private var paymentConcept: String = ""

    @a_2
    @c("fechaAplicacion")
    private var applicationDate: String = ""

    @a_2
    @c("referenciaNumerica")
    private var numericReference: String = ""

    @a_2
    @c("pagoComision")
    private var feePayment: String = ""

    @a_2
    @c("importeComision")
    private var feeAmount: String = ""

    @a_2
    @c("bdMid")
    private var merchantId: String = ""

    @a_2
    @c("token")
    private var token: String = ""

    @a_2
    @c("latitud")
    private var latitude: String = ""

    @a_2
    @c("longitud")
    private var longitude: String = ""

    @a_2
    @c("fechaOperacionOriginal")
    private var originalOperationDate: String = ""

    @a_2
    @c("indicadorBeneficiario")
    private var beneficiaryIndicator: String = ""

    @a_2
    @c("banderaLibre")
    private var freeFlag: String = ""

    @a_2
    @c("campoLibre")
    private var freeField: String = ""

    @a_2
    @c("montoLibre")
    private var freeAmount: String = ""

    @a_2
    @c("digitoVerificadorDisp")
    private var payerCheckDigit: String = ""

    @a_2
    @c("digitoVerificadorDispBenef")
    private var beneficiaryCheckDigit: String = ""

    @a_2
    @c("celularOrdenante")
    private var payerPhone: String = ""

    @a_2
    @c("celularBeneficiario")
    private var beneficiaryPhone: String = ""

    @a_2
    @c("codigoDevolucion")
    private var returnCode: String = ""

    @a_2
    @c("estatusOperacion")
    private var operationStatus: String = ""

    /**
     * Takes a Boolean, unlike the other setters, so it cannot be set to an empty string.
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

    fun setTracking(rastreo: String): TransferRequest {
        this.tracking = rastreo
        return this
    }

    fun setNumericReference(referenciaNumerica: String): TransferRequest {
        this.numericReference = referenciaNumerica
        return this
    }
}
