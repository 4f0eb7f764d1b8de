/*
 * Response body whose preguntas list maps to questions, which stays null when absent.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class QuestionValidateResponse(
    @SerializedName("preguntas")
    var questions: List<QuestionEntity>? = null
): BaseResponse()
