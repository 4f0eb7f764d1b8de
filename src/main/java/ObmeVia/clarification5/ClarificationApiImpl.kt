/*
 * Implements ClarificationApi by passing both calls unchanged to a ClarificationRepositoryImpl
 * built from the session repository given to the constructor.
 */
package ObmeVia.clarification5

import ObmeVia.clarification3.ClarificationRepository
import ObmeVia.clarification3.ClarificationRepositoryImpl
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification

import rx.Observable

class ClarificationApiImpl(sessionDataRepository: SessionDataRepository) : ClarificationApi {

    /**
     * Built once per instance and reused for every call, with the session repository handed to it
     * at construction.
     */
    private val repository: ClarificationRepository = ClarificationRepositoryImpl(sessionDataRepository)

    override fun sendClarification(requestTypification: RequestTypifications): Observable<ResponseClarification>  = repository.requestClarification(requestTypification)

    /**
     * Uses the interface's typification response type, written fully qualified, and returns the
     * repository's Observable with no added operators.
     */
    override fun getTypifications(): Observable<mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse>  = repository.getTypifications()

}
