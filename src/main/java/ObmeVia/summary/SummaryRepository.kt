package ObmeVia.summary

import ObmeVia.response.GameUrlResponse
import rx.c

/**
 * Callers receive the summary as a single stream of the game URL response.
 */
interface SummaryRepository {
    fun getSummary(): c<GameUrlResponse>
}
