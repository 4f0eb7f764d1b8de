package ObmeVia.transfer3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Contiene información de los detalles de la tranferencia.
 *
 * @see QuoteResponse
 */
class Quote {
    /**
     * Every amount here is a string exactly as the service sent it. None is parsed to a number.
     */
    @SerializationFlags
    @SerializedName("mntoEnviar")
    val amountToSend: String? = null

    @SerializationFlags
    @SerializedName("negocio")
    private val business: String? = null

    /**
     * Private fields are filled by deserialization but cannot be read from outside.
     */
    @SerializationFlags
    @SerializedName("paisDestino")
    private val destinationCountry: String? = null

    @SerializationFlags
    @SerializedName("monedaDestino")
    val destinationCurrency: String? = null

    @SerializationFlags
    @SerializedName("monedaOrigen")
    val originCurrency: String? = null

    @SerializationFlags
    @SerializedName("mntoComision")
    val commission: String? = null

    @SerializationFlags
    @SerializedName("mntoPago")
    private val payment: String? = null

    @SerializationFlags
    @SerializedName("mntoIva")
    val iva: String? = null

    @SerializationFlags
    @SerializedName("mntoTotal")
    val total: String? = null

    @SerializationFlags
    @SerializedName("prioridad")
    private val priority: String? = null

    /**
     * Untyped list with no accessor.
     */
    @SerializationFlags
    @SerializedName("edoDestino")
    private val destinationStates: List<*>? = null

    /**
     * Agentes destino, como pares código/descripción.
     */
    @SerializationFlags
    @SerializedName("agtDestino")
    val destinationAgents: List<ErrorMessage>? = null

    /**
     * Kept as the raw string from "tcaplica".
     */
    @SerializationFlags
    @SerializedName("tcaplica")
    val taxApplies: String? = null
}
