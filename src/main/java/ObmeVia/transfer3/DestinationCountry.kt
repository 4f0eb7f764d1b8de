package ObmeVia.transfer3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Parte del catálogo de paises.
 * Este catálago es provisto por la clase [CatalogsResponse]
 *
 * @see CatalogsResponse
 */
class DestinationCountry {
    @Expose
    @SerializedName("monedaDescripcion")
    private val currencyDescription: String? = null

    /**
     * The code sent as monedaDestino in requests.
     */
    @Expose
    @SerializedName("monedaDestino")
    val currency: String? = null

    /**
     * Nombre del país destino.
     */
    @Expose
    @SerializedName("paisDescripcion")
    val countryDescription: String? = null

    /**
     * The code sent as paisDestino. countryDescription is the display name.
     */
    @Expose
    @SerializedName("paisDestino")
    val country: String? = null

    @Expose
    @SerializedName("negocio")
    val business: String? = null
}
