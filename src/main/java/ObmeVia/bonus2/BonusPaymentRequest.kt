package ObmeVia.bonus2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Bonus payment body; amount and coordinates travel as strings, and each defaults to "".
 */
class BonusPaymentRequest : BaseRequest<BonusPaymentRequest>() {

    @SerializationFlags
    @SerializedName("pedido")
    private var order = ""

    @SerializationFlags
    @SerializedName("monto")
    private var amount = ""

    @SerializationFlags
    @SerializedName("latitud")
    private var latitude = ""

    @SerializationFlags
    @SerializedName("longitud")
    private var longitude = ""

    /**
     * Each setter returns this, so a request can be built in one chain.
     */
    fun setLatitude(latitude: String): BonusPaymentRequest {
        this.latitude = latitude
        return this
    }

    fun setLongitude(longitude: String): BonusPaymentRequest {
        this.longitude = longitude
        return this
    }

    fun setAmount(amount: String): BonusPaymentRequest {
        this.amount = amount
        return this
    }

    fun setOrder(order: String): BonusPaymentRequest {
        this.order = order
        return this
    }
}
