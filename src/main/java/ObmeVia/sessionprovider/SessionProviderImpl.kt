/*
 * Builds its collaborators itself. On each provideSession call it reads the stored session data
 * and the default user agent and passes both to AuthRepositoryImpl.authenticate, returning that
 * Observable unchanged.
 */
package ObmeVia.sessionprovider

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.taz2.ConsolidatedClientResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.repository7.AuthRepository
import ObmeVia.repository7.AuthRepositoryImpl
import android.content.Context
import rx.Observable

class SessionProviderImpl(private var context: Context) : SessionProvider {

    private var sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * A separate instance from the one given to sessionUseCase; provideSession reads session data
     * only from this one.
     */
    private var localRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private var sessionUseCase: AuthRepository = AuthRepositoryImpl(sessionRepository)
    private var schedulerProvider: UserAgentProvider = DefaultUserAgentProvider()

    /**
     * The arguments are read when provideSession is called, not when the returned Observable is
     * subscribed.
     */
    override fun provideSession(): Observable<ConsolidatedClientResponse> = sessionUseCase.authenticate(localRepository.getSessionData(), schedulerProvider.userAgent)
}
