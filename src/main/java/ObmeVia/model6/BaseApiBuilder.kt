package ObmeVia.model6

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.session.SessionDataRepository
import android.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bancadigital.application.BadApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the service builders: the pinned client of ApiClientBase with an RxJava call adapter,
 * so services return observables. Subclasses create their service from [mBuilder] in [build].
 *
 * The base URL is the "base_url" setting in default preferences; without it the app's own
 * address is used.
 */
abstract class BaseApiBuilder<T> protected constructor(interceptor: Interceptor) {

    /**
     * Requests go through ApiInterceptor on the session repository; with no repository they go
     * out unchanged.
     */
    protected constructor(sessionDataRepository: SessionDataRepository?) : this(
        if (sessionDataRepository != null) ApiInterceptor(sessionDataRepository)
        else Interceptor { chain -> chain.proceed(chain.request()) }
    )

    @JvmField
    protected val mBuilder: Retrofit.Builder

    init {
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
        val client = builder.certificatePinner(CertificatePinning.getPinner()).build()

        val settings = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val baseUrl = settings.getString("base_url", null)
            ?: AesBase64Cipher.decryptTrimmed("yLtQDnHyT6H_PmGhAb9_sRWhTGs6vZDN9ZGMBcYswRT86_ZwyiYRhhHkRZIEtycjmt7CQOJGA76mux_pQ-iywA")

        mBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
    }

    abstract fun build(): T
}
