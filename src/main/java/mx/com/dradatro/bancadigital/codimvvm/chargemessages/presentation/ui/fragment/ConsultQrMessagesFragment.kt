/*
 * Runs the CoDi charge messages list screen, joining a view built by an injected factory to a view
 * model shared with the host activity. Each onStart registers the fragment as the view's listener
 * and launches two collectors: one caches the list position, the other draws the loading, success
 * or error state of the messages. onStop cancels both jobs and unregisters. Events from the view
 * go back to the view model as position, detail, undo, save and delete calls, or to the injected
 * navigator as screen changes.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment

import ObmeVia.navigation3.ChargeNavigator
import ObmeVia.chargeview.ChargeViewFactory
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultQrMessagesFragmentBase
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
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.view.ConsultQrMessagesView
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.codiclean.util.RefreshType
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bazdigitalmovil.R

class ConsultQrMessagesFragment : ConsultQrMessagesFragmentBase(), ConsultQrMessagesView.MessagesListener {
    @Inject
    lateinit var viewFactory: ChargeViewFactory
    @Inject
    lateinit var screenNavigator: ChargeNavigator
    /**
     * Assigned in onCreateView; onStart and onStop use it, so they rely on the view already being
     * created.
     */
    private lateinit var viewComp: ConsultQrMessagesView
    /**
     * Stays null when the host context does not implement TitleListener, and then no title is set.
     */
    private var listener: TitleListener? = null
    private var qrMessagesJob: Job? = null
    private var positionJob: Job? = null
    /**
     * Last value received from the view model's position flow, passed to showMessages so the list
     * can be restored there; it is 0 until the first emission.
     */
    private var position = 0
    /**
     * Scoped to the activity, so position and the chosen detail message stay shared with other
     * screens shown in the same activity.
     */
    private val viewModel: ConsultMessagesViewModel by activityViewModels()

    // LifeCycle Methods
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TitleListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewComp = viewFactory.newConsultQrMessagesView(container)
        return viewComp.rootView
    }

    override fun onStart() {
        super.onStart()
        listener?.let { titleListener ->
            titleListener.setTitle(
                "Mensajes de cobro CoDi®"
            )
        }
        viewComp.registerListener(this)
        // Each start launches fresh jobs and stores them in the fields that onStop cancels.
        observePosition()
        collectQrMessages()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here matches the relaunch in onStart, so repeated stop and start cycles do
        // not leave several collectors drawing the same state.
        qrMessagesJob?.cancel()
        positionJob?.cancel()
        viewComp.unregisterListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // State Observers
    private fun collectQrMessages() {
        qrMessagesJob = lifecycleScope.launchWhenStarted {
            viewModel.qrMessagesState.collect { state ->
                when (state) {
                    is Result2.Loading -> viewComp.setLoading(true)
                    is Result2.Success -> {
                        viewComp.setLoading(false)
                        // Uses the cached position, so it depends on the position collector having
                        // already received a value.
                        viewComp.showMessages(state.data, position)
                    }
                    is Result2.Error -> {
                        viewComp.setLoading(false)
                        // Hides the loader before leaving for the error screen.
                        screenNavigator.showErrorScreen()
                    }
                    // Idle changes nothing on screen.
                    Result2.Idle -> {}
                }
            }
        }
    }

    private fun observePosition() {
        positionJob = lifecycleScope.launchWhenStarted {
            viewModel.position.collect { pos ->
                position = pos
            }
        }
    }

    // MessagesListener interface
    override fun onMessagesLoaded(index: Int) {
        // Records the index the view reports once its list has loaded.
        viewModel.setPosition(index)
    }
    override fun onMessageChanged(messageClicked: CoDiProcessingResultModel, index: Int) {
        viewModel.setPosition(index)
        // The detail value is stored in the shared view model before navigating, so the detail
        // screen can read it from there.
        viewModel.setMessageDetailValue(messageClicked, true)
        screenNavigator.toMessageDetails(R.id.consults_chargeMessage_fragHolder, true)
    }

    override fun onUndoStateChanged(index: Int, withHeader: Boolean, adding: Boolean, itemsToAdd: List<CoDiProcessingResultModel>) {
        // The four branches cover every flag combination; for example, adding=false and
        // withHeader=true gives DELETE_WITH_HEADER.
        val type = when {
            adding && !withHeader -> RefreshType.ADD_SINGLE
            adding && withHeader -> RefreshType.ADD_WITH_HEADER
            !adding && !withHeader -> RefreshType.DELETE_SINGLE
            !adding && withHeader -> RefreshType.DELETE_WITH_HEADER
            else -> RefreshType.ADD_SINGLE
        }
        viewModel.refreshDeletedQrItems(type, index, itemsToAdd)
    }

    override fun onSearchLinkClicked() {
        screenNavigator.toSearchView(
            R.id.consults_chargeMessage_fragHolder, true
        )
    }

    override fun onMessageDeleted(message: CoDiProcessingResultModel) {
        viewModel.saveMessageCodi(message)
    }

    override fun onMessageSelected(message: CoDiProcessingResultModel) {
        // The delete is keyed by the message's dataBaseId, not by the model object.
        viewModel.deleteMessage(message.dataBaseId)
    }

    // Internal interfaces
    interface TitleListener {
        fun setTitle(value: String)
    }
    companion object {
        fun newInstance(): ConsultQrMessagesFragment {
            return ConsultQrMessagesFragment()
        }

        /**
         * Built from the class's canonical name.
         */
        val logTag = ConsultQrMessagesFragment::class.java.canonicalName
    }
}
