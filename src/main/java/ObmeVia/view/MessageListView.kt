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

    /**
     * The message center's list: the unread count among the shown messages titles the list, the
     * total unread count paints the badge, and an empty list shows the empty state.
     */
    fun displayMessages(messages: List<Any>, unreadCount: Int, totalUnreadCount: Int, isUnreadEmptyState: Boolean) =
        showMessageList(messages, unreadCount, totalUnreadCount, isUnreadEmptyState)

    fun showLoading()

    fun hideLoading()

}
