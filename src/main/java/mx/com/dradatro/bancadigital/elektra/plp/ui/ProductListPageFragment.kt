/*
 * Shows the product list for the catalog picked by EKTGlobalVariables.productData.count, together
 * with the delivery address and the user's payment capacity. onCreate asks the view model for
 * products and capacity, and onResume refreshes the address. onViewCreated wires up the toolbar,
 * the adapter callbacks and the LiveData observers. The observed capacity goes both to the adapter
 * and to serverDate. The product click handler uses it to filter weekly plans, stores the choice
 * in the shared productData object and then opens the detail page.
 */
package mx.com.dradatro.bancadigital.elektra.plp.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ObmeVia.binding.ProductsBaseBinding as ProductListPageBinding
import ObmeVia.session.SessionState
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.plp.adapter.PLPAdapter
import mx.com.dradatro.bancadigital.elektra.plp.data.analitics.PLPEktTracker
import mx.com.dradatro.bancadigital.elektra.plp.data.analitics.PLPEktTrackerImpl
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.AbonosSemanales
import mx.com.dradatro.bancadigital.elektra.plp.viewmodel.ProductListPageViewModel
import mx.com.dradatro.bancadigital.elektra.account.ui.AlwaysReuseItemAnimator
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.AlertDialogHelper
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.applyAnnotations
import mx.com.dradatro.bancadigital.elektra.util.extensions.getTextAsSpannableString
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeWith
import mx.com.dradatro.bancadigital.elektra.util.extensions.toSpannableStringBuilder
import mx.com.dradatro.bazdigitalmovil.R
import java.util.ArrayList
import java.util.Locale

