package ObmeVia.repository7

import ObmeVia.clientservice.ConsolidatedClientResponse
import rx.c

/**
 * Authentication yields the consolidated client response as an observable stream.
 */
interface AuthRepository {
    fun authenticate(tokenCode: String?, app: String?): c<ConsolidatedClientResponse>
}
