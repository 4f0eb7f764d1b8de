package ObmeVia.spei

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Currency purchase or sale history of an account. */
class SpeiMovementsResponse : BaseResponse() {
    @SerializedName("movimientos")
    @Expose
    var items: List<SpeiMovementItem>? = null
}
