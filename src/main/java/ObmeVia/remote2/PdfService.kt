/*
 * Contract for fetching a URL with the given headers as raw HTTP responses.
 */
package ObmeVia.remote2

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response

interface PdfService {
    fun download(url: String, headers: Map<String, String>): Flowable<Response<ResponseBody>>
}
