/*
 * Refreshes the session by sending a QrSettings request to ValidationRepository.validate and
 * returning its Observable unsubscribed. The request carries the user agent and the stored token
 * code.
 */
package mx.com.dradatro.bancadigital.login.data.interactor

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.qr.QrSettings
import mx.com.dradatro.bancadigital.login.data.repository.ValidationRepository
import rx.Observable

class RefreshSessionInteractorImp(private val repository: ValidationRepository) : RefreshSessionInteractor {

    override fun refreshSession(): Observable<BaseResponse> {
        return repository.validate(
            QrSettings().apply {
                setAplicacion(appRepo.value.getUserAgent())
                setTokenCode(sessionData.value.getTokenCode())
            }
        )
    }

    /**
     * lazy defers building the session and user-agent objects until the first refreshSession call,
     * and each is reused after that. Unlike the recovery requests, the token code here is read
     * from session data.
     */
    private val sessionData = lazy { SessionDataRepositoryImpl()  }
    private val appRepo = lazy { DefaultUserAgentProvider() }

}
