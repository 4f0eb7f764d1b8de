package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.data.model

import ObmeVia.codi6.ProcessingNoticeModel
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The payment of a postponed CoDi notice, as the codimvvm detail screen builds it: the seller's
 * account and amount, the notice's reference and message, the payer's account and the issuer's
 * data the notice carries, and the push action taken ([flagPush]).
 */
class PaymentRequest(
    @Expose @SerializedName("cuenta") val cuenta: String = "",
    @Expose @SerializedName("importe") val importe: String = "",
    @Expose @SerializedName("referencia") val paymentReference: Long = 0,
    @Expose @SerializedName("mensaje") val mensaje: String = "",
    @Expose @SerializedName("cuentaOrdenante") val cuentaOrdenante: String = "",
    @Expose @SerializedName("idNotificacion") val idNotification: String = "",
    @Expose @SerializedName("idEmisor") val idEMisor: String = "",
    @Expose @SerializedName("direccionIP") val direccionIP: String = "",
    @Expose @SerializedName("fechaLiquidacion") val fechaLiquidacion: String = "",
    @Expose @SerializedName("noTransaccionEmisor") val noTransaccionEmisor: String = "",
    @Expose @SerializedName("idGrupo") val idGrupo: String = "",
    @Expose @SerializedName("flagPush") val flagPush: Int = 0
) {

    /**
     * The processing notice this payment is sent as: the push action is the notice type, the
     * amount, the seller's account as the beneficiary's, the reference, the message as the
     * concept and the notification id as the platform folio.
     */
    fun toProcessingNotice(): ProcessingNoticeModel = ProcessingNoticeModel(
        folioPlatform = idNotification,
        bank = paymentReference.toString(),
        concept = mensaje,
        amount = importe,
        accountBeneficiary = cuenta,
        typeAviso = flagPush
    )

    override fun toString(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
