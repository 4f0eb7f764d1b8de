/*
 * Collects the amount, merchant and related values of a request, each serialized under its
 * annotated key, through setters that return this same instance for chaining.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class TazPaymentRequest : BaseRequest<TazPaymentRequest>() {

    /** BEAN VARIABLES **/
    @SerializedName("monto")
    private var amount: String? = null
    /**
     * Receives a value the caller has already encrypted; nothing here encrypts it.
     */
    @SerializedName("cuTazCifrado")
    private var encryptedTazCu: String? = null
    @SerializedName("numeroAfiliacion")
    private var affiliationNumber: String? = null
    @SerializedName("idGiro")
    private var businessLineId: String? = null
    @SerializedName("comercio")
    private var merchant: String? = null
    @SerializedName("montoAlnova")
    private var alnovaAmount: String? = null

    /** SETTERS **/
    fun setAmount(amount: String) = apply {this.amount = amount}
    fun setMerchant(comercio: String) = apply {this.merchant = comercio}
    fun setEncryptedTazCu(cuTazCifrado: String) = apply {this.encryptedTazCu = cuTazCifrado}
    fun setAlnovaAmount(montoAlnova: String) = apply {this.alnovaAmount = montoAlnova}
    fun setAffiliationNumber(numeroAfiliacion: String) = apply {this.affiliationNumber = numeroAfiliacion}

}
