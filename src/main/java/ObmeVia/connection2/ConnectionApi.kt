/*
 * Contract for sending a ConnectionInfo and fetching a ConnectionConfig, each result delivered as
 * an RxJava Observable.
 */
package ObmeVia.connection2

import ObmeVia.connection.ConnectionConfig
import ObmeVia.connection.ConnectionInfo
import ObmeVia.connection.ConnectionResult2
import rx.Observable

interface ConnectionApi {
    fun sendInfo(info: ConnectionInfo): Observable<ConnectionResult2>
    fun fetchConfig(): Observable<ConnectionConfig>
}