class ProductListPageFragment :
    EKTBindingFragmentWithViewModel<ProductListPageBinding, ProductListPageViewModel>(
        R.layout.fragment_product_list_page,
    ) {
    private val dialogHelper: LoadingDialogFragment = LoadingDialogFragment()
    private val adapter = PLPAdapter()
    private lateinit var plpEktTrackerImpl: PLPEktTrackerImpl
    /**
     * Despite its name, this holds the last capacityPayment value. It starts at 0, so before
     * capacity arrives only plans with an installmentAmount of 0 or less pass the filter.
     */
    private var serverDate: Long = 0

    private fun showAddressDialog() {
        dialogHelper.show(parentFragmentManager)
    }

    private fun dismissAddressDialog() {
        dialogHelper.dismissSafely()
    }

    private fun initViews() {
        // Created here, before the click listeners that use it are set; a lateinit access before
        // this line would throw.
        plpEktTrackerImpl = PLPEktTrackerImpl(requireContext())
        plpEktTrackerImpl.trackEventWithDefaults(
            PLPEktTracker.PLPEktEvent.ON_PLP_EKT_TAG_1, catalogID = EKTGlobalVariables.productData.title.lowercase(Locale.getDefault()),
        )
        plpEktTrackerImpl.trackEventAppsFlyerWithDefaults(
            eventAppsFlyer = PLPEktTracker.PLPEktEventAppsFlyer.ON_PLP_EKT_TAG_1,
        )

        binding.toolbar.setOnBackClickListener {
            findNavController().popBackStack()
        }

        // Counts 1 to 3 get fixed titles; any other count falls back to productData.message.
        when (EKTGlobalVariables.productData.count) {
            1 -> binding.toolbar.title = "LO MEJOR PARA TU HOGAR"
            2 -> binding.toolbar.title = "CON\u00c9CTATE CON EL MUNDO"
            3 -> binding.toolbar.title = "ITALIKA Y ACCESORIOS"
            else -> binding.toolbar.title = EKTGlobalVariables.productData.message
        }

        adapter.setOnProductClick { product, months ->

            plpEktTrackerImpl.trackEventWithDefaults(
                PLPEktTracker.PLPEktEvent.ON_PLP_EKT_TAG_3,
                steps = months.toString(),
                productSku = product.sku,
                catalogID = EKTGlobalVariables.productData.title.lowercase(),
            )

            // Weekly payment plans covered by the current payment capacity
            var aux = mutableListOf<AbonosSemanales>()
            // map is used only for its side effect. For example, with capacity 500 and plans of
            // 300, 450 and 600, aux ends up holding the 300 and 450 plans.
            product.weeklyPayments.map {
                if (serverDate >= it.installmentAmount) {
                    aux.add(it)
                }
            }
            // This writes shared global state that the detail page reads, so it has to finish
            // before the navigate call below.
            with(EKTGlobalVariables.productData) {
                this.product = product
                this.weeks = months
                this.position = 0
                firstTimestamp = product.sku.toLongOrNull() ?: 0
                lastTimestamp = product.lineId
                // If no plan fits the capacity, the first plan is used alone. This assumes the
                // product has at least one weekly plan.
                weeklyPayments = if (aux.isNotEmpty()) ArrayList(aux) else arrayListOf(product.weeklyPayments[0])
                startDate = product.creditLine.toString()
                // True only when at least one plan is within capacity.
                loading = aux.isNotEmpty()
            }
            findNavController().navigate(R.id.id_nav_graph_product_detail_page_home)
        }
        adapter.setOnCapacityClick {
            // Only the tracking event depends on an active session; the navigation runs either
            // way.
            if (SessionState.isActive()) {
                plpEktTrackerImpl.trackEventWithDefaults(
                    PLPEktTracker.PLPEktEvent.ON_PLP_EKT_TAG_2,
                    catalogID = EKTGlobalVariables.productData.title.lowercase(),
                )
            }
            findNavController().navigate(R.id.id_nav_graph_Payment_capacity)
        }
        with(binding.recyclerView) {
            // The qualified reference is needed because inside with(recyclerView) a bare adapter
            // would mean the RecyclerView's own property.
            adapter = this@ProductListPageFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = AlwaysReuseItemAnimator()
        }

        binding.addressBinding.addressContainer.setOnClickListener {
            findNavController().navigate(R.id.action_productListPageFragment_to_id_nav_graph_delivery_address_activity)
        }
    }

    private fun clearAddressView() {
        binding.addressBinding.apply {
            // A single space is set rather than an empty string.
            tvAliasAddress.text = " "
            tvAddress.text = " "
        }
    }

    private fun bindAddress(direcciones: Direcciones) {
        binding.addressBinding.apply {
            tvAliasAddress.text = getTextAsSpannableString(R.string.label_receive_in).toSpannableStringBuilder().applyAnnotations(
                requireContext(),
                direcciones.direccion?.alias ?: "",
            )
            // Joins street and exterior number with one space; a missing part becomes empty,
            // leaving only the other part plus the space.
            tvAddress.text = "%s %s".format(
                direcciones.direccion?.calle ?: "",
                direcciones.direccion?.numeroExterior ?: "",
            )
        }
    }

    /**
     * Retry closes the alert and reruns the failed request through the callback supplied by
     * handleResult. Close leaves the screen through a back press.
     */
    private fun manageError(error: Throwable, retry: () -> Unit) {
        AlertDialogHelper.showDialogFragment(parentFragmentManager) {
            title = getString(R.string.error_generic_title_ekt)
            description = getString(R.string.error_generic_description_ekt)
            primaryButton(getString(R.string.action_reintentar)) {
                it.dismiss()
                retry.invoke()
            }
            secondaryButton(getString(R.string.action_cerrar)) {
                it.dismiss()
                requireActivity().onBackPressed()
            }
            setScreenNameAndError("catalogo", error)
        }
    }

    private fun startObserving() {
        // Ties the loading dialog to the view model's loading flag, so each fetch shows and hides
        // it.
        viewModel.isLoadingLiveData().observeWith(viewLifecycleOwner) {
            if (it) {
                showAddressDialog()
            } else {
                dismissAddressDialog()
            }
        }
        viewModel.capacityPayment.observeWith(
            viewLifecycleOwner,
        ) {
            adapter.capacity = it
            // A new capacity changes only the filtering done on later product clicks, not earlier
            // ones.
            serverDate = it
        }
        viewModel.direccionRecepcion.observeWith(
            viewLifecycleOwner,
        ) {
            // Unlike the product list, an address failure just blanks the fields and shows no
            // error dialog.
            it.handleResult(
                onSuccess = {
                    bindAddress(it)
                },
                onError = { _, _ ->
                    clearAddressView()
                },
            )
        }
        viewModel.productList.observeWith(viewLifecycleOwner) {
            it.handleResult(
                onSuccess = {
                    adapter.setProducts(it)
                },
                onError = { error, retry ->
                    manageError(error, retry)
                },
            )
        }
    }

    override fun getVariableId(): Int =
        R.color.neutral_6

    override fun provideViewModelClass() = ProductListPageViewModel::class.java

    /**
     * These fetches run once per fragment instance rather than once per view. Their results reach
     * the observers that onViewCreated registers later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            fetchProductList(EKTGlobalVariables.productData.count)
            fetchCapacityPayment()
        }
    }

    /**
     * The address is reloaded on every resume, so changes made on the delivery address screen show
     * up on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchDireccionRecepcion()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first so the tracker exists and the adapter is attached before any
        // observed data arrives.
        initViews()
        startObserving()
    }
}
