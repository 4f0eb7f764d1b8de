package ObmeVia.transfer3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Parte del catálogo de paises.
 * Este catálago es provisto por la clase [CatalogsResponse]
 *
 * @see CatalogsResponse
 */
class DestinationCountry {
    @SerializationFlags
    @SerializedName("monedaDescripcion")
    private val currencyDescription: String? = null

    /**
     * The code sent as monedaDestino in requests.
     */
    @SerializationFlags
    @SerializedName("monedaDestino")
    val currency: String? = null

    /**
     * Nombre del país destino.
     */
    @SerializationFlags
    @SerializedName("paisDescripcion")
    val countryDescription: String? = null

    /**
     * The code sent as paisDestino. countryDescription is the display name.
     */
    @SerializationFlags
    @SerializedName("paisDestino")
    val country: String? = null

    @SerializationFlags
    @SerializedName("negocio")
    val business: String? = null
}
