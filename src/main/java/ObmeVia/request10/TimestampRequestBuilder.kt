/*
 * Request body that adds a timeStamp field to BaseRequest; setTimestamp stores the string
 * unchanged and returns this, so calls can be chained.
 */
package ObmeVia.request10

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class TimestampRequestBuilder : BaseRequest<TimestampRequestBuilder>() {
    @SerializedName("timeStamp")
    @Expose
    private var timestamp: String? = null

    fun setTimestamp(timestamp: String): TimestampRequestBuilder {
        this.timestamp = timestamp

        return this
    }
}
