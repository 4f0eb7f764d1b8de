/*
 * Response model whose Gson-mapped qrValidacionResponse holds the QR check result, or null when
 * the JSON lacks it.
 */
package ObmeVia.qr

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class QrResponse : BaseResponse() {
    @SerializedName("qrValidacionResponse")
    @Expose
    private var qrValidacionResponse: QrValidation? = null

}
