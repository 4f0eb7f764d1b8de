package ObmeVia.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import javax.inject.Provider
import mx.com.dradatro.bancadigital.codimvvm.postponedmessages.presentation.ui.fragment.view.PostponedMessageDetailView
import mx.com.dradatro.bancadigital.codimvvm.processingnotifications.presentation.ui.fragment.view.ProcessingNotificationsListView

/**
 * Builds the codimvvm CoDi message views from injected providers, like ChargeViewFactory; the
 * inflater and fragment manager are fetched when a view is created, not when the factory is built.
 */
class ViewFactory(
    private val layoutInflaterProvider: Provider<LayoutInflater>,
    private val fragmentManagerProvider: Provider<FragmentManager>
) {

    fun newProcessingNotificationsListView(group: ViewGroup?): ProcessingNotificationsListView =
        ProcessingNotificationsListView(layoutInflaterProvider.get(), group, fragmentManagerProvider.get())

    fun createPostponedMessageDetailView(group: ViewGroup?): PostponedMessageDetailView =
        PostponedMessageDetailView(layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
}
