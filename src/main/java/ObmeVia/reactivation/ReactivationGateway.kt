/*
 * Abstraction for sending a clarification reactivation request and getting its response as an
 * RxJava 1 Observable.
 */
package ObmeVia.reactivation

import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation

import rx.Observable

interface ReactivationGateway {
    fun reactivate(
        requestClarificationReactivation: RequestClarificationReactivation
    ): Observable<ResponseClarificationReactivation>
}
