package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * One place entry. The country fields are private, so only the state and city parts can be read
 * from outside.
 */
class LocationItem {

    @SerializationFlags
    @SerializedName("idPais")
    private val countryId: String? = null

    @SerializationFlags
    @SerializedName("nombrePais")
    private val countryName: String? = null

    @SerializationFlags
    @SerializedName("idEstado")
    val stateId: String? = null

    @SerializationFlags
    @SerializedName("nombreEstado")
    val stateName: String? = null

    @SerializationFlags
    @SerializedName("idCiudad")
    val cityId: String? = null

    @SerializationFlags
    @SerializedName("nombreCiudad")
    val cityName: String? = null

}
