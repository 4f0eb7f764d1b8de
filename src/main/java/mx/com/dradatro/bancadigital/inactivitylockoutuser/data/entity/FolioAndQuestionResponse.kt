/*
 * Response body whose preguntas JSON list becomes questions, with an empty list as the declared
 * default.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class FolioAndQuestionResponse(
    @SerializedName("preguntas")
    var questions:List<QuestionEntity> = listOf()
): BaseResponse()
