package ObmeVia.history

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder

import ObmeVia.clarification10.ClarificationsResponse
import ObmeVia.clarification10.ClarificationsResponse2
import ObmeVia.clarification9.ClarificationHistoricalRequest

import rx.c

/**
 * Both queries take the same request model but map to different response types.
 */
interface HistoryApi {
    @Post("aclaracion/consulta/historico")
    fun getHistory(@Body request: ClarificationHistoricalRequest): c<ClarificationsResponse>

    @Post("aclaracion/consulta/historico/cuenta")
    fun getAccountHistory(@Body request: ClarificationHistoricalRequest): c<ClarificationsResponse2>

    /**
     * Accepts a nullable repository, unlike CreditApiBuilder, and passes it on to BaseApiBuilder.
     */
    class HistoryApiBuilder(
            sessionDataRepository: SessionDataRepository?
    ) : BaseApiBuilder<HistoryApi>(sessionDataRepository) {
        override fun build(): HistoryApi {
            // Creates the HistoryApi proxy from the builder configured in BaseApiBuilder.
            return mBuilder.e().b(HistoryApi::class.java)
        }
    }
}
