/*
 * Contract for fetching the game URL response as an RxJava Observable.
 */
package ObmeVia.summary

import ObmeVia.game.GameUrlResponse
import rx.Observable

interface SummaryRepository {
    fun getSummary(): Observable<GameUrlResponse>
}
