/*
 * Builds a Gson-serialized request that carries a time stamp and an info hash, with fluent setters
 * that return the same instance for chaining.
 */
package ObmeVia.wifi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class WifiBranchRequest : BaseRequest<WifiBranchRequest>() {

    /**
     * Has no default value, so set it with setTimeStamp before the request is used.
     */
    @Expose
    @SerializedName("timeStamp")
    private lateinit var timeStamp: String

    @Expose
    @SerializedName("infoHash")
    private var infoHash: String = ""



    fun setInfoHash(infoHash: String): WifiBranchRequest {
        this.infoHash = infoHash
        return this
    }

    fun setTimeStamp(timeStamp: String): WifiBranchRequest{
        this.timeStamp = timeStamp
        return this
    }

}
