/*
 * Price quote nested in QuoteResponse: a rate, a list of TaxItem amounts and a shipping type, all
 * strings from the server. The exit code is typed Any, so its JSON shape is left open.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Quote {

    @Expose
    @SerializedName("codigoSalida")
    private val exitCode: Any? = null

    @Expose
    @SerializedName("tarifa")
    val rate: String? = null

    @Expose
    @SerializedName("impuestos")
    val taxes: List<TaxItem>? = null

    @Expose
    @SerializedName("tipoEnvio")
    val shippingType: String? = null

    @Expose
    @SerializedName("montoRedondeo")
    private val roundingAmount: String? = null

    @Expose
    @SerializedName("montoMonedaGlobal")
    private val globalCurrencyAmount: String? = null

}
