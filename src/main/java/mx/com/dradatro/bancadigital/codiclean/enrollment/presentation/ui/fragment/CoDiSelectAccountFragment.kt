/*
 * Lists the accounts a user may pick and routes the choice onward. onCreate asks the view model
 * for allowed accounts, filtered by qualifiers from the UI_KEY argument. A coroutine collects the
 * view model's result flow and drives the view's loading state, item list and error dialogs.
 * Picking an account opens its summary, and going back finishes the activity. The collector is
 * cancelled in onStop and restarted in onStart only when no active one exists.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import ObmeVia.codinavigation.CodiNavigator
import ObmeVia.codiview.CoDiViewFactory
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view.CoDiSelectAccountView
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.viewmodel.CoDiRegisterViewModel
import mx.com.dradatro.bancadigital.codiclean.util.UIModel
import ObmeVia.arguments.argument
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CoDiSelectAccountFragment :
        CoDiSelectAccountFragmentHiltBase(),
        CoDiSelectAccountView.SelectAccountListener {

    @Inject
    lateinit var navigate: CodiNavigator

    @Inject
    lateinit var viewFactory: CoDiViewFactory

    private lateinit var viewComponent: CoDiSelectAccountView

    private val viewModel: CoDiRegisterViewModel by viewModels()
    /**
     * Read from the fragment arguments under "UI_KEY". onViewCreated unwraps it with !!, so a
     * missing argument throws there, while requestAccounts falls back to an empty array.
     */
    private val uiModel: UIModel? by argument("UI_KEY")
    /**
     * Holds the running collector, so onStart can tell whether to start another one and onStop can
     * cancel it.
     */
    private var observeJob: Job? = null

    /**********
     * View events
     */

    override fun onBack() {
        requireActivity().finish()
    }

    override fun onAccountSelected(accountProduct: AccountProduct) {
        navigate.openAccountSummary(requireView(), accountProduct)
    }

    /**********
     * Fragment
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested in onCreate rather than in a view callback, so recreating the view alone does
        // not trigger a new request.
        requestAccounts()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewComponent = viewFactory.createSelectAccountView(container)
        return viewComponent.getRootView()
    }

    override fun onStart() {
        super.onStart()
        viewComponent.addListener(this)
        // onViewCreated has already launched a collector before the first onStart, so this check
        // skips a duplicate. After onStop cancels the job, isActive is false and collection
        // resumes here.
        if (observeJob?.isActive != true) observeState()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here stops state updates reaching the view while stopped. Collection restarts
        // in onStart.
        observeJob?.cancel()
        viewComponent.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewComponent.bindUiModel(uiModel!!)
        observeState()
    }

    /**********
     * Viewmodel method access
     */

    private fun requestAccounts() {
        // When uiModel is null, an empty qualifier array is passed instead.
        viewModel.getAccountAllowed(uiModel?.accountQualifiers ?: emptyArray(), true)
    }

    /**********
     * Viewmodel observer
     */

    private fun observeState() {
        // Launching in lifecycleScope also cancels the collector when the fragment is destroyed,
        // not only in onStop.
        observeJob = lifecycleScope.launch {
            viewModel.getAccountAllowedResult().collect { state ->
                when (state) {
                    is Result2.Loading -> viewComponent.showFragment(true)
                    is Result2.Success -> {
                        viewComponent.showFragment(false)
                        // A successful but empty result shows "No hay cuentas disponibles" instead
                        // of an empty list. For example, zero accounts leads to the dialog, and
                        // three accounts fill the adapter.
                        if (state.data.isNotEmpty()) {
                            viewComponent.recyclerViewAdapter.setItems(state.data)
                        } else viewComponent.showErrorDialog("No hay cuentas disponibles")
                    }
                    is Result2.Error -> {
                        // The loading state is hidden before the service error is shown, so the
                        // spinner does not stay behind the dialog.
                        viewComponent.showFragment(false)
                        viewComponent.showServiceError()
                    }
                    else -> {}
                }
            }
        }
    }

    companion object

}
