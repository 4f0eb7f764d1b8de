package ObmeVia.cardpayments

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.tor.data.api.model.CardActivationRequest

/**
 * Card activation request. The keys are the ones of this package's activation body (CardRequest):
 * the card, where the request is made, the token, the channel ("tipo"), a PIN the customer chose
 * ("pin", read here as nip), the id of the message shown for the card, the card's product
 * ("tipTarjeta") and the NIP query data (card, contract, CVV and token of the card being
 * activated). Token code and application come from BaseRequest.
 */
class CreateCardRequest : BaseRequest<CreateCardRequest>() {

    @Expose
    @SerializedName("tarjeta")
    var card: String? = null

    @Expose
    @SerializedName("latitud")
    var latitude: String? = null

    @Expose
    @SerializedName("longtud")
    var longitude: String? = null

    @Expose
    @SerializedName("token")
    var token: String? = null

    @Expose
    @SerializedName("tipo")
    var channel: String? = null

    @Expose
    @SerializedName("pin")
    var nip: String? = null

    @Expose
    @SerializedName("idMensaje")
    var messageId: String? = null

    @Expose
    @SerializedName("tipTarjeta")
    var cardType: String? = null

    @Expose
    @SerializedName("datosConsultaNIP")
    var nipData: CardActivationRequest? = null

    /** Starts as "N", as in CardRequest. */
    @Expose
    @SerializedName("razon")
    var reason: String? = "N"
}
