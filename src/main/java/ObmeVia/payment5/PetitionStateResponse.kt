/*
 * Reads the petition state from the edoPet key. It stays 0 when the key is absent, and callers can
 * read it but not reassign it.
 */
package ObmeVia.payment5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PetitionStateResponse : BaseResponse() {

    @SerializedName("edoPet")
    @Expose
    var petState = 0
        private set

}
