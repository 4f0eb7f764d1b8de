/*
 * Response whose only field is the edoPet integer, read-only as petStatus and zero by default.
 */
package ObmeVia.request5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PetStatusResponse: BaseResponse()
{
    @Expose @SerializedName("edoPet")
    var petStatus: Int = 0
        private set
}
