/*
 * Implements RecoveryRepository by passing each request unchanged to a RecoveryService built from
 * the session data repository. Each method is a single call whose Observable is returned as is, so
 * subscription, threading and error handling are left to the caller and the service.
 */
package mx.com.dradatro.bancadigital.login.data.repository

import ObmeVia.model.BlockUpdateRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.service12.RecoveryService
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthEmailRequest
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthFaceResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.ConsultAuthMethodsRequest
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.ConsultAuthMethodsResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.EditFrequentRequest

class RecoveryRepositoryImp(sessionDataRepo: SessionDataRepository) :
    RecoveryRepository {

    /**
     * Built once, when the repository is constructed; sessionDataRepo is used only here and is not
     * stored as a field.
     */
    private val apiService = RecoveryService.Builder(sessionDataRepo).build()

    /**
     * editFrequentTO goes to the card-based authentication endpoint.
     */
    override fun editFrequentTO(editFrequentTORequest: EditFrequentRequest): rx.Observable<BaseResponse> {
        return apiService.authenticateByCard(editFrequentTORequest)
    }

    override fun authEmail(authEmailRequest: AuthEmailRequest): rx.Observable<BaseResponse> {
        return apiService.authenticateByEmail(authEmailRequest)
    }

    /**
     * The response lists the user's AuthMethod entries.
     */
    override fun consultAuthMethods(authMethodsRequest: ConsultAuthMethodsRequest): rx.Observable<ConsultAuthMethodsResponse> {
        return apiService.getAuthMethods(authMethodsRequest)
    }

    /**
     * Photo authentication takes a BlockUpdateRequest rather than a recovery model.
     */
    override fun authFace(authFaceRequest: BlockUpdateRequest): rx.Observable<AuthFaceResponse> {
        return apiService.authenticateByPhoto(authFaceRequest)
    }

}
