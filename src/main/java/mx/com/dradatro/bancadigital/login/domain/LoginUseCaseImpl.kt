/*
 * Implements LoginUseCase by building its own dependency chain at construction. A session
 * repository feeds the LoginService builder, and the resulting service backs a captive-portal
 * repository. login passes each request straight to that repository's fetchCaptivePortal and
 * returns its Observable unchanged.
 */
package mx.com.dradatro.bancadigital.login.domain

import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.service12.LoginService
import ObmeVia.wifi.WifiBranchRequest
import ObmeVia.wifi.WifiBranchResponse
import mx.com.dradatro.bancadigital.login.data.repository.CaptivePortalRepository
import mx.com.dradatro.bancadigital.login.data.repository.CaptivePortalRepositoryImp

class LoginUseCaseImpl : LoginUseCase {

    private val repository: CaptivePortalRepository

    /**
     * The chain is built once per instance here, so every login call on this object shares the
     * same service and repository.
     */
    init {
        val sessionRepository = SessionDataRepositoryImpl()
        val loginService = LoginService.Builder(sessionRepository).build()
        repository = CaptivePortalRepositoryImp(loginService)
    }

    override fun login(request: WifiBranchRequest): rx.Observable<WifiBranchResponse> =
        repository.fetchCaptivePortal(request)
}
