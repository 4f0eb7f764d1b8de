package ObmeVia.sessionprovider

import ObmeVia.consolidated.ConsolidatedClientResponse
import rx.c

/**
 * Supplies a stream that yields the consolidated client data for the current session.
 */
interface SessionProvider {
    fun provideSession(): c<ConsolidatedClientResponse>
}
