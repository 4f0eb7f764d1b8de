/*
 * Wraps a MembershipApi client built from the session data and exposes two calls as Observables.
 * generateId passes the getClient result through an identity mapping, and getIdStatus returns the
 * refreshSession result unchanged. Nothing is subscribed here, so callers choose schedulers and
 * subscription.
 */
package ObmeVia.api2

import ObmeVia.api3.MembershipApi
import rx.functions.Func1
import ObmeVia.request11.BaseRequestList
import ObmeVia.response2.EmptyResponse
import ObmeVia.sata.SataRequestBuilder
import ObmeVia.sata.SataUserInfoRequest
import ObmeVia.session.SessionDataRepository
import rx.Observable

class IdGenerationRepository(private val sessionDataRepository: SessionDataRepository) {

    private val saludAPIService: MembershipApi

    init {
        this.saludAPIService = MembershipApi.MembershipApiBuilder(sessionDataRepository).build()
    }

    fun generateId(request: SataRequestBuilder): Observable<SataUserInfoRequest?> {
        return this.saludAPIService.getClient(request).map(IdResponseIdentity)
    }

    fun getIdStatus(request: BaseRequestList): Observable<EmptyResponse> {
        return this.saludAPIService.refreshSession(request)
    }

    /**
     * Returns each emitted value as is, including null, so the map step leaves every item in the
     * stream unchanged.
     */
    private object IdResponseIdentity : Func1<SataUserInfoRequest?, SataUserInfoRequest?> {

        override fun call(response: SataUserInfoRequest?): SataUserInfoRequest? {
            return response
        }
    }
}
