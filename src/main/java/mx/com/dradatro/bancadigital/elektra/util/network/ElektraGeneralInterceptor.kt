/*
 * OkHttp interceptor that adds a JSON content type and a bearer token to each request, then reads
 * the whole response body and checks its codigo. Backend codes without a 2xx origin and a success
 * code are thrown as ElektraException. An Apigee token-expiry code drops the stored token and
 * replays the request once with a new header. Every other body, parsed or not, goes on in a
 * rebuilt response, and retryCount is shared by all calls on one instance under its monitor.
 */
package mx.com.dradatro.bancadigital.elektra.util.network

import com.google.gson.Gson
import java.io.IOException
import mx.com.dradatro.bancadigital.elektra.data.repository.token.repository.TokenEKTRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.data.repository.token.repository.TokenRepository
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ElektraGeneralInterceptor(private val useStaticToken: Boolean = false) : Interceptor {

    private var retryCount = 0

    private val tokenRepository: TokenRepository by lazy { TokenEKTRepositoryImpl() }

    private fun withAuthHeaders(request: Request): Request {

        val requestBuilder =
            request.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer ${getAccessToken()}")

        return requestBuilder.build()
    }

    /**
     * Matches backend codes such as 200.Servicio.0000: a three-digit origin, any middle, and a
     * final group of at least four digits.
     */
    private val backendCodeRegex = Regex("^\\d{3}\\..+\\.(\\d{4,})$")
    /**
     * Matches Apigee codes such as API.JWT-5300; group 3 holds the digits compared with
     * apigeeExpiredCode.
     */
    private val apigeeErrorRegex = Regex("^(API|BE)\\.(AP|JWT|SA|OA|AS)-(\\d{4,})$")

    private val apigeeExpiredCode: String = "5300"
    private val successCode: String = "0000"
    private val successCodeAlt: String = "135200"

    private val maxRetries = 1

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // Only the outgoing copy carries the auth headers; the bare request is kept so a replay
        // can be signed again with a new token.
        val response: Response = chain.proceed(withAuthHeaders(request))
        return processResponseBody(chain, request, response)
    }

    private fun processResponseBody(
        chain: Interceptor.Chain,
        request: Request,
        response: Response
    ): Response {
        // Hay que considerar que este elemento se puede consumir solo una vez.
        if (response.body == null) return response
        // string() reads the body to the end and closes it, so every path below returns a rebuilt
        // response instead of this one.
        return processApiResponse(chain, request, response, response.body!!.string())
    }

    private fun processApiResponse(
        chain: Interceptor.Chain,
        request: Request,
        response: Response,
        cuerpoRespuesta: String
    ): Response {
        val baseResponse: ApiBaseResponse<*>? = parseBaseResponse(cuerpoRespuesta)
        // Gson can store an explicit JSON null in codigo despite its non-null type, so the check
        // is needed.
        if (baseResponse?.codigo != null) {
            val codigo: String = baseResponse.codigo

            when {
                isBackendCode(codigo) -> {

                    if (!isSuccessfulResponse(codigo))
                        // Example: 404.Cuenta.1002 fails the 2xx origin test and throws with
                        // codigo 1002, the last segment.
                        throw ElektraException(
                            lastSegment(codigo),
                            baseResponse.mensaje,
                            baseResponse.folio,
                            baseResponse.advertencia
                        )
                }

                isApigeeError(codigo) -> {

                    if (isExpiredTokenError(codigo)) {

                        // The token is removed before the replay so that withAuthHeaders looks a
                        // token up again for the second attempt.
                        tokenRepository.deleteToken()

                        // With maxRetries 1, the first expiry sets retryCount to 1 and replays; if
                        // the replay expires too, the count is already 1, so it resets to 0 and
                        // the expired body is returned.
                        val retry = synchronized(this) {
                            if (retryCount < maxRetries) {
                                retryCount += 1
                                true
                            } else {
                                retryCount = 0
                                false
                            }
                        }
                        if (retry) {
                            try {
                                // The replay goes back through processResponseBody, so its body
                                // meets the same checks, backend errors included.
                                return proceedAndHandle(chain, withAuthHeaders(request))
                            } finally {
                                synchronized(this) { retryCount = 0 }
                            }
                        }
                    }
                }
            }
        }
        return rebuildResponse(response, cuerpoRespuesta)
    }

    // Este llamado incluye el procesamiento principal.
    private fun proceedAndHandle(chain: Interceptor.Chain, request: Request): Response =
        processResponseBody(chain, request, chain.proceed(request))

    private fun parseBaseResponse(text: String): ApiBaseResponse<*>? {
        try {
            // Text that is not a JSON object throws and yields null; for empty text Gson returns
            // null itself.
            return Gson().fromJson(text, ApiBaseResponse::class.java)
        } catch (e: Exception) {
            // Un cuerpo que no es JSON se devuelve sin procesar.
        }
        return null
    }

    //Verifica si tiene errores de Elektra o Apigee.
    private fun isBackendCode(code: String): Boolean = backendCodeRegex.matches(code)
    private fun isApigeeError(code: String): Boolean = apigeeErrorRegex.matches(code)

    // Reconstruye la respuesta con el cuerpo ya leído.
    private fun rebuildResponse(response: Response, body: String) =
        response.newBuilder()
            .body(
                body.toResponseBody("application/json; charset=UTF-8".toMediaTypeOrNull())
            ).build()

    private fun isSuccessfulResponse(code: String): Boolean {
        val (codeOrigin, codeError) = splitErrorCode(code)
        // A non-numeric origin counts as 0 and fails; 200.x.0000 and 201.x.135200 pass, while
        // 200.x.9999 does not.
        return (codeOrigin.toIntOrNull() ?: 0) in 200..299
                && (codeError == successCode || codeError == successCodeAlt)
    }

    // Con token fijo se obtiene el token del servicio on-premise.
    private fun getAccessToken(): String {
        if (useStaticToken) return tokenRepository.getTokenFromWebserviceOnpremise()
        // A stored token is used only while its timestamp is not before now; if the second
        // database read returns null, an IOException is raised.
        return if (hasValidAccessToken()) tokenRepository.getTokenFromDatabase()?.label
            ?: throw IOException("Access token must not be null")
        else tokenRepository.getTokenFromWebservice()
    }

    private fun splitErrorCode(code: String): Pair<String, String> {
        return Pair(firstSegment(code), lastSegment(code))
    }

    // Utilidad para el primer y último elemento del error de Elektra.
    private fun firstSegment(code: String): String = code.split(".").first()
    private fun lastSegment(code: String): String = code.split(".").last()

    private fun hasValidAccessToken(): Boolean =
        tokenRepository.getTokenFromDatabase()?.let {
            it.timestamp >= System.currentTimeMillis()
        }
            ?: false

    private fun isExpiredTokenError(code: String): Boolean {
        return apigeeErrorRegex.find(code)?.groupValues?.get(3) == apigeeExpiredCode
    }

}
