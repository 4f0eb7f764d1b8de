package ObmeVia.remote2

import ObmeVia.gsonconverter.GsonConverterFactory
import ObmeVia.http.Get
import ObmeVia.http.HeaderMap
import ObmeVia.http.Streaming
import ObmeVia.http.Url
import ObmeVia.schedulers.SchedulerProvider
import io.reactivex.d
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Single process-wide client; the Retrofit service is built once, when the object is first
 * touched.
 */
object RetrofitClient : PdfService {
    // the base URL is never used: every call passes its full URL via @Url
    private val service: DownloadService =
        Retrofit.Builder()
            .baseUrl("http://www.example.com")
            .client(HttpClientProvider.client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DownloadService::class.java)

    /**
     * Delegates straight to the generated service with no extra headers or checks.
     */
    override fun download(url: String, headers: Map<String, String>): d<Response<ResponseBody>> =
        service.download(url, headers)

    /**
     * Streaming keeps large PDFs from being buffered whole in memory before the body is read.
     */
    interface DownloadService {
        @Streaming
        @Get
        fun download(
            @Url url: String,
            @HeaderMap headers: Map<String, String>
        ): d<Response<ResponseBody>>
    }
}
