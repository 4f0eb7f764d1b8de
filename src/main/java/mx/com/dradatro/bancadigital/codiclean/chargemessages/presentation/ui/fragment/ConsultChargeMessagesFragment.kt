/*
 * Shows the CoDi charge messages list and forwards the user's actions on it to an activity-scoped
 * view model and a navigator. Each onStart launches five collectors in lifecycleScope over the
 * view model's flows. The empty-state, position and alias collectors record values or close the
 * screen, and the messages collector renders the list using the stored position and alias. View
 * callbacks go back to the view model or to navigation. onStop cancels every job and detaches the
 * listener, so the pair must stay balanced.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment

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
import ObmeVia.navigation3.ChargeNavigator
import ObmeVia.chargeview.ChargeViewFactory
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view.ConsultChargeMessagesView
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.codiclean.util.RefreshType
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bazdigitalmovil.R

class ConsultChargeMessagesFragment :
    ConsultChargeMessagesFragmentBase(), ConsultChargeMessagesView.ChargeMessageListener {

    interface TitleListener {
        fun setTitle(title: String)
    }

    /**
     * Set only when the host context implements TitleListener; otherwise the title call in onStart
     * does nothing.
     */
    private var titleListener:TitleListener? = null

    /**
     * activityViewModels gives every fragment of the host activity the same instance, so the
     * position and message detail stored here are still available after navigating to the details
     * screen.
     */
    private val viewModel: ConsultMessagesViewModel by activityViewModels()

    @Inject
    lateinit var viewFactory: ChargeViewFactory

    @Inject
    lateinit var screenNavigator: ChargeNavigator

    private lateinit var viewComp: ConsultChargeMessagesView
    /**
     * Each job is kept so onStop can cancel it; a new one is launched on every onStart.
     */
    private var messagesJob: Job? = null
    private var pendingMessagesJob: Job? = null
    private var positionJob: Job? = null
    private var aliasJob: Job? = null
    private var emptyListsJob: Job? = null

    /**
     * Latest values from the position and reference flows. Until those flows emit, showMessages
     * receives 0 and an empty alias.
     */
    private var position=0
    private var alias=""

    private fun collectAlias(){
        aliasJob = lifecycleScope.launchWhenStarted {
            viewModel.reference.collect{
                alias=it
            }
        }
    }

    private fun collectMessages() {
        messagesJob = lifecycleScope.launchWhenStarted {
            viewModel.messagesState.collect {
                // Any state other than Loading, Success or Error, handled by the final else, turns
                // loading off and finishes the activity.
                if (it is Result2.Loading) {
                    viewComp.setLoading(true)
                }else if (it is Result2.Success) {
                    viewComp.setLoading(false)
                    viewComp.showMessages(it.data,position,alias)
                }else if(it is Result2.Error) {
                    viewComp.setLoading(false)
                    viewComp.showGeneralError()
                }else{
                    viewComp.setLoading(false)
                    onDialogDismissed()
                }
            }
        }
    }
    private fun collectPendingMessages(){
        pendingMessagesJob = lifecycleScope.launchWhenStarted {
            viewModel.pendingMessagesState.collect{
                // Only Success and Error are handled; any other state from this flow is ignored.
                if(it is Result2.Success){
                    viewComp.updatePendingMessage(it.data)
                }else if(it is Result2.Error){
                    viewComp.setLoading(false)
                }
            }
        }
    }

    private fun getPosition(){
        positionJob = lifecycleScope.launchWhenStarted {
            viewModel.position.collect{
                position=it
            }
        }
    }

    private fun isEmptyLists() {
        emptyListsJob = lifecycleScope.launchWhenStarted {
            viewModel.emptyState.collect {
                // The activity finishes only when emptyState is a Success whose data is true; a
                // false Success or any other state leaves the screen open.
                if (it is Result2.Success && it.data){
                    viewComp.showToast("No tienes mensajes de cobro")
                    onDialogDismissed()
                }
            }

        }
    }

    override fun onMessageDeleted(message: CoDiProcessingResultModel) {
        viewModel.saveMessageCodi(message)
    }

    /**
     * The index and the clicked message are stored in the shared view model before navigating, so
     * the detail screen can read them there.
     */
    override fun onItemChanged(messageClicked: CoDiProcessingResultModel,index: Int) {
        viewModel.setPosition(index)
        viewModel.setMessageDetailValue(messageClicked,false)
        screenNavigator.toMessageDetails(R.id.consults_charge_fragHolder)
    }

    override fun onDialogDismissed() {
        requireActivity().finish()
    }

    /**
     * For example, isAdd=false with withHeader=true maps to DELETE_WITH_HEADER, and isAdd=true
     * with withHeader=false maps to ADD_SINGLE.
     */
    override fun onItemRemoved(index: Int, withHeader: Boolean, isAdd:Boolean, itemsToAdd:List<CoDiProcessingResultModel>) {
        // Map the add/delete and header flags to the list refresh type
        val type=if (isAdd&&!withHeader) RefreshType.ADD_SINGLE
        else if (isAdd&&withHeader) RefreshType.ADD_WITH_HEADER
        else if (!isAdd&&!withHeader) RefreshType.DELETE_SINGLE
        else if (!isAdd&&withHeader) RefreshType.DELETE_WITH_HEADER
        else RefreshType.ADD_SINGLE
        viewModel.refreshDeletedItems(type,index,itemsToAdd)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Title updates depend on the host activity implementing the interface.
        if(context is TitleListener){
            titleListener=context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view factory builds the view using the container, and rootView is what gets returned
        // to the fragment system.
        viewComp = viewFactory.createChargeMessagesView(container)
        return viewComp.rootView
    }


    /**
     * Collectors and the listener are attached here, not in onCreateView, because onStop removes
     * them. Callbacks and UI updates therefore happen only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        titleListener?.setTitle("Mensajes de cobro CoDi®")
        viewComp.addListener(this)
        isEmptyLists()
        getPosition()
        collectAlias()
        collectMessages()
        collectPendingMessages()

    }


    /**
     * Cancelling mirrors onStart; without it, a restart would add a second collector on each flow.
     */
    override fun onStop() {
        super.onStop()
        messagesJob?.cancel()
        pendingMessagesJob?.cancel()
        positionJob?.cancel()
        aliasJob?.cancel()
        emptyListsJob?.cancel()
        viewComp.removeListener(this)
    }
    /**
     * Only the position is saved; the messages collector later passes it to showMessages.
     */
    override fun onScrollRequested(index: Int) {
        viewModel.setPosition(index)
    }
    /**
     * Hands the view's updated pending list to the view model.
     */
    override fun onPendingMessagesUpdated(messages: List<CoDiProcessingResultModel>) {
        viewModel.updateMessagesCodi(messages)
    }

    /**
     * Deletion is keyed by the message's databaseId.
     */
    override fun onMessageSwiped(message:CoDiProcessingResultModel) {
        viewModel.deleteMessage(message.databaseId)
    }

    override fun onSearchLinkClicked() {
        screenNavigator.toSearchView(R.id.consults_charge_fragHolder)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = ConsultChargeMessagesFragment::class.java.canonicalName
        fun getLogTag() :String {
            return TAG
        }

        /**
         * Builds the fragment with no arguments; all of its data comes from the shared view model.
         */
        fun newInstance(): ConsultChargeMessagesFragment {
            return ConsultChargeMessagesFragment()
        }
    }
}
