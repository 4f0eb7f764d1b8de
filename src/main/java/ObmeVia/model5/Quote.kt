package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Quote details. Rate, taxes and shipping type can be read from outside; the rest are only
 * deserialized.
 */
class Quote {

    /**
     * Typed as Any because the response may send a number or a string here.
     */
    @SerializationFlags
    @SerializedName("codigoSalida")
    private val exitCode: Any? = null

    @SerializationFlags
    @SerializedName("tarifa")
    val rate: String? = null

    @SerializationFlags
    @SerializedName("impuestos")
    val taxes: List<TaxItem>? = null

    @SerializationFlags
    @SerializedName("tipoEnvio")
    val shippingType: String? = null

    @SerializationFlags
    @SerializedName("montoRedondeo")
    private val roundingAmount: String? = null

    @SerializationFlags
    @SerializedName("montoMonedaGlobal")
    private val globalCurrencyAmount: String? = null

}
