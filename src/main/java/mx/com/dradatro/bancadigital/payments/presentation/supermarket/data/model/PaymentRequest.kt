package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Every field starts as null, including cardFlag and attempt, so any value whose setter is never
 * called stays null instead of taking a default.
 */
class PaymentRequest : BaseRequest<PaymentRequest>() {

    /**
     * BEAN VARIABLES
     */
    @c("tarjeta")
    private var card: String? = null
    @c("tarjetaTaz")
    private var tazCard: String? = null
    @c("flagTarjeta")
    private var cardFlag: Boolean? = null
    @c("referencia")
    private var reference: String? = null
    /**
     * setEncryptedAmount and setEncryptedAlnovaAmount store the string exactly as passed. Nothing
     * in this class encrypts it, so the caller must supply the final value.
     */
    @c("montoCifrado")
    private var encryptedAmount: String? = null
    @c("latitud")
    private var latitude: String? = null
    @c("longitud")
    private var longitude: String? = null
    @c("accountNumber")
    private var accountNumber: String? = null
    @c("noTransaccion")
    private var transactionNumber: String? = null
    @c("idComercio")
    private var merchantId: String? = null
    @c("intento")
    private var attempt: Int? = null
    @c("montoCifradoAlnova")
    private var encryptedAlnovaAmount: String? = null

    /**
     * SETTERS
     */
    fun setAccountNumber(accountNumber: String) = apply { this.accountNumber = accountNumber }
    /**
     * All setters return this request, so calls can be chained in any order. Calling one twice
     * keeps only the last value.
     */
    fun setCardFlag(flagTarjeta: Boolean) = apply { this.cardFlag = flagTarjeta }
    fun setMerchantId(idComercio: String) = apply { this.merchantId = idComercio }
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
