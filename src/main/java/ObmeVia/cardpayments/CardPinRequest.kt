/*
 * Builds the request body for a card PIN call: each private field has an @Expose and a
 * @SerializedName key that Gson uses as its JSON name, and nipData nests a CardActivationRequest
 * object. Callers chain the with methods. Each one assigns one field and returns the same
 * instance, so a request is built in one expression, and card is the only field with a getter.
 * Fields left unset stay null, except reason, which starts as "N".
 */
package ObmeVia.cardpayments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.advisor2.BaseRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CardActivationRequest

class CardPinRequest : BaseRequest<CardPinRequest>() {
	@Expose
	@SerializedName("tarjeta")
	private var card: String? = null
	@Expose
	@SerializedName("latitud")
	private var latitude: String? = null
	@Expose
	@SerializedName("longtud")
	private var longitude: String? = null
	@Expose
	@SerializedName("token")
	private var token: String? = null
	@Expose
	@SerializedName("tipo")
	private var type: String? = null
	@Expose
	@SerializedName("pin")
	private var pin: String? = null
	@Expose
	@SerializedName("idMensaje")
	private var messageId: String? = null
	@Expose
	@SerializedName("tipTarjeta")
	private var cardType: String? = null
	@Expose
	@SerializedName("datosConsultaNIP")
	private var nipData: CardActivationRequest? = null
	/**
	 * Starts as "N", and no with method here changes it.
	 */
	@Expose
	@SerializedName("razon")
	private var reason: String? = "N"

	fun getCard(): String? {
		return card
	}

	fun withNipData(consultaNipActivate: CardActivationRequest): CardPinRequest {
		nipData = consultaNipActivate
		return this
	}

	fun withMessageId(messageId: String?): CardPinRequest {
		this.messageId = messageId
		return this
	}

	fun withLatitude(lat: String?): CardPinRequest {
		latitude = lat
		return this
	}

	fun withLongitude(lng: String?): CardPinRequest {
		longitude = lng
		return this
	}

	fun withPin(pin: String?): CardPinRequest {
		this.pin = pin
		return this
	}

	fun withCard(card: String?): CardPinRequest {
		this.card = card
		return this
	}

	fun withType(type: String?): CardPinRequest {
		this.type = type
		return this
	}

	/**
	 * An empty string is stored as null. So withCardType("") leaves cardType null,
	 * withCardType("C") stores "C", and null stays null.
	 */
	fun withCardType(cardType: String?): CardPinRequest {
		var type = cardType
		if (cardType != null && cardType.isEmpty()) {
			type = null
		}
		this.cardType = type
		return this
	}

	fun withToken(token: String?): CardPinRequest {
		this.token = token
		return this
	}
}
