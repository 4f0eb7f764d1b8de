/*
 * Lets the user pick an account during CoDi registration. Allowed accounts are requested in
 * onCreate using qualifiers from the UIModel argument, and the view comes from an injected
 * factory. A coroutine collects the view model's account stream and drives the loading state, the
 * list adapter or an error dialog. The collecting job is cancelled in onStop and restarted in
 * onStart if it is inactive. Choosing an account hands it to the navigator, and closing finishes
 * the host activity.
 */
package mx.com.dradatro.bancadigital.codimvvm.enrollment.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ObmeVia.codinavigation.CodiNavigator as CoDiRegisterNavigator
import codi.viewfactory.CoDiSelectAccountViewFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch as c
import mx.com.dradatro.bancadigital.common.base.BaseFragment
import mx.com.dradatro.bancadigital.codimvvm.enrollment.presentation.ui.fragment.view.CoDiSelectAccountView
import mx.com.dradatro.bancadigital.codimvvm.enrollment.presentation.viewmodel.CoDiRegisterViewModel
import mx.com.dradatro.bancadigital.codimvvm.util.UIModel
import ObmeVia.arguments.argument
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

@AndroidEntryPoint
class CoDiSelectAccountFragment :
        BaseFragment(),
        CoDiSelectAccountView.CoDiSelectAccountListener{

    @Inject lateinit var navigate: CoDiRegisterNavigator
    @Inject lateinit var viewFactory: CoDiSelectAccountViewFactory

    private val viewModel: CoDiRegisterViewModel by viewModels()
    private lateinit var viewComponent: CoDiSelectAccountView

    private var observerJob: Job? = null

    /**
     * Read from the fragment arguments under "UI_KEY". It is nullable, but onViewCreated
     * force-unwraps it, so the fragment must be created with this argument or it throws.
     */
    private val uiModel : UIModel? by argument("UI_KEY")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requesting here rather than in onViewCreated runs the load once per fragment instance,
        // not on every view recreation.
        loadAccounts()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        viewComponent = viewFactory.create(container)
        return viewComponent.rootView
    }

    override fun onStart() {
        super.onStart()
        viewComponent.registerListener(this)
        // On first display onViewCreated has already started a job, so this check skips it. After
        // onStop cancels the job, this restarts collection.
        if (observerJob?.isActive != true) setupObservers()
    }

    override fun onStop() {
        super.onStop()
        observerJob?.cancel()
        viewComponent.unregisterListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewComponent.bindUiModel(uiModel!!)
        setupObservers()
    }

    private fun loadAccounts(){

        // Qualifiers are null if the argument is absent.
        viewModel.loadAccountAllowed(uiModel?.getAccountQualifiers(), true)
    }

    private fun setupObservers(){

        observerJob =
                lifecycleScope.c {

                    viewModel.getAccountAllowed().collect {

                        when(it){

                            is Resource.Loading -> {

                                // replaceFragment receives true while loading and false once any
                                // result arrives.
                                viewComponent.replaceFragment(true)
                            }

                            is Resource.Success -> {

                                viewComponent.replaceFragment(false)
                                // An empty result shows a dialog instead of an empty list.
                                if(it.data.isNotEmpty()){

                                    viewComponent.recyclerViewAdapter.setItems(it.data)
                                } else {

                                    viewComponent.showErrorDialog("No hay cuentas disponibles")
                                }
                            }

                            is Resource.Failure -> {

                                viewComponent.replaceFragment(false)
                                viewComponent.showGeneralError()
                            }

                            else -> {}
                        }
                    }
                }
    }

    override fun onClose() {
        // Closing ends the whole activity, not just this screen.
        requireActivity().finish()
    }

    override fun onAccountSelected(accountProduct: AccountProduct) {
        // requireView throws if the view has been destroyed.
        navigate.navigateWithAccount(requireView(), accountProduct)
    }

    companion object
}
