package ObmeVia.notice

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codi3.CodiTransactionRequest
import retrofit2.Response

/**
 * Sends the processing notice for a CoDi transaction; the raw Response is returned so callers can
 * inspect HTTP status themselves.
 */
interface ProcessingNoticeApi {

    @Post(value = "api/bdm/codi/operacion/generar/avisoProcesamiento")
    suspend fun sendProcessingNotice (
        @Body bodyRequest: CodiTransactionRequest
    ): Response<CodiNoticeResponse>
}
