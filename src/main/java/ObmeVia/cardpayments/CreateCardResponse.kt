package ObmeVia.cardpayments

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to a card activation: the operation code, description and folio, and the activated
 * card's NIP under the key the NIP replies use (nipResult). The NIP stays null when the body has
 * none.
 */
class CreateCardResponse : BaseResponse() {

    @Expose
    @SerializedName("nipResult")
    var nip: String? = null
}
