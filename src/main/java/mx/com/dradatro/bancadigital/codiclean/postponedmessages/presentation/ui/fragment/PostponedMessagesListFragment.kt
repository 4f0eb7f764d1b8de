/*
 * Shows the postponed messages held by an activity-scoped view model and sends user actions back
 * to it. Each onStart registers the fragment as the view's listener, asks the view model to load,
 * and launches two collectors. One copies the selected index into position. The other turns each
 * Result2 state into loading, list or error calls on the view. onStop cancels both jobs and
 * unregisters the listener.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import ObmeVia.navigation.Navigator
import ObmeVia.postponedmessages.PostponedMessageViewFactory
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.view.PostponedMessagesListView
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.viewmodel.PostponedMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bazdigitalmovil.R

@AndroidEntryPoint
class PostponedMessagesListFragment : Hilt_PostponedMessagesListFragment(),
    PostponedMessagesListView.PostponedMessagesListener {

    companion object {
        private val TAG = PostponedMessagesListFragment::class.java.canonicalName

        fun getTag(): String {
            return PostponedMessagesListFragment.TAG
        }

        fun newInstance(): PostponedMessagesListFragment = PostponedMessagesListFragment()
    }

    @Inject
    lateinit var viewFactory: PostponedMessageViewFactory

    @Inject
    lateinit var screenNavigator: Navigator

    lateinit var viewComp: PostponedMessagesListView

    interface Host {

    }

    private var host: Host? = null
    /**
     * activityViewModels gives the same instance to every fragment of this activity, so the
     * selected message and index outlive this fragment's view.
     */
    private val viewModel: PostponedMessagesViewModel by activityViewModels()
    private var collectJob: Job? = null
    private var positionJob: Job? = null
    /**
     * Holds the last value from selectedIndex, starting at 0, and is passed along with each
     * successful list.
     */
    private var position = 0

    private fun collectPostponedMessages() {
        // The job is kept so onStop can cancel it, because onStart launches a fresh collector
        // every time and they would otherwise pile up.
        collectJob = lifecycleScope.launchWhenStarted {
            viewModel.postponedMessages.collect { state ->
                if (state is Result2.Loading) {
                    viewComp.showLoading(true)
                } else if (state is Result2.Success) {
                    viewComp.showLoading(false)
                    viewComp.showNotifications(state.data, position)
                } else if (state is Result2.Error) {
                    viewComp.showLoading(false)
                    viewComp.showGeneralError()
                } else {
                    viewComp.showLoading(false)
                    onErrorDismissed()
                }
            }
        }
    }

    private fun collectPosition() {
        positionJob = lifecycleScope.launchWhenStarted {
            viewModel.selectedIndex.collect { index ->
                position = index
            }
        }
    }

    override fun onBackPressed() {
        screenNavigator.navigateBack()
    }

    override fun onNotificationClicked(
        message: CoDiPayNotificationModel,
        bundle: Bundle,
        position: Int
    ) {
        // The index and message are stored in the shared view model before navigation, so both are
        // already set when the detail screen opens.
        viewModel.setSelectedIndex(position)
        viewModel.selectMessage(message)
        screenNavigator.toPostponedMessageDetail(R.id.root_layout, bundle = bundle)
    }

    override fun onErrorDismissed() {
        // Finishing the activity closes the whole screen, not only this fragment.
        requireActivity().finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Host) {
            host = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewComp = viewFactory.createPostponedMessagesListView(container)

        return viewComp.rootView
    }

    override fun onStart() {
        super.onStart()
        viewComp.addListener(this)
        // Reloads on every start, including a return from the detail screen.
        viewModel.retrievePostponedMessages()
        collectPosition()
        collectPostponedMessages()
    }

    override fun onStop() {
        super.onStop()
        collectJob?.cancel()
        positionJob?.cancel()
        viewComp.removeListener(this)
    }

    override fun onListUpdated(position: Int) {
        // Sends the view's reported position back through selectedIndex, which the position
        // collector then copies into position.
        viewModel.setSelectedIndex(position)
    }
}
