/*
 * Shows a cancelled order: the order from the fragment arguments is bound to the layout along with
 * its first product. The back button hands off to the activity, and the products button goes home.
 * Home navigation is only created when the host activity is ButtomNavigationActivity, and with any
 * other host that button does nothing.
 */
package mx.com.dradatro.bancadigital.elektra.account.ui

import ObmeVia.binding.OrderDetailBaseBinding as OrderDetailBinding3
import ObmeVia.arguments.argument
import android.os.Bundle
import android.view.View
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.AccountViewModel
import mx.com.dradatro.bancadigital.elektra.btnNavegation.ButtomNavigationActivity
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.navigation_actions.HomeNavigationAction
import mx.com.dradatro.bancadigital.elektra.util.common.navigation_actions.NavigationAction
import mx.com.dradatro.bancadigital.elektra.util.extensions.fromHtmlToSpanned
import mx.com.dradatro.bazdigitalmovil.R

class CancelOrderFragment : EKTBindingFragmentWithViewModel<OrderDetailBinding3, AccountViewModel>(
    R.layout.fragment_cancel_order) {

    override fun provideViewModelClass(): Class<AccountViewModel> = AccountViewModel::class.java

    /**
     * Read from the fragment arguments under ORDER_KEY and may be null, so every use below goes
     * through safe calls.
     */
    private val pedido by argument<Pedido?>("ORDER_KEY")

    private var navigationAction: NavigationAction? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireActivity() is ButtomNavigationActivity) {
            navigationAction = HomeNavigationAction(requireActivity())
        }

        binding.setOrder(pedido)
        // Only the first product is bound, and with no order or an empty product list the product
        // detail is left unset.
        if (pedido?.productos?.isNotEmpty() == true)
            binding.setProductDetail(pedido?.productos?.get(0))

        binding.toolbar.setOnBackClickListener {
            requireActivity().onBackPressed()
        }

        binding.btnShowProducts.setOnClickListener {
            navigationAction?.navigateHome()
        }

        binding.tvLabelCancelOrder.text = getString(R.string.label_pedido_cancelado_limite_reestaurado).fromHtmlToSpanned()
    }

    override fun getVariableId(): Int = R.color.neutral_6

    companion object
}
