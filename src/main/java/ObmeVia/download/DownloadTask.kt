package ObmeVia.download

import ObmeVia.core.Defaults

open class DownloadTask(
    val url: String,

    var taskName: String = zlc.season.rxdownload4.utils.a_2.e(url),

    /**
     * Save name, for eg. index.html, image.jpg.
     * If it's empty, the server file's name is assigned to this value.
     * */
    var saveName: String = "",

    /**
     * Save dir, if it's empty, the default save path is assigned to this value.
     * */
    var savePath: String = Defaults.defaultSavePath(),

    private val extraInfo: String = ""
) {

    open fun isInvalid(): Boolean = taskName.isEmpty() || saveName.isEmpty() || savePath.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        return other is DownloadTask && getKey() == other.getKey()
    }

    override fun hashCode(): Int {
        return getKey().hashCode()
    }

    open fun getKey(): String = url

    /** Key the task registry files the task under. */
    fun taskKey(): String = getKey()

}
