/*
 * Client photo query reply: the base response fields plus the tieneFoto flag, mapped by Gson under
 * that name and false by default.
 */
package ObmeVia.photo

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

data class ConsultClientPhotoResponse(
        @SerializedName("tieneFoto") @com.google.gson.annotations.Expose var tieneFoto: Boolean = false) : BaseResponse()
