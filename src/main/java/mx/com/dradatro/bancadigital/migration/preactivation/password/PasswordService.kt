/*
 * Retrofit interface with two POST endpoints, each sending its request object as the request body
 * and returning an RxJava Observable of the matching response. The nested builder builds the
 * inherited mBuilder and creates the implementation from it.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.password

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import rx.Observable

interface PasswordService {

    @POST("api/bdm/security/pass/actualizaPass")
    fun changePassword(@Body request: ChangePasswordRequest): Observable<ChangePasswordResponse>

    @POST("api/bdm/security/pass/recuperaPass")
    fun recoverPassword(@Body request: RecoverPasswordRequest): Observable<RecoverPasswordResponse>

    class PasswordServiceBuilder(sessionDataRepository: SessionDataRepository) :
            BaseApiBuilder<PasswordService>(sessionDataRepository) {

        override fun build(): PasswordService {
            return mBuilder.build().create(PasswordService::class.java)
        }
    }

}
