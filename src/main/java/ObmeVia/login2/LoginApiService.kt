package ObmeVia.login2

import ObmeVia.auth.LoginRequest
import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.ApiInterceptor
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.LoginResponse
import rx.c

/**
 * Login contract; its builder wraps the session in an ApiInterceptor before handing it to the base
 * builder.
 */
interface LoginApiService {
    class LoginServiceBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<LoginApiService>(ApiInterceptor(sessionDataRepository)) {
        public override fun build(): LoginApiService = mBuilder.e().create(LoginApiService::class.java)
    }

    /**
     * Posts the LoginRequest body and emits the LoginResponse through `c`.
     */
    @Post("api/bdm/ekt/doLoginV2Ekt")
    fun doLogin(@Body request: LoginRequest): c<LoginResponse>

}
