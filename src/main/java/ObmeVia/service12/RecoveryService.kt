/*
 * Declares the recovery endpoints: one asks which authentication methods apply, and the others
 * authenticate by card, email or photo. Each POSTs its body and returns a lazy RxJava 1
 * Observable. The card and photo calls reuse EditFrequentRequest and BlockUpdateRequest as their
 * bodies.
 */
package ObmeVia.service12

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthEmailRequest
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthFaceResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.ConsultAuthMethodsRequest
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.ConsultAuthMethodsResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.EditFrequentRequest
import rx.Observable

interface RecoveryService {

    @POST( "api/bdm/security/pass/consulta/metodo/autenticacion")
    fun getAuthMethods(@Body request: ConsultAuthMethodsRequest) : Observable<ConsultAuthMethodsResponse>

    @POST("api/bdm/security/pass/autentica/tarjeta")
    fun authenticateByCard(@Body request: EditFrequentRequest) : Observable<BaseResponse>

    @POST("api/bdm/security/pass/autentica/correo")
    fun authenticateByEmail(@Body request: AuthEmailRequest) : Observable<BaseResponse>

    @POST("api/bdm/security/pass/autentica/fotografia")
    fun authenticateByPhoto(@Body request: BlockUpdateRequest) : Observable<AuthFaceResponse>

    /**
     * Passes the session repository straight to BaseApiBuilder instead of wrapping it in an
     * interceptor as LoginService does.
     */
    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<RecoveryService>(sessionDataRepository) {
        override fun build(): RecoveryService {
            return mBuilder.build().create(RecoveryService::class.java)
        }
    }
}
