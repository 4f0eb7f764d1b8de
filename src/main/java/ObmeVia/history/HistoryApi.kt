/*
 * Declares two Retrofit POST endpoints that take the same request model, aliased as
 * ClarificationHistoricalRequest. They differ only in path and in response model,
 * ClarificationsResponse or ClarificationsResponse2. HistoryApiBuilder creates the implementation
 * from the inherited builder.
 */
package ObmeVia.history

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder

import ObmeVia.clarification10.ClarificationsResponse
import ObmeVia.clarification10.ClarificationsResponse2
import ObmeVia.clarification9.RequestClarificationHistorical as ClarificationHistoricalRequest

import rx.Observable

interface HistoryApi {
    @POST("aclaracion/consulta/historico")
    fun getHistory(@Body request: ClarificationHistoricalRequest): Observable<ClarificationsResponse>

    @POST("aclaracion/consulta/historico/cuenta")
    fun getAccountHistory(@Body request: ClarificationHistoricalRequest): Observable<ClarificationsResponse2>

    /**
     * Takes a nullable SessionDataRepository and passes it unchanged to BaseApiBuilder.
     */
    class HistoryApiBuilder(
            sessionDataRepository: SessionDataRepository?
    ) : BaseApiBuilder<HistoryApi>(sessionDataRepository) {
        override fun build(): HistoryApi {
            return mBuilder.build().create(HistoryApi::class.java)
        }
    }
}
