package mx.com.dradatro.bancadigital.migration.preactivation.password

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.repository.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import rx.Observable

/**
 * Both calls POST a JSON body and emit one response.
 */
interface PasswordService {

    @Post("api/bdm/security/pass/actualizaPass")
    fun changePassword(@Body request: ChangePasswordRequest): Observable<ChangePasswordResponse>

    @Post("api/bdm/security/pass/recuperaPass")
    fun recoverPassword(@Body request: RecoverPasswordRequest): Observable<RecoverPasswordResponse>

    class PasswordServiceBuilder(sessionDataRepository: SessionDataRepository) :
            BaseApiBuilder<PasswordService>(sessionDataRepository) {

        // Builds from the builder set up by the base class with the session repository.
        override fun build(): PasswordService {
            return mBuilder.build().create(PasswordService::class.java)
        }
    }

}
