/*
 * Gson-mapped response that adds the "semillaRecuperaFD" field to BaseResponse. The getter returns
 * null when the JSON omits that field.
 */
package ObmeVia.validation3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class RecoverySeedResponse : BaseResponse() {

    @SerializedName("semillaRecuperaFD")
    @Expose
    private var recoverySeed: String? = null

    fun getRecoverySeed(): String? {
        return recoverySeed
    }
}
