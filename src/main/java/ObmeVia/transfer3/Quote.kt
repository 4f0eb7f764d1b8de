/*
 * One quote entry from QuoteResponse, read by Gson. The amounts, commission, IVA and total all
 * stay strings and are never parsed as numbers here, and some fields are private with no accessor
 * in this class.
 */
package ObmeVia.transfer3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Contiene información de los detalles de la tranferencia.
 *
 * @see QuoteResponse
 */
class Quote {
    @Expose
    @SerializedName("mntoEnviar")
    val amountToSend: String? = null

    @Expose
    @SerializedName("negocio")
    private val business: String? = null

    @Expose
    @SerializedName("paisDestino")
    private val destinationCountry: String? = null

    @Expose
    @SerializedName("monedaDestino")
    val destinationCurrency: String? = null

    @Expose
    @SerializedName("monedaOrigen")
    val originCurrency: String? = null

    @Expose
    @SerializedName("mntoComision")
    val commission: String? = null

    @Expose
    @SerializedName("mntoPago")
    private val payment: String? = null

    @Expose
    @SerializedName("mntoIva")
    val iva: String? = null

    @Expose
    @SerializedName("mntoTotal")
    val total: String? = null

    @Expose
    @SerializedName("prioridad")
    private val priority: String? = null

    /**
     * Declared as List<*>, so Gson builds these elements without a target class, and JSON objects
     * arrive as generic maps.
     */
    @Expose
    @SerializedName("edoDestino")
    private val destinationStates: List<*>? = null

    /**
     * Agentes destino, como pares código/descripción.
     */
    @Expose
    @SerializedName("agtDestino")
    val destinationAgents: List<ErrorMessage>? = null

    /**
     * Kept as a raw string, and nothing in this class interprets its value.
     */
    @Expose
    @SerializedName("tcaplica")
    val taxApplies: String? = null
}
