/*
 * Declares a Retrofit POST endpoint that sends a TransferRequest body and emits a nullable
 * PersonInfo through an RxJava Observable; its nested builder passes the session repository
 * through SessionHeaderFactory to the base builder.
 */
package ObmeVia.nip

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.personal.PersonInfo
import ObmeVia.model6.GenericInterceptor as SessionHeaderFactory
import ObmeVia.transfer2.TransferRequest

import rx.Observable

interface NipValidationApi {
    @POST("api/bdm/bienestar/validaNIP")
    fun validateNip(@Body request: TransferRequest): Observable<PersonInfo?>?

    class NipApiBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<NipValidationApi?>(SessionHeaderFactory(sessionDataRepository)) {
        override fun build(): NipValidationApi {
            // Creates the service proxy from the inherited, already configured mBuilder.
            return mBuilder.build().create<NipValidationApi>(NipValidationApi::class.java)
        }
    }
}
