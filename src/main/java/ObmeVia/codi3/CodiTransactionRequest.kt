/*
 * Holds the body of a CoDi transaction request as string fields that Gson maps to Spanish JSON
 * keys through @SerializedName. Callers fill it either with the chainable with* methods or with
 * the set* aliases further down, which write the same fields under other names. Every field starts
 * as an empty string, so a field that is never assigned is sent as empty rather than left out.
 * toString renders the current state as JSON.
 */
package ObmeVia.codi3

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.GsonBuilder

class CodiTransactionRequest : BaseRequest<CodiTransactionRequest>() {

    @Expose
    @SerializedName("institucion")
    var institution: String = ""

    @Expose
    @SerializedName("fechaOperacion")
    var operationDate: String = ""

    @Expose
    @SerializedName("rastreo")
    var trackingKey: String = ""

    @Expose
    @SerializedName("folioPlataforma")
    var platformFolio: String = ""

    @Expose
    @SerializedName("conceptoPago")
    var paymentConcept: String = ""

    @Expose
    @SerializedName("montoOperacion")
    var operationAmount: String = ""

    @Expose
    @SerializedName("celularOrdenante")
    var senderPhone: String = ""

    @Expose
    @SerializedName("dvOrdenante")
    var senderCheckDigit: String = ""

    @Expose
    @SerializedName("cuentaOrdenante")
    var senderAccount: String = ""

    @Expose
    @SerializedName("tipoCuentaOrdenante")
    var senderAccountType: String = ""

    @Expose
    @SerializedName("nombreOrdenante")
    var senderName: String = ""

    @Expose
    @SerializedName("celularBeneficiario")
    var receiverPhone: String = ""
        /**
         * The setter is private, so code outside this class changes receiverPhone only through
         * withReceiverPhone or updateReceiverPhone. Reading it stays public.
         */
        private set

    @Expose
    @SerializedName("dvBeneficiario")
    var receiverCheckDigit: String = ""

    @Expose
    @SerializedName("cuentaBeneficiario")
    var receiverAccount: String = ""

    @Expose
    @SerializedName("tipoCuentaBeneficiario")
    var receiverAccountType: String = ""

    @Expose
    @SerializedName("nombreBeneficiario")
    var receiverName: String = ""

    @Expose
    @SerializedName("idTipoAviso")
    var noticeTypeId: String = ""

    /**
     * Serialized as codigoDevolucion. setDebitoCredito below also writes into this field.
     */
    @Expose
    @SerializedName("codigoDevolucion")
    var returnCode: String = ""

    @Expose
    @SerializedName("statusOperacionCoDi")
    var codiOperationStatus: String = ""

    /**
     * Mutates this instance and returns it, so calls can chain without making a copy. For example,
     * CodiTransactionRequest().withSenderCheckDigit(a).withOperationDate(b) leaves both fields set
     * on one object.
     */
    fun withSenderCheckDigit(dvOrdenante: String): CodiTransactionRequest {
        this.senderCheckDigit = dvOrdenante
        return this
    }

    fun withOperationDate(fechaOperacion: String): CodiTransactionRequest {
        this.operationDate = fechaOperacion
        return this
    }

    fun withPlatformFolio(folioPlataforma: String): CodiTransactionRequest {
        this.platformFolio = folioPlataforma
        return this
    }

    fun withNoticeTypeId(idTipoAviso: String): CodiTransactionRequest {
        this.noticeTypeId = idTipoAviso
        return this
    }

    fun withInstitution(institucion: String): CodiTransactionRequest {
        this.institution = institucion
        return this
    }

    fun withOperationAmount(montoOperacion: String): CodiTransactionRequest {
        this.operationAmount = montoOperacion
        return this
    }

    fun withReceiverName(nombreBeneficiario: String): CodiTransactionRequest {
        this.receiverName = nombreBeneficiario
        return this
    }

    fun withSenderName(nombreOrdenante: String): CodiTransactionRequest {
        this.senderName = nombreOrdenante
        return this
    }

    fun withTrackingKey(rastreo: String): CodiTransactionRequest {
        this.trackingKey = rastreo
        return this
    }

