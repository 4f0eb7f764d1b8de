/*
 * Shows one order passed in the fragment arguments: it formats the contact phone on that order
 * object, binds the order and its first product to the layout, and wires the toolbar back, FAQ and
 * help-tab clicks. A tracking event is sent on each view creation. The delivery date is then
 * parsed and compared with today, yesterday and tomorrow for orders whose status is delivered,
 * created or sent.
 */
package mx.com.dradatro.bancadigital.elektra.account.ui

import ObmeVia.binding.OrderDetailBinding
import ObmeVia.arguments.argument
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.navigation.fragment.findNavController
import java.util.Calendar
import mx.com.dradatro.bancadigital.elektra.account.data.analitics.OrderDetailEktTracker
import mx.com.dradatro.bancadigital.elektra.account.data.analitics.OrderDetailEktTrackerImpl
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.OrderDetailViewModel
import mx.com.dradatro.bancadigital.elektra.btnNavegation.ButtomNavigationActivity
import mx.com.dradatro.bancadigital.elektra.help.data.model.TypeFaqApp
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.extensions.formatPhone
import mx.com.dradatro.bancadigital.elektra.util.extensions.isSameDay
import mx.com.dradatro.bancadigital.elektra.util.extensions.parseDate
import mx.com.dradatro.bazdigitalmovil.R

class OrderDetailFragment :
    EKTBindingFragmentWithViewModel<OrderDetailBinding, OrderDetailViewModel>(R.layout.fragment_order_detail) {
    /**
     * Read from the arguments under ARG_ORDER; it can be null, so every use below goes through
     * safe calls and a missing order leaves the bindings empty.
     */
    private val pedido: Pedido? by argument(ARG_ORDER)
    private var tracker: OrderDetailEktTrackerImpl? = null
    private var viewCache: HashMap<Int, View>? = null


    override fun getVariableId(): Int {
        return R.color.neutral_6
    }

    override fun provideViewModelClass(): Class<OrderDetailViewModel> {
        return OrderDetailViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new tracker is built each time the view is created, so the event fires again when the
        // user comes back to this screen from the back stack.
        tracker = OrderDetailEktTrackerImpl(requireContext())
        tracker?.trackEvent(event = OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_1)
        binding.toolbar.setOnBackClickListener {
            requireActivity().onBackPressed()
        }

        // Rewrites the phone on the order object itself before binding, so the layout sees the
        // formatted value; a null contact or phone stays null.
        pedido?.contacto?.phoneNumber = pedido?.contacto?.phoneNumber?.formatPhone()

        binding.pedido = pedido

        // Only the first product is bound; an empty or null product list leaves productDetail
        // unset.
        pedido?.productos?.takeIf { it.isNotEmpty() }?.let { productos ->
            binding.productDetail = productos[0]
        }

        binding.contentLayout.setOnClickListener {
            val bundle = Bundle().apply {
                putInt("Position", 0)
                // Opens the FAQ detail at position 0 of the third entry in TypeFaqApp.Types.
                putParcelable("TypeOfFaqs", TypeFaqApp.Types[2])
            }
            findNavController().navigate(
                R.id.action_id_nav_graph_order_detial_to_faqDetailFragment2, bundle
            )
        }
        // The host activity must be ButtomNavigationActivity, because the cast throws for any
        // other activity.
        binding.detailLayout.setOnClickListener {
            (activity as ButtomNavigationActivity).selectTab(R.id.nav_graph_help)
        }
        updateDeliveryDateStatus()
    }

    private fun updateDeliveryDateStatus() {
        // Parsed with a day/month/year pattern; a null fechaEntrega gives null, and the date
        // checks below are skipped.
        val calEntrega = pedido?.fechaEntrega?.let { it.parseDate("dd/MM/yyyy") }

        // Fechas de referencia
        val yesterday = Calendar.getInstance().apply {
            // Both reference dates keep the current time of day, which is why they are compared
            // with same-day checks rather than exact equality.
            add(Calendar.DAY_OF_YEAR, -1)
        }
        val tomorrow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
        }

        if (calEntrega != null) {
            when (pedido?.estatus) {
                "entregado", "creado", "enviado" -> {
                    when {
                        // Entrega hoy
                        DateUtils.isToday(calEntrega.timeInMillis) -> {
                        }

                        // Entrega ayer
                        yesterday.isSameDay(calEntrega) -> {
                        }
                        // Entrega mañana
                        tomorrow.isSameDay(calEntrega) -> {

                        }

                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseBinding()
    }

    override fun releaseBinding() {
        viewCache?.clear()
    }

    companion object {

        const val ARG_ORDER = "ORDER_KEY"
    }
}
