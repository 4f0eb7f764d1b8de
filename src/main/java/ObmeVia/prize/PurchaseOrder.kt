/*
 * Request body of thirteen nullable String fields, each serialized under its own key, including a
 * location given as latitude and longitude strings. Callers fill the fields through setters. Only
 * date can be read back, and any field left unset stays null.
 */
package ObmeVia.prize

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PurchaseOrder : BaseRequest<PurchaseOrder>() {

    @Expose
    @SerializedName("pedido")
    private var order: String? = null

    @Expose
    @SerializedName("idproducto")
    private var productId: String? = null

    @Expose
    @SerializedName("pais")
    private var country: String? = null

    @Expose
    @SerializedName("canal")
    private var channel: String? = null

    @Expose
    @SerializedName("sucursal")
    private var branch: String? = null

    @Expose
    @SerializedName("fitir")
    private var fitir: String? = null

    @Expose
    @SerializedName("plataforma")
    private var platform: String? = null

    /**
     * Term and amount are kept as Strings, so no numeric check or formatting happens here. The
     * caller supplies the exact text that is sent.
     */
    @Expose
    @SerializedName("plazo")
    private var term: String? = null

    @Expose
    @SerializedName("monto")
    private var amount: String? = null

    @Expose
    @SerializedName("surtimientoEnLinea")
    private var inlineDelivery: String? = null

    @Expose
    @SerializedName("fecha")
    private var date: String? = null

    /**
     * Coordinates are Strings too, so the caller chooses their precision and format.
     */
    @Expose
    @SerializedName("latitud")
    private var latitude: String? = null

    @Expose
    @SerializedName("longitud")
    private var longitude: String? = null

    /**
     * date is the only field with a getter.
     */
    fun getDate(): String? {
        return date
    }

    /**
     * Setters do no validation and accept null.
     */
    fun setChannel(channel: String?) {
        this.channel = channel
    }

    fun setDate(date: String?) {
        this.date = date
    }

    fun setFitir(fitir: String?) {
        this.fitir = fitir
    }

    fun setProductId(productId: String?) {
        this.productId = productId
    }

    fun setLatitude(latitude: String?) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: String?) {
        this.longitude = longitude
    }

    fun setAmount(amount: String?) {
        this.amount = amount
    }

    fun setCountry(country: String?) {
        this.country = country
    }

    fun setOrder(order: String?) {
        this.order = order
    }

    fun setPlatform(platform: String?) {
        this.platform = platform
    }

    fun setTerm(term: String?) {
        this.term = term
    }

    fun setBranch(branch: String?) {
        this.branch = branch
    }

    fun setInlineDelivery(inlineDelivery: String?) {
        this.inlineDelivery = inlineDelivery
    }
}
