/*
 * Posts a CodiTransactionRequest body to the processing-notice endpoint as a suspending call,
 * returning the full Response so callers can check the status before reading the
 * CodiNoticeResponse.
 */
package ObmeVia.notice

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codi3.CodiTransactionRequest
import retrofit2.Response

interface ProcessingNoticeApi {

    @POST(value = "api/bdm/codi/operacion/generar/avisoProcesamiento")
    suspend fun sendProcessingNotice (
        @Body bodyRequest: CodiTransactionRequest
    ): Response<CodiNoticeResponse>
}
