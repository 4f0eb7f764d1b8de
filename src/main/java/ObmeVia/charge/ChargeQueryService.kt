/*
 * Declares a suspending Retrofit call that posts a charge message query and returns the full HTTP
 * response with status and parsed body.
 */
package ObmeVia.charge

import ObmeVia.charge2.ChargeMessageRequest
import ObmeVia.charge2.ChargeMessagesResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Response

interface ChargeQueryService {
    @POST("api/bdm/codi/mensaje/consultaCobro")
    suspend fun queryCharge(@Body request: ChargeMessageRequest): Response<ChargeMessagesResponse>
}
