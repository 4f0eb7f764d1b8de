package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Fields are filled by chained setters that return this request. businessLineId has no setter, so
 * here it always stays null.
 */
class TazPaymentRequest : BaseRequest<TazPaymentRequest>() {

    /** BEAN VARIABLES **/
    @c("monto")
    private var amount: String? = null
    @c("cuTazCifrado")
    private var encryptedTazCu: String? = null
    @c("numeroAfiliacion")
    private var affiliationNumber: String? = null
    @c("idGiro")
    private var businessLineId: String? = null
    @c("comercio")
    private var merchant: String? = null
    @c("montoAlnova")
    private var alnovaAmount: String? = null

    /** SETTERS **/
    fun setAmount(amount: String) = apply {this.amount = amount}
    fun setMerchant(comercio: String) = apply {this.merchant = comercio}
    fun setEncryptedTazCu(cuTazCifrado: String) = apply {this.encryptedTazCu = cuTazCifrado}
    fun setAlnovaAmount(montoAlnova: String) = apply {this.alnovaAmount = montoAlnova}
    fun setAffiliationNumber(numeroAfiliacion: String) = apply {this.affiliationNumber = numeroAfiliacion}

}
