package ObmeVia.lt

import android.content.Context
import ObmeVia.tf.DefaultUserAgentProvider
import ObmeVia.tf.UserAgentProvider
import ObmeVia.l40.SessionDataRepository
import ObmeVia.l40.SessionDataRepositoryImpl
import ObmeVia.nt.Repository
import ObmeVia.nt.RepositoryImpl

/**
 * Both repositories are separate instances. Only sessionRepository reaches the Repository, so
 * dataRepository is not shared with it.
 */
class SessionManager(context: Context) : SessionSource {

    private var context: Context = context
    private var sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private var dataRepository: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * Must stay declared after sessionRepository, because property initializers run in declaration
     * order.
     */
    private var tokenProvider: Repository = RepositoryImpl(sessionRepository)
    private var sessionMapper: UserAgentProvider = DefaultUserAgentProvider()


}
