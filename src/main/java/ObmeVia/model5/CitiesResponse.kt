/*
 * Response body that extends BaseResponse with the list of city groups found under the "ciudades"
 * key.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class CitiesResponse() : BaseResponse() {

    @Expose
    @SerializedName("ciudades")
    val cities: List<CityGroup>? = null
}
