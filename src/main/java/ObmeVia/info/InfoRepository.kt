/*
 * Declares the two remote connection calls: sending connection info and fetching the connection
 * configuration, each returned as an Observable.
 */
package ObmeVia.info

import ObmeVia.connection.ConnectionConfig
import ObmeVia.connection.ConnectionInfo
import ObmeVia.connection.ConnectionResult2
import rx.Observable

interface InfoRepository{
    fun fetchInfo(info:ConnectionInfo) :Observable<ConnectionResult2>
    fun fetchOptions(): Observable<ConnectionConfig>
}
