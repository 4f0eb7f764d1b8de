/*
 * Reads one flag, "puedeContinuar", from the response; it stays false when the key is absent.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class TorContinueResponse : BaseResponse() {
    @SerializedName("puedeContinuar")
    @Expose
    val puedeContinuar = false
}
