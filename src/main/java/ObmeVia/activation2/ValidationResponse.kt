/*
 * Response flag read from the JSON key valido. It defaults to false, and its setter is private.
 */
package ObmeVia.activation2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class ValidationResponse : BaseResponse() {

    @SerializedName("valido")
    @Expose
    var valid = false
        private set
}
