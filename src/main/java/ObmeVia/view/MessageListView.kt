package ObmeVia.view

import net.grandcentrix.thirtyinch.TiView

interface MessageListView : TiView {
    /**
     * Has a default body that throws UnsupportedOperationException, so any view whose presenter
     * calls this must override it.
     */
    fun showMessageList(message: List<Any>,
                        page: Int,
                        count: Int,
                        hasMore: Boolean): Unit = throw UnsupportedOperationException()

    fun showLoading()

    fun hideLoading()

}
