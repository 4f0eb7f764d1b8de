package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import ObmeVia.codinavigation.CodiNavigator
import ObmeVia.codiview.CoDiViewFactory
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view.CoDiAccountSummaryView
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.viewmodel.CoDiRegisterViewModel
import mx.com.dradatro.bancadigital.codiclean.util.ArgumentDelegateFactory
import mx.com.dradatro.bancadigital.common.base.Result2 as Result
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

@AndroidEntryPoint
class CoDiAccountSummaryFragment : CoDiAccountSummaryFragmentHiltBase(),
    CoDiAccountSummaryView.SummaryListener {

    /**
     * The account comes from the fragment arguments under "ACCOUNT_KEY" and must be supplied when
     * navigating here.
     */
    private val accountProduct
            by ArgumentDelegateFactory.create<AccountProduct>("ACCOUNT_KEY")

    private val viewModel: CoDiRegisterViewModel by viewModels()
    private lateinit var viewComponent: CoDiAccountSummaryView
    @Inject lateinit var viewFactory: CoDiViewFactory
    @Inject lateinit var navigate: CodiNavigator
    private var observersJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewComponent = viewFactory.createAccountSummaryView(container)
        return viewComponent.rootView
    }

    override fun onStart() {
        super.onStart()
        viewComponent.addListener(this)
    }

    /**
     * The listener is removed here, mirroring onStart. The observer job is not cancelled: it is
     * launched when started, so it pauses while stopped and goes on with the latest result on the
     * next start, without handling an already handled result again.
     */
    override fun onStop() {
        super.onStop()
        viewComponent.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewComponent.customizeView(accountProduct)
        setupObservers()
    }

    override fun onBackClicked() {
        findNavController().navigateUp()
    }

    override fun onAccountSwitched(accountClabe: String, isSwitched: Boolean) {
        viewModel.validationAccount(accountClabe, isSwitched)
    }

    private fun setupObservers() {
        // The collection is tied to the lifecycle, so it pauses while the fragment is not started;
        // the job of an earlier view is cancelled before a new one starts.
        observersJob?.cancel()
        observersJob = lifecycleScope.launchWhenStarted {
            viewModel.getValidationResult().collect { state ->
                when (state) {
                    is Result.Loading -> viewComponent.showLoading(true)
                    is Result.Success -> {
                        viewComponent.showLoading(false)
                        // A successful result carries the CLABE; an empty value means nothing to
                        // report, so it does not navigate to the success screen.
                        state.data.takeIf { it.isNotEmpty() }?.let { clabe ->
                            navigate.openSuccessScreen(clabe)
                        }
                    }
                    is Result.Error -> {
                        viewComponent.showLoading(false)
                        viewComponent.showServiceError()
                    }
                    else -> {}
                }
            }
        }
    }

    companion object
}
