package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request for the savings box history, stamped with the time it is sent. The token code and application come from BaseRequest.
 */
class HistoryRequest : BaseRequest<HistoryRequest>() {

    @Expose
    @SerializedName("timeStamp")
    var timestamp: String? = null

    fun withTimestamp(timestamp: String?): HistoryRequest {
        this.timestamp = timestamp
        return this
    }
}
