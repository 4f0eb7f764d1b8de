/*
 * Contract for adding and removing a DownloadTask; removal may throw IOException.
 */
package ObmeVia.registry

import ObmeVia.download.DownloadTask
import java.io.IOException

interface TaskRegistry {

    fun register(task: DownloadTask)

    @Throws(IOException::class)
    fun unregister(task: DownloadTask)
}
