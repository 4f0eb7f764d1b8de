/*
 * Request body for a bonus payment that carries the order, amount, latitude and longitude as
 * strings, which Gson writes under the annotated names. Each setter returns the same instance, so
 * calls can be chained. Any field left unset is sent as an empty string.
 */
package ObmeVia.bonus2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class BonusPaymentRequest : BaseRequest<BonusPaymentRequest>() {

    @Expose
    @SerializedName("pedido")
    private var order = ""

    @Expose
    @SerializedName("monto")
    private var amount = ""

    @Expose
    @SerializedName("latitud")
    private var latitude = ""

    @Expose
    @SerializedName("longitud")
    private var longitude = ""

    /**
     * Coordinates are stored as given, with no format or range check.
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
