/*
 * Gson response model that adds an optional "resultado" object to BaseResponse.
 */
package ObmeVia.dappcode

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class DappCodeResponse : BaseResponse() {

    @SerializedName("resultado")
    val result: ResultadoDappCode? = null
}
