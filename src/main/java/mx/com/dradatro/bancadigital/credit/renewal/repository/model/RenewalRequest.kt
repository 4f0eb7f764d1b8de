/*
 * A Gson request body carrying the token, application, email, signature, renewal terms and two
 * lists of payment steps. The first five fields are private and write-only through setters. The
 * step lists and the insurance flag are public. insurance defaults to true, so it is sent as true
 * unless a caller changes it.
 */
package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PaymentStep

/**
 * Fields left unset keep null or empty defaults and are serialized in that state.
 */
class RenewalRequest {
    @SerializedName("tokenCode")
    private var tokenCode: String? = null
    @SerializedName("aplicacion")
    private var application: String? = null
    @SerializedName("correo")
    private var email: String? = null
    @SerializedName("firma")
    private var signature: String? = null
    @SerializedName("informacionRenovacion")
    private var renewalInfo: RenewalInfo? = null
    /**
     * Both step lists default to empty ArrayLists, so an unset list is still a list, never null.
     */
    @SerializedName("escalonesPP")
    public var ppSteps: List<PaymentStep> = ArrayList()
    @SerializedName("escalonesSAZ")
    public var sazSteps: List<PaymentStep> = ArrayList()
    @SerializedName("seguros")
    public var insurance = true

    fun setApplication(application: String) {
        this.application = application
    }

    fun setEmail(email: String) {
        this.email = email
    }

    fun setSignature(signature: String) {
        this.signature = signature
    }

    fun setRenewalInfo(renewalInfo: RenewalInfo) {
        this.renewalInfo = renewalInfo
    }

    fun setTokenCode(tokenCode: String) {
        this.tokenCode = tokenCode
    }
}
