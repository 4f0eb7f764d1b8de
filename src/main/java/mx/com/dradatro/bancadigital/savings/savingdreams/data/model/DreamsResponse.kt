/*
 * Response that adds to BaseResponse a DreamsSummary from "resultado"; resultPayload returns the
 * same object as result.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class DreamsResponse : BaseResponse() {
    @SerializedName("resultado")
    var result: DreamsSummary? = null
        private set

    val resultPayload: DreamsSummary?
        get() = result
}
