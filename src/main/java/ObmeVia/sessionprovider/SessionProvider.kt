/*
 * Supplies the consolidated client data as an Observable, implemented by SessionProviderImpl.
 */
package ObmeVia.sessionprovider

import ObmeVia.taz2.ConsolidatedClientResponse
import rx.Observable

interface SessionProvider {
    fun provideSession(): Observable<ConsolidatedClientResponse>
}
