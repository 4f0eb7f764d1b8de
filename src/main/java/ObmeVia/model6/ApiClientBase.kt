/*
 * Builds a Retrofit.Builder for subclasses from an OkHttp client with two-minute timeouts, retry
 * on connection failure, certificate pinning from PinnerProvider, a logging interceptor followed
 * by the supplied interceptor, and a Gson converter. The flavor constant picks the base URL; with
 * "STORE" only the last branch runs, taking the "base_url" preference or an encrypted default.
 * Unlike RxRetrofitProvider, it adds no call adapter. Since init runs before any subclass body,
 * retrofitBuilder is already set when subclass code reads it.
 */
package ObmeVia.model6

import ObmeVia.gsonconverter.GsonConverterFactory
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.session.SessionDataRepository
import android.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bancadigital.application.BadApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

abstract class ApiClientBase<T> protected constructor(interceptor: Interceptor) {

    /**
     * Wraps the session repository in a GenericInterceptor and delegates to the primary
     * constructor.
     */
    protected constructor(sharepref: SessionDataRepository) : this(GenericInterceptor(sharepref)) {}

    protected var retrofitBuilder: Retrofit.Builder
        private set

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // The build flavor is a compile-time constant ("STORE")
        httpLoggingInterceptor.setLevel(if ("STORE" == "STORE") HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BODY)

        val builder = OkHttpClient().newBuilder()
        builder.interceptors().clear()
        // OkHttp runs application interceptors in the order they are added, so the logger sees
        // each request before the supplied interceptor changes it.
        builder.addInterceptor(httpLoggingInterceptor)
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .connectTimeout(2, TimeUnit.MINUTES)
            .retryOnConnectionFailure(true)
            .addInterceptor(interceptor)

        val settings = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val certificatePinner = PinnerProvider.getInstance()
        val client = builder.certificatePinner(certificatePinner).build()
        if ("STORE" == "PRE") {
            val port = settings.getString("port_pre", "")
            val url =
                AesBase64Cipher.decryptTrimmed("RXV2-8q-lPOuWYGR2ZMvm1gKABNYHq8UOFd6u_p_lVRtBp1B7CxdDhg-2Ex9EsVv") + port + "/"
            retrofitBuilder = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
        } else if ("STORE" == "DEV") {
            val port = settings.getString("puerto_dev", "")
            var url = AesBase64Cipher.decryptTrimmed("yLtQDnHyT6H_PmGhAb9_sRWhTGs6vZDN9ZGMBcYswRT86_ZwyiYRhhHkRZIEtycjmt7CQOJGA76mux_pQ-iywA")
            // A stored port replaces the default base URL
            if (port!!.length != 0) {
                // For example, port "8080" gives the decrypted host followed by
                // ":8080/BancaDigitalMiddleware/", keeping the trailing slash Retrofit requires of
                // a base URL.
                url = AesBase64Cipher.decryptTrimmed("yWxOiMH9Hsr0k7nEPts470HWUPqGV0gApGE1F9n8W6g") + ":" + port + "/BancaDigitalMiddleware/"
            }
            retrofitBuilder = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
        } else {
            // The stored preference overrides the decrypted default whenever it is set.
            retrofitBuilder = Retrofit.Builder()
                .baseUrl(settings.getString("base_url", null) ?: AesBase64Cipher.decryptTrimmed("yLtQDnHyT6H_PmGhAb9_sRWhTGs6vZDN9ZGMBcYswRT86_ZwyiYRhhHkRZIEtycjmt7CQOJGA76mux_pQ-iywA"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
        }
    }
}
