/*
 * Declares the recovery-flow operations. Three of them return rx Observables that the caller must
 * subscribe to, while authFace reports its outcome through a ServiceCallback.
 */
package mx.com.dradatro.bancadigital.login.data.interactor

import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.ConsultAuthMethodsResponse
import mx.com.dradatro.bancadigital.utils.ServiceCallback
import rx.Observable

interface RecoveryInteractor {

    fun editFrequent(
            card: String, type: Int, nip: String,
            names: String, lastName: String, secondLastName: String,
            birthDate: String
    ): Observable<BaseResponse>

    /**
     * Returns nothing; the implementation subscribes by itself and routes each response code to
     * the listener.
     */
    fun authFace(authFaceRequest: BlockUpdateRequest, listener: ServiceCallback)
    fun authEmail(email: String): Observable<BaseResponse>
    fun consultAuthMethods(ide: String, type: Int): Observable<ConsultAuthMethodsResponse>

}
