/*
 * Gson request body carrying token code, application, reference and account reference under
 * Spanish JSON keys.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName

class PaymentRequest {
    @SerializedName("tokenCode")
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    private var application: String? = null

    @SerializedName("referencia")
    private var reference: String? = null

    @SerializedName("noCuentaReferencia")
    private var accountReference: String? = null


    /**
     * Each setter assigns inside apply and returns the same instance, so calls chain before
     * serialization.
     */
    fun setApplication(aplicacion: String) = apply {
        this.application = aplicacion
    }

    fun setReference(referencia: String) = apply {
        this.reference = referencia
    }

    fun setTokenCode(tokenCode: String) = apply { this.tokenCode = tokenCode }
}
