/*
 * Shows the user's delivery addresses in a list, reloading them through DeliveryAddressesViewModel
 * on each resume and rebuilding the adapter whenever the list LiveData emits. The view model also
 * drives a loading dialog and reports delete and update results. A failure in either opens a
 * dialog whose retry button calls the retry function supplied with the error. The flagAccount
 * argument, set as a graph default by the hosting activity, is passed to each adapter this
 * fragment creates. Toolbar back and the purchase button both finish the host activity.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.ui

import ObmeVia.binding.AddressPurchaseBinding
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import mx.com.dradatro.bancadigital.elektra.delivery_address.adapter.DeliveryAddressesAdapter
import mx.com.dradatro.bancadigital.elektra.delivery_address.viewmodel.DeliveryAddressesViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.AlertDialogHelper
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bancadigital.elektra.util.common.SpacingItemDecoration
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeState
import mx.com.dradatro.bazdigitalmovil.R

class DeliveryAddressesFragment :
    EKTBindingFragmentWithViewModel<AddressPurchaseBinding, DeliveryAddressesViewModel>(
        R.layout.fragment_delivery_addresses
    ) {

    /**
     * One dialog instance is kept for the fragment's life and is shown or dismissed as the loading
     * flag changes.
     */
    private val progressDialog = LoadingDialogFragment()

    override fun provideViewModelClass(): Class<DeliveryAddressesViewModel> = DeliveryAddressesViewModel::class.java

    override fun getVariableId(): Int = R.color.neutral_6

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onViewCreated refreshes the list each time the fragment
        // resumes, not only when its view is first built.
        viewModel.fetchAddressList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setOnBackClickListener { requireActivity().finish() }

        binding.purchaseButton.setOnClickListener {
            requireActivity().finish()
        }

        binding.deliveryAddressList.addItemDecoration(SpacingItemDecoration(dpToPx(16)))

        // This falls back to false when the fragment has no arguments.
        val flagAccount = arguments?.getBoolean("flagAccount") ?: false

        viewModel.getAddressList().observe(viewLifecycleOwner) {
            // A null list leaves the adapter and the product label as they were.
            if (it != null) {
                // Each address with recepcionProductos set writes its alias to the product label,
                // so the last such address wins. For addresses A(off), B(on), C(on), the label
                // ends as C's alias.
                it.forEach { direction ->

                    if (direction.direccion!!.recepcionProductos) {
                        EKTGlobalVariables.getProductData().setLabel(direction.direccion!!.alias!!)

                    }
                }
                binding.deliveryAddressList.apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    // Each emission builds a new layout manager and a new adapter over a copy of
                    // the list, replacing the previous adapter rather than updating it.
                    adapter = DeliveryAddressesAdapter(ArrayList(it), viewModel, requireActivity() as AppCompatActivity, flagAccount)
                    itemAnimator = ViewHolderReuseItemAnimator()
                }

            }
        }

        viewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            if (loading) showLoading() else hideLoading()
        }

        // Success needs no handling here. Errors go to handleError, tagged with the action that
        // failed.
        viewModel.getDeleteAddressResult().observeState(viewLifecycleOwner) { state ->
            state.handleResult(
                onSuccess = {

                },
                onError = { error, fnRetry ->
                    handleError(error, fnRetry, "delete")
                }
            )
        }

        viewModel.getUpdateRecepcionResult().observeState(viewLifecycleOwner) { state ->
            state.handleResult(
                onSuccess = {

                },
                onError = { error, fnRetry ->
                    handleError(error, fnRetry, "update")
                }
            )
        }
    }



    private fun showLoading(){
        progressDialog.show(parentFragmentManager)
    }

    private fun hideLoading(){
        progressDialog.dismissSafely()
    }


    private fun handleError(error: Throwable?, fnRetry: () -> Unit, fromAction: String){
        // The dialog offers two paths: retry re-runs the failed request, and close leaves the
        // screen.
        AlertDialogHelper.showDialogFragment(parentFragmentManager){ alertDialog ->
            alertDialog.setTitle(getString(R.string.error_generic_title_ekt))
            alertDialog.setDescription(getString(R.string.error_generic_description_ekt))
            alertDialog.setPrimaryButton(getString(R.string.action_reintentar)) {
                it.dismissDialog()
                // fromAction is only "delete" or "update"; both branches close the dialog and
                // call fnRetry.
                when(fromAction){
                    "delete" -> {
                        fnRetry()
                    }
                    "update" -> {
                        fnRetry()
                    }
                }
            }
            alertDialog.setSecondaryButton(getString(R.string.action_cerrar)) {
                it.dismissDialog()
                // Closing the error dialog also triggers the activity's back handling. That
                // finishes DeliveryAddressActivity when the addresses list is the current
                // destination.
                requireActivity().onBackPressed()
            }
        }
    }

}
