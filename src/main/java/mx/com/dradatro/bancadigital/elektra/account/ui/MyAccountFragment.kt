/*
 * Builds the account screen: it logs an analytics event, wires a navigation click and the orders
 * list, then observes two view models. The orders view model, scoped to the parent fragment,
 * drives a loading dialog and passes the flagged order to the list adapter, while errors open a
 * dialog offering retry or close. The screen's own view model reports missing contact data, which
 * becomes a warning in the same adapter. A fragment result listener shows a confirmation snackbar
 * after contact details are updated.
 */
package mx.com.dradatro.bancadigital.elektra.account.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import mx.com.dradatro.bancadigital.elektra.account.data.analitics.MyAccountEktTracker
import mx.com.dradatro.bancadigital.elektra.account.data.analitics.MyAccountEktTrackerImpl
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.MyAccountViewModel
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.OrdersViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.ReflectiveViewModelFactory
import mx.com.dradatro.bancadigital.elektra.util.common.AlertDialogHelper
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.observe
import ObmeVia.binding.AccountBindingBase
import ObmeVia.account.AccountMenuAdapter
import mx.com.dradatro.bazdigitalmovil.R

class MyAccountFragment: EKTBindingFragmentWithViewModel<AccountBindingBase, MyAccountViewModel>(R.layout.fragment_my_account) {

    // Shared with the parent fragment
    private val orderViewModel by viewModels<OrdersViewModel>({ requireParentFragment() }) { ReflectiveViewModelFactory() }
    private val ordersAdapter = AccountMenuAdapter()
    /**
     * A single dialog instance, created on first use, is shared by show and dismiss so that
     * dismissing always targets the dialog that was shown.
     */
    private val ektLoadingDialog by lazy {
        LoadingDialogFragment()
    }
    /**
     * Assigned at the start of onViewCreated; the order click listener set below reads it, so it
     * must be assigned before that listener can fire.
     */
    private lateinit var myAccountEktTrackerImpl: MyAccountEktTrackerImpl

    override fun provideViewModelClass() = MyAccountViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Analytics
        myAccountEktTrackerImpl = MyAccountEktTrackerImpl(requireContext())

        // Logged on every view creation, so returning to this screen from the back stack logs the
        // event again.
        myAccountEktTrackerImpl.trackerEvent(MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_1)

        binding.capacityPaymentView.setOnClickListener {
            findNavController().navigate(R.id.action_id_nav_graph_account_to_id_nav_graph_capacity_payment)
        }

        ordersAdapter.setOnOrderClickListener {
            myAccountEktTrackerImpl.trackerEvent(MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_2)
        }

        //Orders RecyclerView
        binding.ordersRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = ordersAdapter
            // Spacing and animation are set on the list each time the view is created, because a
            // rebuilt view has a new RecyclerView.
            addItemDecoration(ItemOffsetDecoration())
            itemAnimator = AlwaysReuseItemAnimator()
        }

        // The loading state comes from the parent-scoped orders view model, and the dialog is
        // shown on the parent fragment manager.
        observe(orderViewModel.isLoading, viewLifecycleOwner) { isLoading ->
            if (isLoading)
                showLoadingDialog()
            else
                dismissLoadingDialog()
        }

        observe(orderViewModel.ordersResult, viewLifecycleOwner) { result ->
            result.handleResult(
                onSuccess = { orders ->
                    if (orders.isNotEmpty()) {
                        // Only the first order flagged ultimoPedido is passed to the adapter.
                        // When no order is flagged, setOrder is not called and the adapter keeps
                        // what it already had.
                        orders.firstOrNull { it.ultimoPedido }?.let { ordersAdapter.setOrder(it) }
                    }
                },
                onError = { error, retry -> manageError(error, retry) }
            )
        }

        // Requests orders on every view creation, after the loading and result observers above are
        // attached.
        orderViewModel.fetchOrders()

        // A true value makes the adapter show the missing personal information warning, and false
        // clears it.
        observe(viewModel.isMissingData, viewLifecycleOwner) { missingPersonalData ->
            ordersAdapter.setPersonalInfoWarning(missingPersonalData)
        }

        viewModel.loadContactInformation()

        // The result bundle is ignored; any result delivered under this key shows the snackbar.
        setFragmentResultListener("UPDATE_CONTACT_INFORMATION_REQUEST_KEY") { requestKey, _ ->
            if (requestKey == "UPDATE_CONTACT_INFORMATION_REQUEST_KEY") {
                showContactUpdatedSnackbar()
            }
        }
    }

    private fun dismissLoadingDialog() {
        ektLoadingDialog.dismissSafely()
    }

    private fun showLoadingDialog() {
        ektLoadingDialog.show(parentFragmentManager)
    }

    /**
     * The retry button dismisses the dialog and then runs the retry lambda that came with the
     * failed result. The close button dismisses it and goes back. The error is passed along with
     * the screen name "mi_cuenta".
     */
    private fun manageError(error: Throwable, retry: () -> Unit) {
        AlertDialogHelper.showDialogFragment(parentFragmentManager) {
            setDescription(getString(R.string.error_generic_description_ekt))
            setTitle(getString(R.string.error_generic_title_ekt))
            setPrimaryButton(getString(R.string.action_reintentar)) {
                it.dismiss()
                retry()
            }
            setSecondaryButton(getString(R.string.action_cerrar)) {
                it.dismiss()
                requireActivity().onBackPressed()
            }
            setScreenNameAndError("mi_cuenta", error)
        }
    }

    private fun showContactUpdatedSnackbar() {
        // If the activity has no bottom_nav view, the lookup returns null and the snackbar appears
        // in its default position instead of above the bottom navigation.
        val bottomNav = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
        Snackbar.make(
            requireView(),
            getString(R.string.message_edit_contact_information_successfully),
            Snackbar.LENGTH_SHORT
        ).apply {
            anchorView = bottomNav
            show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getVariableId() = R.color.neutral_6
}
