/*
 * Declares a Retrofit service with three suspend POST calls, each sending its request object as
 * the body through whatever converter the creating Retrofit instance has and returning the decoded
 * response type; the paths are relative, so that instance also supplies the base URL.
 */
package ObmeVia.codi5

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.register.RegisterInitialRequest
import ObmeVia.register.RegisterInitialResponse
import ObmeVia.response.RequestValidateAccount
import ObmeVia.response.ResponseValidateAccount
import ObmeVia.registration2.RegisterSubsequentRequest
import ObmeVia.registration2.RegisterSubsequentResponse

interface CodiService {
    @POST("api/bdm/codi/registro/subsecuente")
    suspend fun registerSubsequent(@Body request: RegisterSubsequentRequest) : RegisterSubsequentResponse

    @POST("api/bdm/codi/validacionCuenta-registroOmision")
    suspend fun validateOmissionAccount(@Body request: RequestValidateAccount) : ResponseValidateAccount

    @POST("api/bdm/codi/registro/inicial")
    suspend fun registerInitial(@Body request: RegisterInitialRequest) : RegisterInitialResponse

}
