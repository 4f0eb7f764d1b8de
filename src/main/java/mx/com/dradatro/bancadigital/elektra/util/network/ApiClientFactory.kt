package mx.com.dradatro.bancadigital.elektra.util.network

import ObmeVia.gsonconverter.GsonConverterFactory
import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/*Crea clientes de Retrofit y OkHttpClient para los servicios de red.
*/
object ApiClientFactory {

    /*
    configuraciones iniciales del cliente OkHttpClient
    */
    private var connectTimeoutMs: Long = 30_000L
    private var writeTimeoutMs: Long = 30_000L
    private var readTimeoutMs: Long = 30_000L

    /*
    configuración la creación del interceptor del objeto OkHttpClient
    */
    private fun createLoggingInterceptor(): Interceptor {
        return HttpLoggingInterceptor()
    }

    /*
        configuración de Retrofit e incluir un interceptor personalizado a OkHttpClient
    */
    private fun buildRetrofitWithInterceptor(interceptor: Interceptor, useApiHost: Boolean): Retrofit {
        return buildRetrofit(createHttpClientWithInterceptor(interceptor), useApiHost)
    }

    /*
    configuración de Retrofit por defecto
    */
    private fun buildRetrofit(useApiHost: Boolean): Retrofit {
        return buildRetrofit(createDefaultHttpClient(), useApiHost)
    }

    /**
     * Crea y configura una instancia de [Retrofit].
     *
     * @param okHttpClient Cliente HTTP que manejará in instancia de Retrofit.
     * @param useApiHost Indica si se usa la URL del API en lugar de la del gateway.
     * @return Instancia de Retrofit configurada.
     */
    private fun buildRetrofit(okHttpClient: OkHttpClient, useApiHost: Boolean): Retrofit {
        // Both hosts share the same converter and client; only the base URL changes. The "base_url"
        // setting, as in BaseApiBuilder, points both at that server instead.
        val settings = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .baseUrl(settings.getString("base_url", null) ?: if (useApiHost) "https://api.bank.example" else "https://gateway.bank.example:8080")
            .build()
    }

    /**
     * Crea Retrofit con el interceptor indicado o, si es nulo, con el cliente por defecto.
     */
    fun createRetrofit(interceptor: Interceptor? = null, useApiHost: Boolean = false): Retrofit =
        interceptor?.run { buildRetrofitWithInterceptor(this, useApiHost) } ?: buildRetrofit(useApiHost)


    /*
    configuración del cliente OkHttpClient por defecto
    */
    fun createDefaultHttpClient(): OkHttpClient {
        // The logging interceptor is built without setting a level, so it uses the library's
        // default.
        return OkHttpClient.Builder()
            .addInterceptor(createLoggingInterceptor())
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .build()
    }

    /*
    configuración del cliente OkHttpClient con interceptor personalizado
    */
    fun createHttpClientWithInterceptor(interceptor: Interceptor): OkHttpClient {
        // The custom interceptor goes first, so logging sees the request after auth headers are
        // added and the response before it is rebuilt.
        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(createLoggingInterceptor())
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .build()
    }

}
