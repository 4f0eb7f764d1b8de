package ObmeVia.session2

import ObmeVia.model8.ActivationRequest
import ObmeVia.model8.CodeRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.request.DataRequest
import rx.Observable

/**
 * Push-side counterpart to SessionApi, backed by a separate service.
 */
interface SessionPushApi {

    fun pushRegistration(request: DataRequest): Observable<AccountInfo>

    fun pushCode(request: ActivationRequest): Observable<CodeRequest>

    /** The registration under the name the sign-up presenter calls it by. */
    fun register(request: DataRequest): Observable<AccountInfo> = pushRegistration(request)

    /** Sends the code to the request's phone, as pushCode does. */
    fun sendCode(request: ActivationRequest): Observable<CodeRequest> = pushCode(request)
}