    fun withCodiOperationStatus(statusOperacionCoDi: String): CodiTransactionRequest {
        this.codiOperationStatus = statusOperacionCoDi
        return this
    }

    fun withReceiverAccountType(tipoCuentaBeneficiario: String): CodiTransactionRequest {
        this.receiverAccountType = tipoCuentaBeneficiario
        return this
    }

    fun withSenderAccountType(tipoCuentaOrdenante: String): CodiTransactionRequest {
        this.senderAccountType = tipoCuentaOrdenante
        return this
    }

    /**
     * Unlike withReceiverPhone, this returns Unit. It gives a non-chaining way to set the phone,
     * and setMobileBeneficiary relies on it.
     */
    fun updateReceiverPhone(celularBeneficiario: String) {
        this.receiverPhone = celularBeneficiario
    }

    fun withReceiverPhone(celularBeneficiario: String): CodiTransactionRequest {
        this.receiverPhone = celularBeneficiario
        return this
    }

    fun withSenderPhone(celularOrdenante: String): CodiTransactionRequest {
        this.senderPhone = celularOrdenante
        return this
    }

    fun withReturnCode(codigoDevolucion: String): CodiTransactionRequest {
        this.returnCode = codigoDevolucion
        return this
    }

    fun withPaymentConcept(conceptoPago: String): CodiTransactionRequest {
        this.paymentConcept = conceptoPago
        return this
    }

    fun withReceiverAccount(cuentaBeneficiario: String): CodiTransactionRequest {
        this.receiverAccount = cuentaBeneficiario
        return this
    }

    fun withSenderAccount(cuentaOrdenante: String): CodiTransactionRequest {
        this.senderAccount = cuentaOrdenante
        return this
    }

    fun withReceiverCheckDigit(dvBeneficiario: String): CodiTransactionRequest {
        this.receiverCheckDigit = dvBeneficiario
        return this
    }

    // The same fields under the names the codimvvm processing notice sets them by, in the order
    // the codiclean notice fills them.
    fun setReference(value: String) { institution = value }
    /**
     * Fills fechaOperacion.
     */
    fun setNoticeDate(value: String) { operationDate = value }
    /**
     * Fills rastreo, the tracking key.
     */
    fun setMessageId(value: String) { trackingKey = value }
    /**
     * Fills folioPlataforma.
     */
    fun setOperationId(value: String) { platformFolio = value }
    fun setConcept(value: String) { paymentConcept = value }
    fun setAmount(value: String) { operationAmount = value }
    fun setMobileOrdenante(value: String) { senderPhone = value }
    /**
     * Writes the dvOrdenante key, the sender check digit.
     */
    fun setNoticeTeller(value: String) { senderCheckDigit = value }
    /**
     * Stores the value under cuentaOrdenante.
     */
    fun setMobileClient(value: String) { senderAccount = value }
    /**
     * Stores the value under tipoCuentaOrdenante.
     */
    fun setChannel(value: String) { senderAccountType = value }
    fun setNameBeneficiary(value: String) { receiverName = value }
    /**
     * Delegates to updateReceiverPhone, so both paths leave the same value in celularBeneficiario.
     */
    fun setMobileBeneficiary(value: String) { updateReceiverPhone(value) }
    fun setAccountTypeBeneficiary(value: String) { receiverAccountType = value }
    fun setAccountBeneficiary(value: String) { receiverAccount = value }
    /**
     * The value lands in dvBeneficiario.
     */
    fun setBankBeneficiary(value: String) { receiverCheckDigit = value }
    /**
     * The value lands in nombreOrdenante, the sender name.
     */
    fun setFolio(value: String) { senderName = value }
    fun setNoticeType(value: String) { noticeTypeId = value }
    /**
     * Writes codigoDevolucion. The next alias writes statusOperacionCoDi.
     */
    fun setDebitoCredito(value: String) { returnCode = value }
    fun setDebitoCreditoAux(value: String) { codiOperationStatus = value }

    override fun toString(): String {
        return GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(this)
    }
}
