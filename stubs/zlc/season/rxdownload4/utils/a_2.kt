// Stand-in for RxDownload4 (zlc.season.rxdownload4), which no registry serves; written from its callers (the relocated download task, worker and verifier in ObmeVia.download, ObmeVia.verifier).
package zlc.season.rxdownload4.utils

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Names and sizes read from a download URL or its response.
 */
object a_2 {

    /** Name of a URL: its last path segment, without query or fragment. */
    @JvmStatic
    fun e(url: String): String =
        url.substringBefore('#').substringBefore('?').trimEnd('/').substringAfterLast('/')

    /**
     * File name the server gives the download: the filename of Content-Disposition, else the
     * name of the URL the response came from.
     */
    @JvmStatic
    fun d(response: Response<ResponseBody>): String {
        val disposition = response.headers()["Content-Disposition"]
        val fromHeader = disposition?.let {
            Regex("filename\\*?=\"?([^\";]+)\"?", RegexOption.IGNORE_CASE).find(it)?.groupValues?.get(1)
        }
        return if (!fromHeader.isNullOrBlank()) fromHeader.substringAfterLast("''")
        else e(response.raw().request.url.toString())
    }

    /** Length the response reports (Content-Length); -1 when it gives none (chunked). */
    @JvmStatic
    fun c(response: Response<ResponseBody>): Long =
        response.headers()["Content-Length"]?.toLongOrNull() ?: -1L
}
