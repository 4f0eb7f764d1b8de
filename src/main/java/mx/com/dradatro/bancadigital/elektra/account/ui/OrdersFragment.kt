/*
 * Lists orders from a view model shared with the parent fragment and switches between a
 * RecyclerView and an empty-state layout. The result is observed for the lifetime of the view. An
 * empty success shows the empty state, a non-empty one hands the list to the adapter, and an error
 * opens a dialog offering retry or close. The layout manager and the empty-state texts are set up
 * on each new view before observation starts.
 */
package mx.com.dradatro.bancadigital.elektra.account.ui

import ObmeVia.account.OrdersAdapter
import ObmeVia.binding.OrdersBinding
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.OrdersViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragment
import mx.com.dradatro.bancadigital.elektra.util.base.ReflectiveViewModelFactory
import mx.com.dradatro.bancadigital.elektra.util.common.showDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeEKTState
import mx.com.dradatro.bazdigitalmovil.R

class OrdersFragment : EKTBindingFragment<OrdersBinding>(R.layout.fragment_orders_fragment) {
    /**
     * Owned by the parent fragment, so the same instance and its loaded result are shared with the
     * parent and survive this fragment's view being recreated; requireParentFragment throws if
     * there is no parent.
     */
    private val viewModel by viewModels<OrdersViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { ReflectiveViewModelFactory() }
    )

    /**
     * Created once per fragment instance and attached again to each new RecyclerView.
     */
    private val ordersAdapter by lazy { OrdersAdapter() }

    private var viewCache: HashMap<Int, View>? = null

    override fun getVariableId(): Int {
        return R.color.neutral_6
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnBackClickListener {
            requireActivity().onBackPressed()
        }

        binding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrders.adapter = ordersAdapter

        // The empty-state include gets order-specific title and description texts before any
        // result arrives.
        binding.includeEmptyState.findViewById<TextView>(R.id.tv_title_error).text =
            getString(R.string.label_title_no_pedidos_error)

        binding.includeEmptyState.findViewById<TextView>(R.id.tv_description_error).text =
            getString(R.string.label_description_compra_y_consulta_pedidos)

        // Tied to viewLifecycleOwner so no callback touches binding after the view is destroyed.
        viewModel.ordersResult.observeEKTState(viewLifecycleOwner) { result ->
            result.handleResult(
                onSuccess = { orders ->
                    if (orders.isEmpty()) showEmptyState()
                    else showOrders(orders)
                },
                onError = { e, retry -> manageError(e, retry) }
            )
        }

    }

    private fun manageError(e: Throwable, retry: () -> Unit) {
        // retry comes from the failed result, so the retry button asks that source to load again;
        // both buttons dismiss the dialog first, and close also leaves this screen.
        parentFragmentManager.showDialogFragment {
            title = getString(R.string.error_generic_title_ekt)
            description = getString(R.string.error_generic_description_ekt)
            setPrimaryButton(getString(R.string.action_reintentar)) {
                it.dismiss()
                retry()
            }
            setSecondaryButton(getString(R.string.action_cerrar)) {
                it.dismiss()
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * After this or showOrders, exactly one of the list and the empty state is visible.
     */
    private fun showEmptyState() {
        binding.rvOrders.visibility = View.GONE
        binding.includeEmptyState.visibility = View.VISIBLE
    }

    private fun showOrders(list: List<Pedido>) {
        binding.rvOrders.visibility = View.VISIBLE
        binding.includeEmptyState.visibility = View.GONE
        ordersAdapter.updateOrders(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseBinding()
    }

    override fun releaseBinding() {
        viewCache?.clear()
    }

}
