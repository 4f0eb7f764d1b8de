/*
 * Builds its collaborators at construction: two separate session repositories, a RepositoryImpl
 * wired to the first one, and a default user-agent provider.
 */
package ObmeVia.lt

import android.content.Context
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.cvv3.Repository
import ObmeVia.cvv3.RepositoryImpl

class SessionManager(context: Context) : SessionSource {

    private var context: Context = context
    private var sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private var dataRepository: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * Initializers run in order, so sessionRepository already exists here; dataRepository is not
     * shared.
     */
    private var tokenProvider: Repository = RepositoryImpl(sessionRepository)
    private var sessionMapper: UserAgentProvider = DefaultUserAgentProvider()


}
