// Stand-in for RxDownload4's defaults (relocated here as ObmeVia.core), which no registry serves; written from its callers (ObmeVia.download).
package ObmeVia.core

import android.os.Environment

/**
 * Defaults of a download task.
 */
object Defaults {

    /** Where a task saves its file when it names no folder: the shared Downloads folder. */
    @JvmStatic
    fun defaultSavePath(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
}
