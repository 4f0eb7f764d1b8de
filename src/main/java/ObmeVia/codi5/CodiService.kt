package ObmeVia.codi5

import ObmeVia.http.Payload
import ObmeVia.http.Post
import ObmeVia.register.RegisterInitialRequest
import ObmeVia.register.RegisterInitialResponse
import ObmeVia.response.RequestValidateAccount
import ObmeVia.response.ResponseValidateAccount
import ObmeVia.subsequent.RegisterSubsequentRequest
import ObmeVia.subsequent.RegisterSubsequentResponse

/**
 * Each call posts its request as the payload to a relative path, so the base URL set on the
 * Retrofit builder decides the host; the paths carry no leading slash and resolve under it.
 */
interface CodiService {
    @Post("api/bdm/codi/registro/subsecuente")
    suspend fun registerSubsequent(@Payload request: RegisterSubsequentRequest) : RegisterSubsequentResponse

    @Post("api/bdm/codi/validacionCuenta-registroOmision")
    suspend fun validateOmissionAccount(@Payload request: RequestValidateAccount) : ResponseValidateAccount

    @Post("api/bdm/codi/registro/inicial")
    suspend fun registerInitial(@Payload request: RegisterInitialRequest) : RegisterInitialResponse

}
