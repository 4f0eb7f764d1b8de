// Part of the RxDownload4 stand-in (see stubs/README.md) typed with the relocated download task, so it builds with it.
@file:JvmName("TaskFiles")

package zlc.season.rxdownload4.utils

import ObmeVia.download.DownloadTask
import java.io.File

/** The file a task downloads to: its save name in its save folder. */
fun d(task: DownloadTask): File = File(task.savePath, task.saveName)
