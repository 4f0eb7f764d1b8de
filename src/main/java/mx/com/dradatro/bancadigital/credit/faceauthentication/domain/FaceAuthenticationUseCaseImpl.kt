/*
 * Builds a photo-consultation request from the app's user agent, the session token code, the
 * caller's flow name and a current timestamp. It then forwards every result that the repository's
 * stream produces. The work runs on the IO dispatcher.
 */
package mx.com.dradatro.bancadigital.credit.faceauthentication.domain

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.consultphoto.ConsultClientPhotoRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mx.com.dradatro.bancadigital.common.util.currentDateStringOptional
import mx.com.dradatro.bancadigital.credit.faceauthentication.data.repository.FaceAuthenticationRepository
import mx.com.dradatro.bancadigital.credit.faceauthentication.data.repository.FaceAuthenticationRepositoryImpl

class FaceAuthenticationUseCaseImpl : FaceAuthenticationUseCase {

    /**
     * The session, user-agent and repository instances are created on first use, so constructing
     * the use case does no work until a request is built.
     */
    private val sessionRep: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
    private val appRepo: UserAgentProvider by lazy { DefaultUserAgentProvider() }
    private val repository: FaceAuthenticationRepository by lazy { FaceAuthenticationRepositoryImpl() }

    /**
     * The flow is cold: the token lookup and the request run only when a collector starts, and
     * each collection builds a fresh request.
     */
    override suspend fun consultClientPhoto(flowName: String) = flow {
        val request = ConsultClientPhotoRequest()
        request.aplicacion = appRepo.getUserAgent()
        request.tokenCode = sessionRep.getTokenCode()
        request.flujo = flowName
        request.timeStamp = currentDateStringOptional()

        // Errors are only logged; the flow then completes without emitting
        val flowResponse = repository.consultClientPhoto(request)
            .catch { it.printStackTrace() }

        // Results are re-emitted in the order they arrive; flowOn moves this upstream work,
        // including the emits, onto IO.
        flowResponse.collect { emit(it) }
    }.flowOn(Dispatchers.IO)
}
