/*
 * Builds the postponed-message detail and list views. On every call it pulls a LayoutInflater and
 * a FragmentManager from the injected providers and passes the possibly null parent group through
 * unchanged.
 */
package ObmeVia.postponedmessages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import javax.inject.Provider as a_2
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.view.PostponedMessageDetailView
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.view.PostponedMessagesListView

/**
 * a_2 is javax.inject.Provider; get() runs each time a view is created, not when the factory is
 * constructed.
 */
class PostponedMessageViewFactory(
        private val layoutInflaterProvider: a_2<LayoutInflater>,
        private val fragmentManagerProvider: a_2<FragmentManager>) {

    fun createPostponedMessageDetailView(group: ViewGroup?): PostponedMessageDetailView {
        return PostponedMessageDetailView(layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }

    fun createPostponedMessagesListView(group: ViewGroup?): PostponedMessagesListView {
        return PostponedMessagesListView(layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }
}
