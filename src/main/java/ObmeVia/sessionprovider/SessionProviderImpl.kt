package ObmeVia.sessionprovider

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.consolidated.ConsolidatedClientResponse
import ObmeVia.sessiondata.SessionDataRepository
import ObmeVia.sessiondata.SessionDataRepositoryImpl
import ObmeVia.repository7.AuthRepository
import ObmeVia.repository7.AuthRepositoryImpl
import android.content.Context
import rx.c

/**
 * Authenticates with stored session data and the default user agent.
 */
class SessionProviderImpl(private var context: Context) : SessionProvider {

    private var sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * A second repository instance, separate from the one handed to the auth repository.
     */
    private var localRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private var sessionUseCase: AuthRepository = AuthRepositoryImpl(sessionRepository)
    private var schedulerProvider: UserAgentProvider = DefaultUserAgentProvider()

    /**
     * Session data is read when this method runs, not when the stream is subscribed.
     */
    override fun provideSession(): c<ConsolidatedClientResponse> = sessionUseCase.authenticate(localRepository.getSessionData(), schedulerProvider.userAgent)
}
