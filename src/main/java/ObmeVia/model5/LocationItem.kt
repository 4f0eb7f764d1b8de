/*
 * One place in the city list, pairing ids with display names for country, state and city. Only the
 * state and city pairs are public; the country pair stays private to the class.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LocationItem {

    @Expose
    @SerializedName("idPais")
    private val countryId: String? = null

    @Expose
    @SerializedName("nombrePais")
    private val countryName: String? = null

    @Expose
    @SerializedName("idEstado")
    val stateId: String? = null

    @Expose
    @SerializedName("nombreEstado")
    val stateName: String? = null

    @Expose
    @SerializedName("idCiudad")
    val cityId: String? = null

    @Expose
    @SerializedName("nombreCiudad")
    val cityName: String? = null

}
