package ObmeVia.progress

/** A screen that shows and hides a loading indicator while work runs. */
interface ProgressView {
    fun showLoading()
    fun hideLoading()
}
