/*
 * Wraps a PrizeData payload and a ResponseStatus record. Both stay null until Gson fills them from
 * the keys data and registro.
 */
package ObmeVia.prize

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PrizeResponse : BaseResponse() {
    @Expose
    @SerializedName("data")
    var data: PrizeData? = null
        private set

    @Expose
    @SerializedName("registro")
    var record: ResponseStatus? = null
        private set
}
