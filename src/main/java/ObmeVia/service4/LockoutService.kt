/*
 * Declares three lockout calls: fetching a folio and question for an identifier, validating a
 * reply by question id, and unlocking the user with selfie and face-map data. Each is a suspend
 * function that returns a Flow, so callers need a coroutine and must collect the flow to get the
 * response.
 */
package ObmeVia.service4

import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.FolioAndQuestionResponse
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionValidateResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthFaceResponse

interface LockoutService {

    suspend fun getQuestion(identified: String): Flow<FolioAndQuestionResponse>

    suspend fun questionValidate(questionId: Int, reply: String): Flow<QuestionValidateResponse>

    suspend fun unlockUser(
        selfie: String,
        faceMap: String,
        userAgent: String,
        lowQualityImage: String
    ): Flow<AuthFaceResponse>

}
