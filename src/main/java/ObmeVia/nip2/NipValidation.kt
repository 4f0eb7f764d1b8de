package ObmeVia.nip2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse
import com.google.gson.f

/**
 * Response flag for whether the NIP check passed; it stays false when the field is absent.
 */
class NipValidation : BaseResponse() {
    @SerializationFlags
    @SerializedName("validConsultNIP")
    var validConsultNIP: Boolean = false
        private set

    override fun toString(): String = f().c().b().r(this)
}
