package ObmeVia.gameurl

import ObmeVia.gameurlmodel.GameUrlBase
import ObmeVia.gameurlmodel.GameUrlResponse
import rx.c

/**
 * The request is typed nullable, but getGameUrl needs it to be non-null.
 */
interface GameUrlProvider {
    fun getGameUrl(gameUrlRequest: GameUrlBase?): c<GameUrlResponse>
}
