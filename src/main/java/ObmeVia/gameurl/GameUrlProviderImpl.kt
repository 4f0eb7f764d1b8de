/*
 * Fills a game URL request with the session token and user agent, then passes it to a query API
 * client built once from the session repository. The resulting Observable is returned without
 * subscribing.
 */
package ObmeVia.gameurl

import ObmeVia.config.UserAgentProvider
import ObmeVia.query.PlayerQueryApi as GameUrlService
import ObmeVia.game.GameUrlBase
import ObmeVia.game.GameUrlResponse
import ObmeVia.session.SessionDataRepository
import rx.Observable

class GameUrlProviderImpl(
    private val connectionDataRepository: SessionDataRepository,
    private val applicationRepository: UserAgentProvider
):
    GameUrlProvider {

    private val gameUrlService = GameUrlService.Builder(connectionDataRepository).build()

    override fun getGameUrl(gameUrlRequest: GameUrlBase?): Observable<GameUrlResponse> {
        // A null request throws NullPointerException here, synchronously, rather than surfacing as
        // an Observable error.
        return gameUrlRequest!!
            .apply {
                tokenCode = connectionDataRepository.getTokenCode()
                aplicacion = applicationRepository.userAgent
            }
            .let {
                gameUrlService.fetchPlayer(it)
            }
    }
}
