package ObmeVia.lockout

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.ApiClientBase
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.FolioAndQuestionResponse
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.IdentificationRequest
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionValidateRequest
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionValidateResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthFaceResponse

/**
 * Declares the inactivity-lockout endpoints; the annotations supply paths and request bodies, and
 * implementations come only from LockoutServiceFactory.createService.
 */
interface InactivityLockoutService {

    /**
     * Genera un folio por inactividad
     * Endpoint: POST api/bdm/security/inactividad/genera/folio
     */
    @POST("api/bdm/security/inactividad/genera/folio")
    suspend fun generateFolio(
        @Body request: IdentificationRequest
    ): FolioAndQuestionResponse

    /**
     * Evalúa la pregunta por inactividad
     * Endpoint: POST api/bdm/security/inactividad/evalua/pregunta
     */
    @POST("api/bdm/security/inactividad/evalua/pregunta")
    suspend fun validateQuestion(
        @Body request: QuestionValidateRequest
    ): QuestionValidateResponse

    /**
     * Actualiza el estado de bloqueo de usuario
     * Endpoint: POST api/bdm/security/inactividad/actualiza/bloqueo
     */
    @POST("api/bdm/security/inactividad/actualiza/bloqueo")
    suspend fun updateLockout(
        @Body request: BlockUpdateRequest
    ): AuthFaceResponse

    /**
     * Builds the service through ApiClientBase, which receives the session repository, so each
     * call goes through whatever client retrofitBuilder was set up with there.
     */
    class LockoutServiceFactory(sessionDataRepository: SessionDataRepository) :
        ApiClientBase<InactivityLockoutService>(sessionDataRepository) {

        fun createService(): InactivityLockoutService {
            // Builds a new client on every call, so callers should keep the returned service
            // rather than call this once per request.
            return retrofitBuilder.build().create(InactivityLockoutService::class.java)
        }
    }
}
