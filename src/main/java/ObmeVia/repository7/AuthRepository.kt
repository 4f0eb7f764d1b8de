/*
 * Authenticates a client by token code and app, returning an RxJava Observable.
 */
package ObmeVia.repository7

import ObmeVia.taz2.ConsolidatedClientResponse
import rx.Observable

interface AuthRepository {
    fun authenticate(tokenCode: String?, app: String?): Observable<ConsolidatedClientResponse>
}
