/*
 * Builds the mobile-number and timestamp request with chained setters, each of which returns the
 * same instance.
 */
package ObmeVia.request6

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class RequestMobileTimestamp : BaseRequest<RequestMobileTimestamp>() {

    @Expose
    @SerializedName("numeroCelular")
    private var mobileNumber = ""

    @Expose
    @SerializedName("timeStamp")
    private var timeStamp = ""

    fun setMobileNumber(numeroCelular: String): RequestMobileTimestamp {
        mobileNumber = numeroCelular
        return this
    }

    fun setTimeStamp(timeStamp: String): RequestMobileTimestamp {
        this.timeStamp = timeStamp
        return this
    }

    override fun toString(): String {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        return gson.toJson(this)
    }
}
