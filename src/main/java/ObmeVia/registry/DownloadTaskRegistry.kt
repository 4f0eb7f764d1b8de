/*
 * Tracks running download tasks in one process-wide object so that no two tasks share a key or a
 * target file. register checks both the task key and the canonical path of the file from d(task),
 * and records them only after both checks pass. unregister drops the key and frees the path only
 * if that key holds it. Both methods synchronize on the object.
 */
package ObmeVia.registry

import ObmeVia.download.DownloadTask
import java.io.IOException
import zlc.season.rxdownload4.utils.d

object DownloadTaskRegistry : TaskRegistry {
    private val runningTasks = mutableMapOf<String, String>()
    private val occupiedPaths = mutableMapOf<String, String>()

    @Synchronized
    override fun register(task: DownloadTask) {
        if (runningTasks[task.taskKey()] != null)
            throw IllegalStateException("Task [${task.taskKey()} is exists!")

        val file = d(task)
        // The canonical path resolves relative parts and links, so two spellings of one file
        // collide.
        val filePath = file.canonicalPath
        if (occupiedPaths[filePath] != null)
            throw IllegalStateException("File [$filePath] is occupied!")

        runningTasks[task.taskKey()] = task.taskKey()
        occupiedPaths[filePath] = task.taskKey()
    }

    @Synchronized
    @Throws(IOException::class)
    override fun unregister(task: DownloadTask) {
        runningTasks.remove(task.taskKey())

        val file = d(task)
        val filePath = file.canonicalPath
        // A path claimed by another key stays claimed.
        if (occupiedPaths[filePath] == task.taskKey()) occupiedPaths.remove(filePath)
    }
}
