/*
 * Runs one download as a Flowable of Progress. It calls storage.b, sends the request and checks
 * that each response succeeded. Empty save names and paths are then filled, from the response or
 * from defaults. Next it registers the task with the TaskRegistry, calls storage.c and passes the
 * response on through dispatcher.a.
 */
package ObmeVia.download

import ObmeVia.core.Defaults
import ObmeVia.core.Progress
import ObmeVia.remote2.PdfService
import ObmeVia.verifier.FileVerifier
import ObmeVia.registry.TaskRegistry

import io.reactivex.Flowable

class DownloadWorker(
    val task: DownloadTask,
    private val header: Map<String, String>,
    val retryCount: Int,
    val interval: Long,
    val dispatcher: zlc.season.rxdownload4.downloader.b,
    val validator: FileVerifier,
    val storage: zlc.season.rxdownload4.storage.b,
    val request: PdfService,
    val watcher: TaskRegistry
) {

    fun download(): Flowable<Progress> {
        storage.b(task)

        // Set only after register succeeds, so doFinally never unregisters a task that was never
        // registered.
        var isSuccess = false

        return request.download(task.url, header)
                .doOnNext { response ->
                    check(response.isSuccessful) { "Request failed!" }

                    if (task.saveName.isEmpty()) {
                        task.saveName = zlc.season.rxdownload4.utils.a_2.d(response)
                    }
                    if (task.savePath.isEmpty()) {
                        task.savePath = Defaults.defaultSavePath()
                    }

                    try {
                        watcher.register(task)
                        isSuccess = true
                    } catch (e: Throwable) {
                        throw e
                    }
                    storage.c(task)
                }
                .flatMap { dispatcher.a(it).a(this, it) }
                .doFinally { if (isSuccess) watcher.unregister(task) }
    }

}
