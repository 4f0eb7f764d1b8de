package ObmeVia.oauth

import ObmeVia.http.Field
import ObmeVia.http.Header
import ObmeVia.http.Headers
import ObmeVia.http.Post
import ObmeVia.token2.TokenEktResponse

/**
 * Interfaz OAuthApi -> Métodos para obtencion de tokens
 */
interface OAuthApi {

        /**
         * Sends the client credentials grant as a form field, so the content type defaults to
         * form-urlencoded; callers pass only the Authorization header value.
         */
        @Headers
        @Post("/oauth2/v1/token")
        suspend fun getToken(
                @Header("Authorization") auth: String,
                @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
                @Field("grant_type") grantType: String = "client_credentials"
        ): TokenEktResponse
}
