/*
 * Produces a new Retrofit.Builder on every call, set up like ApiClientBase's last branch: the same
 * interceptor order, two-minute timeouts, connection retry, PinnerProvider pinning,
 * preference-or-default base URL and Gson converter, plus an RxJava call adapter.
 */
package ObmeVia.model6

import ObmeVia.gsonconverter.GsonConverterFactory
import ObmeVia.crypto.AesBase64Cipher
import android.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bancadigital.application.BadApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class RxRetrofitProvider(private val interceptor: Interceptor) {
    fun buildRetrofitBuilder(): Retrofit.Builder {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // The build flavor is a compile-time constant ("STORE")
        httpLoggingInterceptor.setLevel(if ("STORE" == "STORE") HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BODY)

        val builder = OkHttpClient().newBuilder()
        builder.interceptors().clear()
        builder.addInterceptor(httpLoggingInterceptor)
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .connectTimeout(2, TimeUnit.MINUTES)
            .retryOnConnectionFailure(true)
            .addInterceptor(interceptor)

        // The base URL is the "base_url" setting when there is one, as in BaseApiBuilder; it never
        // depends on a stored port.
        val settings = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // The pinner comes from PinnerProvider.getInstance, the same source ApiClientBase uses.
        val certificatePinner = PinnerProvider.getInstance()
        val client = builder.certificatePinner(certificatePinner).build()

        // The RxJava call adapter lets service methods return rx Observables; callers still call
        // build and create, and since each call builds its own OkHttpClient, builders from
        // separate calls share no client.
        return Retrofit.Builder()
            .baseUrl(settings.getString("base_url", null) ?: AesBase64Cipher.decryptTrimmed("yLtQDnHyT6H_PmGhAb9_sRWhTGs6vZDN9ZGMBcYswRT86_ZwyiYRhhHkRZIEtycjmt7CQOJGA76mux_pQ-iywA"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
    }

}
