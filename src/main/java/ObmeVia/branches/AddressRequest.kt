package ObmeVia.branches

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Position request of the branch and ATM locator (BranchApi.fetchBranchPositions): the point to
 * search around, how many places to return and when the request was built.
 */
class AddressRequest : BaseRequest<AddressRequest>() {

    @SerializedName("latitud")
    @Expose
    private var latitude: Double = 0.0

    @SerializedName("longitud")
    @Expose
    private var longitude: Double = 0.0

    @SerializedName("numeroResultados")
    @Expose
    private var resultCount: Int = 0

    @SerializedName("timeStamp")
    @Expose
    private var timestamp: String = ""

    fun getLatitude(): Double = latitude
    fun getLongitude(): Double = longitude
    fun getResultCount(): Int = resultCount
    fun getTimestamp(): String = timestamp

    fun setLatitude(latitude: Double): AddressRequest = apply { this.latitude = latitude }
    fun setLongitude(longitude: Double): AddressRequest = apply { this.longitude = longitude }
    fun setResultCount(resultCount: Int): AddressRequest = apply { this.resultCount = resultCount }
    fun setTimestamp(timestamp: String): AddressRequest = apply { this.timestamp = timestamp }
}
