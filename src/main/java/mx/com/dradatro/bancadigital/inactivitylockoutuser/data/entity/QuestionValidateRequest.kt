/*
 * Request body pairing a question id with the user's answer, serialized as idPregunta and
 * respuesta, plus an optional timeStamp.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class QuestionValidateRequest (
    @SerializedName("idPregunta")
    var questionId: Int? = 0,
    @SerializedName("respuesta")
    var reply:String? = "",
    @SerializedName("timeStamp")
    var timeStamp: String? = null
):BaseRequest<QuestionValidateRequest>()
