package ObmeVia.prize

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * All values are strings, including term, amount, latitude and longitude; callers format numbers
 * before setting them.
 */
class PurchaseOrder : BaseRequest<PurchaseOrder>() {

    @a_2
    @c("pedido")
    private var order: String? = null

    @a_2
    @c("idproducto")
    private var productId: String? = null

    @a_2
    @c("pais")
    private var country: String? = null

    @a_2
    @c("canal")
    private var channel: String? = null

    @a_2
    @c("sucursal")
    private var branch: String? = null

    @a_2
    @c("fitir")
    private var fitir: String? = null

    @a_2
    @c("plataforma")
    private var platform: String? = null

    @a_2
    @c("plazo")
    private var term: String? = null

    @a_2
    @c("monto")
    private var amount: String? = null

    @a_2
    @c("surtimientoEnLinea")
    private var inlineDelivery: String? = null

    /**
     * date is the only field readable back, through getDate.
     */
    @a_2
    @c("fecha")
    private var date: String? = null

    @a_2
    @c("latitud")
    private var latitude: String? = null

    @a_2
    @c("longitud")
    private var longitude: String? = null

    /**
     * Only date exposes a getter; the other fields are write-only from outside.
     */
    fun getDate(): String? {
        return date
    }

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
