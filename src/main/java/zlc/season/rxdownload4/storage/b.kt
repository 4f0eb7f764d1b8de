// Part of the RxDownload4 stand-in (see stubs/README.md) typed with the relocated download task, so it builds with it.
package zlc.season.rxdownload4.storage

import ObmeVia.download.DownloadTask

/**
 * Keeps where a task's file goes: [b] fills a task from what was kept for its key, [c] keeps the
 * task's save name and folder once the response has settled them.
 */
interface b {
    fun b(task: DownloadTask)
    fun c(task: DownloadTask)
}

/** Kept for the life of the process. */
object MemoryStorage : b {
    private val saved = mutableMapOf<String, Pair<String, String>>()

    @Synchronized
    override fun b(task: DownloadTask) {
        saved[task.getKey()]?.let { (name, path) ->
            task.saveName = name
            task.savePath = path
        }
    }

    @Synchronized
    override fun c(task: DownloadTask) {
        saved[task.getKey()] = task.saveName to task.savePath
    }
}
