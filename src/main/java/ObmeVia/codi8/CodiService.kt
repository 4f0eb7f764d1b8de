/*
 * Retrofit endpoints for two POST calls, a subsequent registration and a
 * participating-institutions catalogue. Both suspend and return Response, so a non-2xx status
 * arrives as a Response to check rather than as an exception.
 */
package ObmeVia.codi8

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest
import ObmeVia.registration2.RegisterSubsequentRequest
import ObmeVia.registration2.RegisterSubsequentResponse
import retrofit2.Response

interface CodiService {

    @POST("api/bdm/codi/registro/subsecuente")
    suspend fun registerSubsequentCodi(
        @Body request: RegisterSubsequentRequest
    ): Response<RegisterSubsequentResponse>

    @POST("api/bdm/codi/catalogo/instituciones-participantes")
    suspend fun fetchParticipatingInstitutions(
        @Body request: SystemRequest
    ): Response<BanksResponse>
}
