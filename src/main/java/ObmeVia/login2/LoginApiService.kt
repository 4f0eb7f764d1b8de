/*
 * Declares the single Retrofit login endpoint and a builder that creates its implementation.
 */
package ObmeVia.login2

import ObmeVia.auth.request.LoginRequest
import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.ApiInterceptor
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.LoginResponse
import rx.Observable

interface LoginApiService {
    /**
     * Unlike the other builders, this one wraps the session repository in an ApiInterceptor before
     * passing it to BaseApiBuilder.
     */
    class LoginServiceBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<LoginApiService>(ApiInterceptor(sessionDataRepository)) {
        public override fun build(): LoginApiService = mBuilder.build().create(LoginApiService::class.java)
    }

    @POST("api/bdm/ekt/doLoginV2Ekt")
    fun doLogin(@Body request: LoginRequest): Observable<LoginResponse>

}
