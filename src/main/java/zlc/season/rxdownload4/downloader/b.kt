// Part of the RxDownload4 stand-in (see stubs/README.md) typed with the relocated download worker, so it builds with it.
package zlc.season.rxdownload4.downloader

import ObmeVia.core.Progress
import ObmeVia.download.DownloadWorker
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.utils.a_2
import zlc.season.rxdownload4.utils.d

/** Picks the downloader for a response. */
interface b {
    fun a(response: Response<ResponseBody>): Downloader
}

/** Writes a response body to the worker's task file, reporting progress. */
interface Downloader {
    fun a(worker: DownloadWorker, response: Response<ResponseBody>): Flowable<Progress>
}

/** Every response is streamed whole to its file. */
object StreamDispatcher : b {
    override fun a(response: Response<ResponseBody>): Downloader = StreamDownloader
}

/**
 * Streams the body into the task's file (replacing what was there), one progress per buffer, and
 * fails when the written length differs from the one the response reported.
 */
object StreamDownloader : Downloader {
    private const val BUFFER_SIZE = 8 * 1024

    override fun a(worker: DownloadWorker, response: Response<ResponseBody>): Flowable<Progress> =
        Flowable.create({ emitter ->
            val body = response.body() ?: throw IllegalStateException("Response has no body")
            val file = d(worker.task)
            file.parentFile?.mkdirs()
            val total = a_2.c(response)
            var written = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    while (!emitter.isCancelled) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        written += read
                        emitter.onNext(Progress(written, total))
                    }
                }
            }
            if (emitter.isCancelled) return@create
            if (total >= 0 && !worker.validator.matchesContentLength(file, response)) {
                emitter.onError(IllegalStateException("Downloaded file length does not match the response"))
            } else {
                emitter.onComplete()
            }
        }, BackpressureStrategy.LATEST)
}
