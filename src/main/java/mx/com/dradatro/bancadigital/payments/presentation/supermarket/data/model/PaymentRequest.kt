/*
 * Collects the fields of a payment request, each written under the key in its SerializedName
 * annotation; all twelve start null and are filled through chained setters that return this same
 * instance via apply.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PaymentRequest : BaseRequest<PaymentRequest>() {

    /**
     * BEAN VARIABLES
     */
    @SerializedName("tarjeta")
    private var card: String? = null
    @SerializedName("tarjetaTaz")
    private var tazCard: String? = null
    /**
     * cardFlag and attempt are nullable boxed types, so until their setters run they hold null
     * rather than false or 0.
     */
    @SerializedName("flagTarjeta")
    private var cardFlag: Boolean? = null
    @SerializedName("referencia")
    private var reference: String? = null
    /**
     * The amount arrives already as a string; this class does no encryption of its own.
     */
    @SerializedName("montoCifrado")
    private var encryptedAmount: String? = null
    @SerializedName("latitud")
    private var latitude: String? = null
    @SerializedName("longitud")
    private var longitude: String? = null
    /**
     * Unlike the other keys, this one is the English name accountNumber as written in the
     * annotation.
     */
    @SerializedName("accountNumber")
    private var accountNumber: String? = null
    @SerializedName("noTransaccion")
    private var transactionNumber: String? = null
    @SerializedName("idComercio")
    private var merchantId: String? = null
    @SerializedName("intento")
    private var attempt: Int? = null
    @SerializedName("montoCifradoAlnova")
    private var encryptedAlnovaAmount: String? = null

    /**
     * SETTERS
     */
    fun setAccountNumber(accountNumber: String) = apply { this.accountNumber = accountNumber }
    fun setCardFlag(flagTarjeta: Boolean) = apply { this.cardFlag = flagTarjeta }
    fun setMerchantId(idComercio: String) = apply { this.merchantId = idComercio }
    /**
     * Every setter takes a non-null argument, so once a field is set it cannot be cleared back to
     * null through this class.
     */
    fun setAttempt(intento: Int) = apply { this.attempt = intento}
    fun setLatitude(latitud: String) = apply{this.latitude = latitud}
    fun setLongitude(longitud: String) = apply{this.longitude = longitud}
    fun setEncryptedAmount(montoCifrado: String) = apply{this.encryptedAmount = montoCifrado}
    fun setEncryptedAlnovaAmount(montoCifradoAlnova: String) = apply{ this.encryptedAlnovaAmount = montoCifradoAlnova }
    fun setTransactionNumber(noTransaccion: String) = apply { this.transactionNumber = noTransaccion }
    fun setReference(referencia: String) = apply { this.reference = referencia }
    fun setCard(tarjeta: String) = apply { this.card = tarjeta }
    fun setTazCard(tarjetaTaz: String) = apply { this.tazCard = tarjetaTaz }

}
