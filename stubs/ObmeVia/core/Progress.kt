// Stand-in for RxDownload4's progress (relocated here as ObmeVia.core), which no registry serves; written from its callers (ObmeVia.download).
package ObmeVia.core

/**
 * Progress of a download: bytes written so far and the total the server reported (-1 when it
 * reported none, as for a chunked body).
 */
class Progress(val downloadSize: Long = 0L, val totalSize: Long = -1L) {

    val isChunked: Boolean
        get() = totalSize < 0

    /** Percentage written, 0 while the total is unknown. */
    fun percent(): Double = if (isChunked || totalSize == 0L) 0.0 else downloadSize * 100.0 / totalSize
}
