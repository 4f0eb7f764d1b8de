/*
 * Collects request fields for Gson serialization under the keys given by SerializedName. Each
 * setter returns the same instance so calls chain, as in
 * PaymentRequestBuilder().setAplicacion(a).setSku(s).setTokenCode(t). Four fields, dataPedido,
 * qrBranches, qrResult and operation, have no setter here and stay null, and Gson leaves null
 * fields out of its output unless it is configured to serialize nulls.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName

class PaymentRequestBuilder {
    @SerializedName("tokenCode")
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    private var aplicacion: String? = null

    @SerializedName("groupID")
    private var groupId: String? = null

    @SerializedName("dataPedido")
    private var dataPedido: String? = null

    @SerializedName("sku")
    private var sku: String? = null

    @SerializedName("sucursal")
    private var sucursal: String? = null

    @SerializedName("isQrSucursales")
    private var qrBranches: Boolean? = null

    @SerializedName("qrResult")
    private var qrResult: String? = null

    @SerializedName("intento")
    private var attempt: Int? = null

    @SerializedName("operacion")
    private var operation: String? = null

    @SerializedName("montoCifrado")
    private var encryptedAmount: String? = null

    @SerializedName("isAccountSelected")
    private var accountSelected: Boolean? = null

    /**
     * Only encryptedAmount can be read back; the other fields are reachable only through
     * serialization.
     */
    fun getEncryptedAmount(): String? {
        return encryptedAmount
    }

    /**
     * The setters for aplicacion, sku, sucursal and tokenCode take non-null strings, while the
     * other setters accept null so a value can be cleared.
     */
    fun setAplicacion(aplicacion: String): PaymentRequestBuilder {
        this.aplicacion = aplicacion
        return this
    }

    fun setGroupId(groupId: String?): PaymentRequestBuilder {
        this.groupId = groupId
        return this
    }

    fun setAttempt(attempt: Int?): PaymentRequestBuilder {
        this.attempt = attempt
        return this
    }

    fun setAccountSelected(accountSelected: Boolean?): PaymentRequestBuilder {
        this.accountSelected = accountSelected
        return this
    }

    fun setEncryptedAmount(encryptedAmount: String?): PaymentRequestBuilder {
        this.encryptedAmount = encryptedAmount
        return this
    }

    fun setSku(sku: String): PaymentRequestBuilder {
        this.sku = sku
        return this
    }

    fun setSucursal(sucursal: String): PaymentRequestBuilder {
        this.sucursal = sucursal
        return this
    }

    fun setTokenCode(tokenCode: String): PaymentRequestBuilder {
        this.tokenCode = tokenCode
        return this
    }
}
