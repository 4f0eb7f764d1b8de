/*
 * Shows a search screen over charge messages held in an activity-scoped view model, drawn by an
 * injected view whose callbacks drive navigation. On creation, the arguments decide whether QR
 * messages are searched, and that choice picks both the flow that is collected and the detail
 * container used when an item is clicked. onStart registers the fragment as the view's listener
 * and launches two collectors: one keeps the latest reference as alias, the other feeds filtered
 * results to the view. onStop cancels both and unregisters. A closed search or a loading error
 * navigates back.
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
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view.SearchItemView
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bazdigitalmovil.R

class SearchItemFragment : SearchItemFragmentBase(),
    SearchItemView.SearchItemCallback {
    private var titleListener : SearchTitleListener? = null
    private var searchJob : Job? = null
    private var aliasJob : Job? = null
    private var qrSearch: Boolean = false
    private var alias: String = ""

    @Inject
    lateinit var viewFactory: ChargeViewFactory

    @Inject
    lateinit var screenNavigator: ChargeNavigator

    private lateinit var viewComp: SearchItemView

    private val viewModel: ConsultMessagesViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements SearchTitleListener gets a title; otherwise titleListener
        // stays null and the setTitle call in onStart is skipped.
        if (context is SearchTitleListener) {
            titleListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both missing arguments and a missing key give false, so the plain message flow is
        // searched.
        qrSearch = arguments?.getBoolean("isQrSearch") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // viewComp is lateinit, so onStart and every view callback depend on this assignment
        // having run first.
        viewComp = viewFactory.createSearchItemView(container)
        return viewComp.rootView
    }

    private fun collectAlias() {
        // alias is only read when a Success arrives, so results shown before the first reference
        // is emitted use alias's initial value.
        aliasJob = lifecycleScope.launchWhenCreated {
            viewModel.reference.collect { ref ->
                alias = ref
            }
        }
    }

    override fun onStart() {
        super.onStart()
        titleListener?.setTitle("Buscar Mensaje")
        viewComp.addListener(this)
        // Every onStart launches fresh alias and search jobs, and the matching onStop cancels
        // them, so collection only runs while the fragment is started.
        collectAlias()
        retrieveSearchItems()
    }

    override fun onStop() {
        super.onStop()
        searchJob?.cancel()
        aliasJob?.cancel()
        viewComp.removeListener(this)
    }

    /**
     * Called again on each empty query, which cancels the previous searchJob before replacing it,
     * so only one collector runs on the flow at a time.
     */
    private fun retrieveSearchItems() {
        searchJob?.cancel()
        // qrSearch is fixed after onCreate, so every restart collects the same flow.
        val searchList =
            if(qrSearch) viewModel.qrMessagesState
            else viewModel.messagesState
        searchJob = lifecycleScope.launchWhenCreated {
            searchList.collect { data ->
                when(data) {
                    is Result2.Loading -> {
                        viewComp.showLoading(true)
                    }
                    is Result2.Success -> {
                        // Header rows are left out of the search results
                        val items = data.data.filter { message -> !message.isHeader }
                        viewComp.showLoading(false)
                        viewComp.updateResults(items, alias, qrSearch)
                    }
                    is Result2.Error -> {
                        viewComp.showLoading(false)
                        // A failed load leaves the search screen instead of showing results.
                        screenNavigator.navigateBack()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onSearchClosed() {
        screenNavigator.navigateBack()
    }

    override fun onItemClicked(messageClicked: CoDiProcessingResultModel) {
        // The clicked message and the qrSearch flag are stored in the shared view model before
        // navigating.
        viewModel.setMessageDetailValue(messageClicked, qrSearch)
        // For example, with qrSearch true the detail opens in consults_chargeMessage_fragHolder;
        // otherwise it opens in consults_charge_fragHolder.
        val detailFragHolderId =
            if(qrSearch) R.id.consults_chargeMessage_fragHolder
            else R.id.consults_charge_fragHolder
        screenNavigator.toMessageDetails(detailFragHolderId, qrSearch, isFromSearchView = true)
    }

    override fun onEmptyQuery() {
        retrieveSearchItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface SearchTitleListener {
        /**
         * Despite the parameter name, callers pass a literal title string, as onStart does with
         * "Buscar Mensaje".
         */
        fun setTitle(titleResId: String)
    }

    companion object {
        /**
         * The canonical name of the class is exposed through getTag.
         */
        private val TAG = SearchItemFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }

        /**
         * No arguments are set here, so an instance made this way always searches non-QR messages.
         */
        fun newInstance(): SearchItemFragment {
            return SearchItemFragment()
        }
    }
}
