/*
 * Implements RequestSource by building a request stamped with the user agent and the stored token
 * code, then handing it to a conciliation use case. The same session repository instance supplies
 * the token and is passed to that use case's constructor.
 */
package ObmeVia.apertura

import ObmeVia.builder.ConcreteBuilder
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.conciliation.ConciliationUseCase
import ObmeVia.conciliation.ConciliationUseCaseImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import rx.Observable

class RequestSourceImpl : RequestSource {

    private val repository: SessionDataRepository = SessionDataRepositoryImpl()

    private val appInfoProvider: UserAgentProvider = DefaultUserAgentProvider()

    private val apiSource: ConciliationUseCase = ConciliationUseCaseImpl(repository)

    override fun fetchResults(): Observable<BaseResponse> {
        // User agent and token are read on every call, so a token stored between calls is picked
        // up.
        return apiSource.execute(
            ConcreteBuilder()
                .withAplicacion(appInfoProvider.userAgent)
                .withTokenCode(repository.getTokenCode())
        )
    }

}
