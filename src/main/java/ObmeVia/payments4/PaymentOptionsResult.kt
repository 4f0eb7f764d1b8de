package ObmeVia.payments4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember

/**
 * The payment options of a credit: its automatic charge, its payment reminder, whether paying and
 * punctual payment are enabled, and a message to show.
 */
class PaymentOptionsResult {
    @SerializedName("cargoAutomatico")
    @Expose
    var directDebit: DirectDebitNotificationResponse? = null

    @SerializedName("recordatorio")
    @Expose
    var reminder: ItemRemember? = null

    @SerializedName("pagoHabilitado")
    @Expose
    var paymentEnabled: Boolean? = null

    @SerializedName("pagoPuntualHabilitado")
    @Expose
    var punctualPaymentEnabled: Boolean? = null

    @SerializedName("mensaje")
    @Expose
    var message: String? = null
}
