/*
 * Shows a list of processing notifications, drawing data from a view model shared with the host
 * activity and rendering through a view built by an injected factory. On start it registers itself
 * as the view's listener and launches two coroutines: one copies the selected position into a
 * field, the other collects result states and passes each successful list, along with that
 * position, to the view. On stop both jobs are cancelled and the listener is removed, so
 * collection only runs between start and stop. User actions coming from the view are forwarded to
 * the view model, and a click also navigates to the detail screen.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.view.ProcessingNotificationsListView
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel.ProcessingNotificationsViewModel
import mx.com.dradatro.bancadigital.codiclean.util.RefreshType
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.navigation2.ProcessingNavigator
import ObmeVia.notifications3.ProcessingNotificationsFactory

@AndroidEntryPoint
class ProcessingNotificationsListFragment : Hilt_ProcessingNotificationsListFragment(),
    ProcessingNotificationsListView.ProcessingListener {

    interface TitleListener {
        fun setTitle(title: String)
    }

    private var updatePositionJob: Job? = null
    private var updateNotificationsJob: Job? = null

    /**
     * Holds the latest selected position from the view model and starts at 0. A Success that
     * arrives before the position flow emits is shown with the previous value.
     */
    private var position = 0

    private var titleListener: TitleListener? = null

    @Inject
    lateinit var viewFactory: ProcessingNotificationsFactory
    @Inject
    lateinit var screenNavigator: ProcessingNavigator

    /**
     * The view model is activity scoped, so the selected position and detail value set here stay
     * in the same instance after navigating within the activity.
     */
    private val viewModel: ProcessingNotificationsViewModel by activityViewModels()

    lateinit var viewComp: ProcessingNotificationsListView

    companion object {
        private val TAG = ProcessingNotificationsListFragment::class.java.canonicalName
        fun getTag(): String = TAG
        fun newInstance() = ProcessingNotificationsListFragment()
    }

    private fun collectNotifications() {
        updateNotificationsJob = lifecycleScope.launch {
            viewModel.getProcessingResultsState().collect { result ->
                when (result) {
                    is Result2.Success -> {
                        viewComp.setLoading(false)
                        viewComp.showMessages(
                            result.data,
                            position
                        )
                    }

                    is Result2.Error -> {
                        viewComp.setLoading(false)
                        viewComp.showServiceError()
                    }
                    is Result2.Loading -> viewComp.setLoading(true)
                    else -> {
                        viewComp.setLoading(false)
                        onDialogDismissed()
                    }
                }
            }
        }
    }

    private fun getPosition() {
        updatePositionJob = lifecycleScope.launch {
            viewModel.getSelectedPositionState().collect {
                position = it
            }
        }
    }

    override fun onItemClicked(
        notificationClicked: CoDiProcessingResultModel,
        itemPosition: Int
    ) {
        // The position and clicked item are stored in the shared view model before navigating into
        // the activity's fragment holder.
        viewModel.setSelectedPosition(itemPosition)
        viewModel.setNotificationDetailValue(notificationClicked)
        screenNavigator.toProcessingNotificationDetail(R.id.consults_charge_fragHolder)
    }

    override fun onItemSwiped(notification: CoDiProcessingResultModel) {
        // A swipe passes only the database id, while onItemDeleted passes the whole model.
        viewModel.deleteProcessingNotification(notification.databaseId)
    }

    override fun onItemDeleted(notification: CoDiProcessingResultModel) {
        viewModel.saveProcessingNotification(notification)
    }

    override fun onDialogDismissed() {
        requireActivity().finish()
    }

    override fun onItemsUpdated(
        itemPosition: Int,
        updatingHeader: Boolean,
        addingItem: Boolean,
        itemsToAdd: List<CoDiProcessingResultModel>?
    ) {
        // Maps the two flags to a refresh type. For example, addingItem false with updatingHeader
        // true gives DELETE_WITH_HEADER.
        val upContactAction = when {
            (addingItem && !updatingHeader) -> RefreshType.ADD_SINGLE
            (addingItem && updatingHeader) -> RefreshType.ADD_WITH_HEADER
            (!addingItem && !updatingHeader) -> RefreshType.DELETE_SINGLE
            (!addingItem && updatingHeader) -> RefreshType.DELETE_WITH_HEADER
            else -> RefreshType.ADD_SINGLE
        }

        viewModel.refreshDeletedItems(
            upContactAction,
            itemPosition,
            itemsToAdd.orEmpty()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The title listener is kept only when the host implements it; otherwise setting the title
        // is skipped.
        if (context is TitleListener) {
            titleListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // viewComp is lateinit, so onStart and onStop depend on this having run first.
        viewComp = viewFactory.createNotificationsListView(container)
        return viewComp.rootView
    }

    override fun onStart() {
        super.onStart()
        titleListener?.setTitle("Mis avisos de procesamiento CoDi\u00ae")
        viewComp.addListener(this)
        getPosition()
        collectNotifications()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here and relaunching in onStart means each start gets fresh collectors that
        // re-receive the current states.
        updateNotificationsJob?.cancel()
        updatePositionJob?.cancel()
        viewComp.removeListener(this)
    }

    override fun onScrollToTop(position: Int) {
        // This only updates the view model; the position field picks up the new value through the
        // flow started in getPosition.
        viewModel.setSelectedPosition(position)
    }

}
