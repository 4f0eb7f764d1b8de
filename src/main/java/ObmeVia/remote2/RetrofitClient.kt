/*
 * Implements PdfService with one Retrofit service, created when the object is first used, that
 * streams GET responses over the shared OkHttp client. Calls run on the io scheduler because the
 * call adapter is created with it.
 */
package ObmeVia.remote2

import ObmeVia.gsonconverter.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import io.reactivex.schedulers.Schedulers as SchedulerProvider
import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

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
     * The whole Response is emitted, so non-2xx status codes arrive as items rather than errors,
     * and the caller must check them and close the body.
     */
    override fun download(url: String, headers: Map<String, String>): Flowable<Response<ResponseBody>> =
        service.download(url, headers)

    interface DownloadService {
        @Streaming
        @GET
        fun download(
            @Url url: String,
            @HeaderMap headers: Map<String, String>
        ): Flowable<Response<ResponseBody>>
    }
}
