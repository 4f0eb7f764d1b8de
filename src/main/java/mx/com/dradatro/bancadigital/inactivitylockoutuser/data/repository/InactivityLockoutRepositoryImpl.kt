/*
 * Builds request bodies for three lockout calls and sends each through the injected API service,
 * wrapping the response in a cold Flow. Every body carries the user agent from applicationRp, the
 * session token code from sessionDataRp and a timestamp taken when the body is built. Building and
 * sending run only when the flow is collected, and each collection makes a new request.
 * questionValidate and unlockUser let failures reach the collector, while getQuestion prints them
 * and emits nothing.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.data.repository

import ObmeVia.zoom.ZoomGlobalState
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.EncryptWS
import ObmeVia.lockout.InactivityLockoutService as InactivityLockoutApi
import ObmeVia.service4.LockoutService
import ObmeVia.session.SessionDataRepository
import ObmeVia.lq.DateUtils2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.FolioAndQuestionResponse
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.IdentificationRequest
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionValidateRequest
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionValidateResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthFaceResponse
import org.joda.time.DateTime

class InactivityLockoutRepositoryImpl(
    val apiService: InactivityLockoutApi,
    val sessionDataRp: SessionDataRepository,
    val applicationRp: UserAgentProvider

) : LockoutService {
    override suspend fun questionValidate(questionId: Int, reply: String): Flow<QuestionValidateResponse> = flow {
        val body = QuestionValidateRequest().apply {
            this@apply.questionId = questionId
            this@apply.reply = reply
            this@apply.aplicacion = applicationRp.getUserAgent()
            this@apply.tokenCode = sessionDataRp.getTokenCode()
            this@apply.timeStamp = DateTime.now().toString("yyyyMMmmHHss")
        }
        emit(apiService.validateQuestion(body))
    }

    override suspend fun unlockUser(selfie: String, faceMap: String, userAgent: String,  lowQualityImage: String): Flow<AuthFaceResponse> = flow {
        val body = BlockUpdateRequest().apply {
            this@apply.selfie = selfie
            this@apply.lowQualityImage = lowQualityImage
            this@apply.faceMap = faceMap
            this@apply.userAgent = userAgent
            // The license key is read from shared global state when the flow is collected, so it
            // must be set before then.
            this@apply.deviceLicenseKey = ZoomGlobalState.DeviceLicenseKeyIdentifier
            this@apply.aplicacion = applicationRp.getUserAgent()
            this@apply.tokenCode = sessionDataRp.getTokenCode()
            this@apply.timeStamp = DateTime.now().toString("yyyyMMmmHHss")
        }
        // Errors from updateLockout are not caught here and reach the collector.
        emit(apiService.updateLockout(body))
    }

    override suspend fun getQuestion(identified: String): Flow<FolioAndQuestionResponse> = flow {

        // The constructor receives the raw identifier, and the assignment below may replace it
        // with the encrypted form.
        val body = IdentificationRequest(identified).apply {
            // The same classifyValue result decides both the type field and whether encryption is
            // applied.
            this@apply.type = DateUtils2.classifyValue(identified)
            // Identifiers of type 2 or 3 are sent encrypted
            this@apply.identified = if (DateUtils2.classifyValue(identified) == 2 || DateUtils2.classifyValue(identified) == 3) {
              EncryptWS.encryptSafeUrl(identified)
            } else {
                identified
            }
            this@apply.aplicacion = applicationRp.getUserAgent()
            this@apply.tokenCode = sessionDataRp.getTokenCode()
            this@apply.timeStamp = DateTime.now().toString("yyyyMMmmHHss")
        }
        // If generateFolio throws, the stack trace is printed and the flow completes without
        // emitting, so collectors see an empty flow.
        try {
            emit(apiService.generateFolio(body))
        } catch ( e:Exception){
            e.printStackTrace()
        }

    }
}
