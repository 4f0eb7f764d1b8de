/*
 * Holds a separate login endpoint that takes the same LoginRequest and returns a CustomerProfile.
 * Its Builder uses ApiInterceptor instead of LoginService's GenericInterceptor.
 */
package ObmeVia.service12

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.ApiInterceptor
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.qr.CustomerProfile
import ObmeVia.qr.LoginRequest
import rx.Observable

interface LoginServiceV2 {

    @POST("api/bdm/security/dologinSaldosV2")
    fun loginWithBalances(@Body request: LoginRequest): Observable<CustomerProfile>

    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<LoginServiceV2>(ApiInterceptor(sessionDataRepository)) {

        // Each call creates a new proxy from the prepared builder.
        override fun build(): LoginServiceV2 {
            return mBuilder.build().create(LoginServiceV2::class.java)
        }
    }
}
