package ObmeVia.messagesview

import ObmeVia.view.MessageListView

/** The message center's view is the message list view its screens implement. */
typealias MessagesView = MessageListView
