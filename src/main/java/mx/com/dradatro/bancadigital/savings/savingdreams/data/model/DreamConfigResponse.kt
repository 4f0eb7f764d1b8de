/*
 * Response that adds to BaseResponse a DreamConfig read from "resultado", which outside code can
 * read but not set.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class DreamConfigResponse : BaseResponse() {
    @SerializedName("resultado")
    @Expose
    var result: DreamConfig? = null
        private set

}
