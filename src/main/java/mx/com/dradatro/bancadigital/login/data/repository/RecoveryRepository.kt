/*
 * Contract for account recovery calls: checking card and personal data, checking an email, listing
 * a user's authentication methods, and photo authentication, each emitting the server response as
 * an rx.Observable.
 */
package mx.com.dradatro.bancadigital.login.data.repository

import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthEmailRequest
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthFaceResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.ConsultAuthMethodsRequest
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.ConsultAuthMethodsResponse
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.EditFrequentRequest

interface RecoveryRepository {

    /**
     * The request carries account number, NIP, names and birth date.
     */
    fun editFrequentTO(request : EditFrequentRequest): rx.Observable<BaseResponse>

    fun authEmail(request  : AuthEmailRequest):rx.Observable<BaseResponse>

    fun consultAuthMethods(request: ConsultAuthMethodsRequest):rx.Observable<ConsultAuthMethodsResponse>

    fun authFace(request: BlockUpdateRequest):rx.Observable<AuthFaceResponse>
}
