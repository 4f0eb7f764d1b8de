package ObmeVia.summary

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.gameurl.GameUrlProvider
import ObmeVia.gameurl.GameUrlProviderImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.game.GameUrlBase
import ObmeVia.game.GameUrlResponse
import rx.Observable

class SummaryRepositoryImpl : SummaryRepository {

    private val sessionData: SessionDataRepository  = SessionDataRepositoryImpl()
    private val dataSource: UserAgentProvider         = DefaultUserAgentProvider()
    /**
     * Built from the two fields above, so field order matters: moving it higher would pass nulls.
     */
    private val repository: GameUrlProvider         = GameUrlProviderImpl(sessionData, dataSource)

    /**
     * Asks for the game URL with a fresh request, which the provider stamps with the token and
     * the user agent.
     */
    override fun getSummary(): Observable<GameUrlResponse> = repository.getGameUrl(GameUrlBase())
}
