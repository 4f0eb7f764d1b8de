/*
 * Declares a coroutine-based call that exchanges client credentials for a token through a
 * form-encoded POST.
 */
package ObmeVia.oauth

import retrofit2.http.Field
import retrofit2.http.Header
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ObmeVia.token2.TokenEKTResponse as TokenEktResponse

/**
 * Interfaz OAuthApi -> Métodos para obtencion de tokens
 */
interface OAuthApi {

        /**
         * The leading slash resolves the path from the host root, and callers supply only the
         * Authorization value.
         */
        @FormUrlEncoded
        @POST("/oauth2/v1/token")
        suspend fun getToken(
                @Header("Authorization") auth: String,
                @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
                @Field("grant_type") grantType: String = "client_credentials"
        ): TokenEktResponse
}
