/*
 * Builds the recovery-flow requests and passes them to RecoveryRepositoryImp. Each request gets
 * the user agent from DefaultUserAgentProvider, an empty token code and a timestamp before it is
 * sent. editFrequent, authEmail and consultAuthMethods return the repository Observable as it is,
 * so scheduling and subscription are left to the caller. authFace instead subscribes by itself:
 * the work runs on the io scheduler, the result arrives on the Android main thread, and operation
 * codes are translated into ServiceCallback calls.
 */
package mx.com.dradatro.bancadigital.login.data.interactor

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.model.BlockUpdateRequest
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.login.data.repository.RecoveryRepository
import mx.com.dradatro.bancadigital.login.data.repository.RecoveryRepositoryImp
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthEmailRequest
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.ConsultAuthMethodsRequest
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.ConsultAuthMethodsResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.EditFrequentRequest
import mx.com.dradatro.bancadigital.login.domain.UserBlockedException
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2 as Result
import mx.com.dradatro.bancadigital.utils.ServiceCallback
import org.joda.time.DateTime
import rx.Observable

class RecoveryInteractorImp : RecoveryInteractor {

    override fun editFrequent(
        card: String,
        type: Int,
        nip: String,
        names: String,
        lastName: String,
        secondLastName: String,
        birthDate: String
    ): Observable<BaseResponse> {
        // The request timestamp is the current epoch time in milliseconds as a decimal string, as
        // in authEmail and consultAuthMethods.
        return repository.editFrequentTO(
            EditFrequentRequest(
                card,
                type,
                nip,
                names,
                lastName,
                secondLastName,
                birthDate,
                System.currentTimeMillis().toString()
            ).withAplicacion(appRepo.getUserAgent()).withTokenCode("")
        )
    }

    override fun authFace(authFaceRequest: BlockUpdateRequest, listener: ServiceCallback) {
        // The caller's request object is filled in here rather than a new request being built. Its
        // timestamp comes from a Joda DateTime pattern instead of epoch milliseconds.
        authFaceRequest
            .withAplicacion(appRepo.getUserAgent())
            .withTokenCode("")
            .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))

        // Each call starts its own subscription and keeps no handle to it, so it cannot be
        // cancelled from here. Every listener callback runs on the main thread.
        repository.authFace(authFaceRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                // -6069 and -5288 report a blocked user
                when (response.codigoOperacion) {
                    // Code 0 is the only success. Codes -5287 and -1190 both call onStart with no
                    // result, -1195 passes the description as a message, and any unlisted code
                    // becomes a failure.
                    0 -> listener.onSuccess(Result.Success(response))
                    -6069 -> {
                        // The server description becomes the message of the blocked-user
                        // exception.
                        val exception = UserBlockedException(response.descripcion)
                        listener.onError(Result.Error(exception))
                    }
                    -5287 -> listener.onStart()
                    -5288 -> {
                        val exception = UserBlockedException(response.descripcion)
                        listener.onError(Result.Error(exception))
                    }
                    -1190 -> listener.onStart()
                    -1195 -> listener.onMessage(response.descripcion)
                    else -> {
                        // Any unlisted code, including other negative ones, returns the
                        // description and folio to the caller. Errors raised by the Observable
                        // itself go to onError below instead.
                        listener.onFail(
                            Result.Fail(
                                ErrorResponse(
                                    response.descripcion,
                                    response.folio
                                )
                            )
                        )
                    }
                }
            }, { error ->
                listener.onError(Result.Error(error))
            })
    }

    override fun authEmail(email: String): Observable<BaseResponse> = repository.authEmail(
        AuthEmailRequest(
            email,
            System.currentTimeMillis().toString()
        )
            .withAplicacion(appRepo.getUserAgent())
            .withTokenCode("")
    )

    override fun consultAuthMethods(ide: String, type: Int): Observable<ConsultAuthMethodsResponse> =
        repository.consultAuthMethods(
            ConsultAuthMethodsRequest(
                ide,
                type,
                System.currentTimeMillis().toString()
            ).withAplicacion(appRepo.getUserAgent())
                .withTokenCode("")
        )

    /**
     * Property initializers run in declaration order at construction. sessionData must therefore
     * stay declared before repository, which receives it in its constructor.
     */
    private val sessionData: SessionDataRepository = SessionDataRepositoryImpl()
    private val appRepo: UserAgentProvider = DefaultUserAgentProvider()
    private val repository: RecoveryRepository = RecoveryRepositoryImp(sessionData)

}
