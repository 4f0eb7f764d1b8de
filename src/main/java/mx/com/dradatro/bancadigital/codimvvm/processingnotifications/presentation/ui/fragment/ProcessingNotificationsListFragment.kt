/*
 * Shows the list of processing notifications held by a view model shared with the host activity,
 * and passes the list view's events back to that view model. On start it sets the host title,
 * registers itself on the view built by the injected factory, and launches two coroutines: one
 * tracks the selected position, the other renders the processing result stream. On stop both jobs
 * are cancelled and the listener is removed, so rendering and callbacks happen only between start
 * and stop. Taps, deletions and refresh requests go to the view model, and a tap also navigates to
 * another screen.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.presentation.ui.fragment

import ObmeVia.navigation.ScreenNavigator
import ObmeVia.views.ViewFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.codimvvm.processingnotifications.presentation.ui.fragment.view.ProcessingNotificationsListView
import mx.com.dradatro.bancadigital.codimvvm.processingnotifications.presentation.viewmodel.ProcessingNotificationsViewModel
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bazdigitalmovil.R

class ProcessingNotificationsListFragment : BaseProcessingNotificationsListFragment(), ProcessingNotificationsListView.NotificationsListener {

    @Inject
    lateinit var viewFactory: ViewFactory
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    lateinit var viewComp: ProcessingNotificationsListView
    private var listener: TitleListener? = null
    /**
     * Last position emitted by the view model, passed to each bind so the list keeps its
     * selection; it stays 0 until the position flow emits.
     */
    private var selectedPosition = 0
    /**
     * Scoped to the activity, so the selected position and detail value outlive this fragment and
     * are seen by other fragments of the same activity.
     */
    private val viewModel : ProcessingNotificationsViewModel by activityViewModels()

    /**
     * Kept so onStop can cancel them; each onStart replaces both with fresh jobs.
     */
    private var collectJob: Job? = null
    private var positionJob: Job? = null

    private fun collectNotifications() {
        collectJob = lifecycleScope.launchWhenStarted {
            viewModel.getProcessingResult().collect { result ->
                when (result) {
                    is Resource.Loading -> viewComp.showProgress(true)
                    is Resource.Success -> {
                        viewComp.showProgress(false)
                        val resultList = result.data
                        viewComp.bindNotifications(resultList, selectedPosition)
                    }
                    is Resource.Failure -> {
                        viewComp.showProgress(false)
                        viewComp.showError()
                    }
                    else -> {
                        viewComp.showProgress(false)
                        // Any state other than Loading, Success or Failure closes the whole
                        // activity.
                        onDialogDismissed()
                    }
                }
            }
        }
    }

    // Keeps the last selected position so the list can be restored on refresh
    private fun observePosition() {
        // Launched before collectNotifications in onStart, but the two collect independently, so a
        // Success bind uses whatever position has arrived by then.
        positionJob = lifecycleScope.launchWhenStarted {
            viewModel.getSelectedPosition().collect {
                selectedPosition = it
            }
        }
    }

    override fun onItemChanged(
        notificationClicked: CoDiProcessingResultModel,
        position: Int) {
        // The position is stored before navigating away, so the list can restore it when shown
        // again.
        viewModel.setSelectedPosition(position)
        viewModel.setNotificationDetailValue(notificationClicked)
        screenNavigator.navigateTo(
            id = R.id.consults_charge_fragHolder
        )
    }

    override fun onNotificationDeleted(notification: CoDiProcessingResultModel) {
        viewModel.saveProcessingNotification(notification)
    }

    override fun onNotificationRemoved(notification: CoDiProcessingResultModel) {
        // Only the database id is passed here, while the save call above receives the whole model.
        viewModel.deleteProcessingNotification(notification.databaseId)
    }

    override fun onItemsRemoved(
        position: Int, withHeader: Boolean, isAdd: Boolean,
        itemsToAdd: List<CoDiProcessingResultModel>
    ) {
        // The two flags pick the refresh type, e.g. isAdd=true, withHeader=false gives ADD_SINGLE
        // and isAdd=false, withHeader=true gives DELETE_WITH_HEADER; the four branches cover every
        // pair of flags.
        val refreshType =
            if(isAdd && !withHeader)
                ConsultMessagesViewModel.RefreshType.ADD_SINGLE
            else if(isAdd && withHeader)
                ConsultMessagesViewModel.RefreshType.ADD_WITH_HEADER
            else if(!isAdd && !withHeader)
                ConsultMessagesViewModel.RefreshType.DELETE_SINGLE
            else if(!isAdd && withHeader)
                ConsultMessagesViewModel.RefreshType.DELETE_WITH_HEADER
            else ConsultMessagesViewModel.RefreshType.ADD_SINGLE
        viewModel.refreshDeletedItems(refreshType, position, itemsToAdd)
    }

    override fun onDialogDismissed() {
        // Finishes the host activity, not only this fragment.
        requireActivity().finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The title is set only when the host implements TitleListener; otherwise listener stays
        // null and setTitle is skipped.
        if (context is TitleListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // viewComp is lateinit, so onStart and onStop rely on this having run first; viewFactory
        // must already be injected here.
        viewComp = viewFactory.newProcessingNotificationsListView(container)
        return viewComp.rootView
    }

    override fun onStart() {
        super.onStart()
        listener?.setTitle("Mis avisos de procesamiento CoDi®")
        viewComp.registerListener(this)
        observePosition()
        collectNotifications()
    }

    override fun onStop() {
        super.onStop()
        collectJob?.cancel()
        positionJob?.cancel()
        // Removed after the jobs are cancelled, so no view events reach the fragment while it is
        // stopped.
        viewComp.unregisterListener(this)
    }

    override fun onPositionSelected(position: Int) {
        // Only updates the stored position, with no navigation, unlike onItemChanged.
        viewModel.setSelectedPosition(position)
    }

    companion object {
        private val TAG = ProcessingNotificationsListFragment::class.java.canonicalName
        /**
         * Exposes the private canonical class name.
         */
        val tag get() = TAG
        fun newInstance() = ProcessingNotificationsListFragment()
    }

    interface TitleListener {
        fun setTitle(title: String)
    }
}
