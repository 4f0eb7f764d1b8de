package mx.com.dradatro.bancadigital.elektra.util.network

import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * Entry point the store repositories use to get their Retrofit instances; the clients themselves
 * are built by [ApiClientFactory].
 */
object ElektraApiClient {

    /** Callers that hold the client as a value (`ElektraApiClient.instance`). */
    val instance: ElektraApiClient
        get() = this

    /** Retrofit with [interceptor] on its client. */
    fun getInstance(interceptor: Interceptor): Retrofit = ApiClientFactory.createRetrofit(interceptor)

    /**
     * Retrofit with [interceptor] on its client, or the default client when it is null;
     * [onpremise] selects the API host instead of the gateway.
     */
    fun createRetrofit(interceptor: Interceptor? = null, onpremise: Boolean = false): Retrofit =
        ApiClientFactory.createRetrofit(interceptor, onpremise)

    /** Retrofit with [interceptor] on its client, against the gateway. */
    fun buildRetrofitWithInterceptor(interceptor: Interceptor): Retrofit = ApiClientFactory.createRetrofit(interceptor)
}
