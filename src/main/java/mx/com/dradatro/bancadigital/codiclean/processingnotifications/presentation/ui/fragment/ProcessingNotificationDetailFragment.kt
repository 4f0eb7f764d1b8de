/*
 * Shows the detail of a processing notification. An injected factory builds the view, and while
 * the fragment is started it collects detail rows from the activity-scoped view model and pushes
 * each emission into that view. On start it sets the toolbar title through the host, when the host
 * implements ToolbarTitleListener, shows loading and registers itself on the view. On stop it
 * cancels the collection and unregisters, so every start opens a fresh collection.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import ObmeVia.navigation2.ProcessingNavigator
import ObmeVia.notifications3.ProcessingNotificationsFactory
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.view.ConsultDetailView2
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel.ProcessingNotificationsViewModel

@AndroidEntryPoint
class ProcessingNotificationDetailFragment : Fragment(){

    /**
     * This is set in onCreateView, and reading it any earlier throws.
     */
    lateinit var viewComp: ConsultDetailView2
    private var listener: ToolbarTitleListener? = null
    private var collectJob: Job? = null
    private val viewModel: ProcessingNotificationsViewModel by activityViewModels()

    @Inject
    lateinit var viewFactory: ProcessingNotificationsFactory
    @Inject
    lateinit var screenNavigator: ProcessingNavigator

    interface ToolbarTitleListener {
        fun setTitle(title: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface gets no title updates.
        if (context is ToolbarTitleListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewComp= viewFactory.createNotificationsView(container)
        return viewComp.rootView
    }

    private fun collectNotificationDetail(){
        collectJob = lifecycleScope.launchWhenStarted {
            // Each emission hides the loading state and redraws the details.
            viewModel.getDetailRowsState().collect { notificationDetail ->
                viewComp.setLoading(false)
                viewComp.updateDetails(notificationDetail)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        listener?.setTitle("Detalle de aviso")
        viewComp.setLoading(true)
        viewComp.addListener(this)
        collectNotificationDetail()
    }


    override fun onStop() {
        super.onStop()
        collectJob?.cancel()
        viewComp.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = ProcessingNotificationDetailFragment::class.java.canonicalName

        /**
         * This is nullable because canonicalName returns null for classes that have no canonical
         * name.
         */
        val tag: String?
            get() = TAG

        fun newInstance(): ProcessingNotificationDetailFragment {
            return ProcessingNotificationDetailFragment()
        }
    }
}
