/*
 * Declares one call that turns a game URL request into an Observable response.
 */
package ObmeVia.gameurl

import ObmeVia.game.GameUrlBase
import ObmeVia.game.GameUrlResponse
import rx.Observable

interface GameUrlProvider {
    fun getGameUrl(gameUrlRequest: GameUrlBase?): Observable<GameUrlResponse>
}
