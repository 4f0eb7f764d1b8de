/*
 * Declares one operation that reactivates a clarification from a request and returns the response
 * as an RxJava Observable.
 */
package ObmeVia.clarification12

import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation
import rx.Observable

interface ClarificationService {

    fun reactivateClarification(
        request: RequestClarificationReactivation,
    ): Observable<ResponseClarificationReactivation>

}
