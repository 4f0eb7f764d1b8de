/*
 * Lists a product's orders in a card and opens a detail screen for the order the user taps. A
 * fragment built by newInstance carries the "PEDIDOS" list in its arguments; onViewCreated logs a
 * view event for the product number and loads that list into pedidos. showOrders later replaces
 * pedidos and either fills the RecyclerView through a new OrdersAdapter or switches to an
 * empty-state animation. The adapter reports a tapped position to onDetailRequested, which indexes
 * pedidos, logs a second event and starts CheckOrdersActivity with the order plus values copied
 * from the arguments.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.SessionPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.orders.OrdersAdapter
import ObmeVia.view8.BaseView
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.checkOrders.CheckOrdersActivity
import mx.com.dradatro.bancadigital.checkOrders.analytics.CreditPaymentTracker
import mx.com.dradatro.bancadigital.checkOrders.analytics.CheckOrdersTracker.CheckOrdersEvent
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.movements.adapter.GenericItemsAdapter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

open class OrdersCardFragment : TiFragment<SessionPresenter, BaseView>(), BaseView,
    GenericItemsAdapter.ItemActionListener, OrdersAdapter.OrderClickListener {

    /**
     * Null until showOrders gets a non-empty list, which builds a new adapter on each such call.
     */
    private var ordersAdapter: OrdersAdapter? = null

    private var orderTitle = ""
    private var orderId = 0L
    private var secondaryId = 0L
    private var tertiaryId = 0L
    private var amount = 0.0
    /**
     * The adapter's positions index this list, so showOrders sets it together with the adapter's
     * orders to keep the two in step.
     */
    private var pedidos: ArrayList<OrdersGenericPOJO> = ArrayList()
    private var productType = 0L

    override fun onSelectionChanged(selection: String?) {
        selection!!
    }
    override fun onDetailRequested(position: Int) {
        // The position must lie within pedidos, or the lookup throws IndexOutOfBoundsException.
        val orderUnique = pedidos[position]
        orderTitle = orderUnique.title
        orderId = orderUnique.extraOneL
        secondaryId = orderUnique.extraTwoL
        tertiaryId = orderUnique.extraThreeL
        amount = orderUnique.amount
        // Stored from the picked order; onViewCreated only falls back to it when there are no
        // arguments.
        productType = orderUnique.extraTwo.toLong()
        var tag = ""
        // Bundle.getLong returns 0 for a missing key, and newInstance stores only "PEDIDOS", so
        // such a fragment takes the else branch with an empty label and tag stays "". Otherwise 2
        // gives CRE3, 1 gives CON3 and 17 gives TAZ3.
        when(arguments!!.getLong("NUM_PRODUCTO").toInt()){
            2 ->{
                CreditPaymentTracker(context!!).apply {
                    trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_2,"","CRE","")
                }
                tag = "CRE3"
            }
            1 ->{
                CreditPaymentTracker(context!!).apply {
                    trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_2,"","CON","")
                }
                tag = "CON3"
            }
            17 ->{
                CreditPaymentTracker(context!!).apply {
                    trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_2,"","TAZ","")
                }
                tag = "TAZ3"
            }
            else ->{
                CreditPaymentTracker(context!!).apply {
                    trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_2,"","","")
                }
            }
        }

        val intent = Intent(activity, CheckOrdersActivity::class.java)
        intent.putExtra("ORDER_OBJECT", orderUnique)
        intent.putExtra("NUM_PRODUCTO", arguments!!.getLong("NUM_PRODUCTO").toInt())
        // True only for product 17, the same case that sets the TAZ3 tag.
        intent.putExtra("IS_TAZ", arguments!!.getLong("NUM_PRODUCTO").toString() == "17")
        intent.putExtra("STATUS_PRODUCT", arguments!!.getString("STATUS_PRODUCT"))
        intent.putExtra("PAYMENT_DAY", arguments!!.getString("PAYMENT_DAY"))
        intent.putExtra("TYPE_ONE", arguments!!.getBoolean("TYPE_ONE"))
        intent.putExtra("ACCOUNT_NAME", arguments!!.getString("ACCOUNT_NAME"))
        intent.putExtra("NUM_CARD", arguments!!.getString("NUM_CARD"))
        intent.putExtra("TITTLE", arguments!!.getString("TITTLE"))
        // Unlike the extras before it, the grace day comes from the tapped order, not from the
        // arguments.
        intent.putExtra("DIA_GRACIA", orderUnique.numberExtra)
        intent.putExtra("TAG", tag)
        startActivity(intent)
    }

    private var loadingDialog: LoadingDialogFragment? = null
    // 0 hides the loading dialog, 1 replaces it with a new one
    fun toggleLoading(toggle: Int) {
        // Any value other than 0 or 1 does nothing.
        when (toggle) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // showNow commits the transaction at once, so the dialog is attached before a
                // later toggle of 0 tries to dismiss it.
                loadingDialog!!.showNow(fragmentManager!!, null)
            }
        }
    }

    /**
     * The action id is used directly as the toggleLoading code.
     */
    override fun onActionStarted2(id: Int) {
        toggleLoading(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.card_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The product number comes from the arguments, falling back to productType when there are
        // none; an unknown value takes the else branch and tracks with an empty label.
        when((arguments?.getLong("NUM_PRODUCTO") ?: productType).toInt()) {
            2 ->{
                CreditPaymentTracker(context!!).apply {
                    trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_1,"","CRE","")
                }

            }
            1 ->{
                CreditPaymentTracker(context!!).apply {
                    trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_1,"","CON","")
                }

            }
            17 ->{
                CreditPaymentTracker(context!!).apply {
                    trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_1,"","TAZ","")
                }

            }
            else ->{
                CreditPaymentTracker(context!!).apply {
                    trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_1,"","","")
                }
            }
        }

        // Leaves pedidos as an empty list when the arguments hold no "PEDIDOS" entry.
        pedidos = if (arguments?.getSerializable("PEDIDOS") != null) {
            arguments?.getSerializable("PEDIDOS") as ArrayList<OrdersGenericPOJO>
        } else {
            ArrayList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onItemAction(id: Int, itemsOrder: ClsItemsResume?, idTitulo: Int) {

    }

    override fun providePresenter(): SessionPresenter {
        return SessionPresenter(context, this)
    }

    /**
     * pedidos is assigned before the view work, so taps resolve against the new list even if the
     * view update throws and the catch drops the exception. Call this only after the view exists,
     * since requireView is used throughout.
     */
    fun showOrders(pedidos: ArrayList<OrdersGenericPOJO>) {
        this.pedidos = pedidos
        try {
            if (pedidos.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(ViewIds.rvInformationOrders).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(ViewIds.rvInformationOrders).layoutManager = LinearLayoutManager(context)
                ordersAdapter = OrdersAdapter(context, this)
                // The adapter receives the product status from the arguments along with the list.
                ordersAdapter!!.setOrders(pedidos, arguments?.getString("STATUS_PRODUCT")!!)
                requireView().findViewById<RecyclerView>(ViewIds.rvInformationOrders).adapter = ordersAdapter
            } else {
                // For an empty list, the orders layout is hidden and the empty layout with the
                // clouds animation is shown in its place.
                requireView().findViewById<LinearLayout>(ViewIds.layoutOrders).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.layoutEmpty).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(ViewIds.lavCloudsCard).imageAssetsFolder = "assets/"
                requireView().findViewById<LottieAnimationView>(ViewIds.lavCloudsCard).setAnimation("clouds.json")
                // A repeat count of -1 makes Lottie loop the animation indefinitely.
                requireView().findViewById<LottieAnimationView>(ViewIds.lavCloudsCard).repeatCount = -1
                requireView().findViewById<LottieAnimationView>(ViewIds.lavCloudsCard).playAnimation()
                requireView().findViewById<TextView>(ViewIds.tvNoItemsCard).text = getString(R.string.txt_tv_empty_space_purchase)
            }
        } catch (e: Exception) {
        }
    }


    companion object {
        private val TAG = OrdersCardFragment::class.java.canonicalName
        /**
         * Only the orders list goes into the arguments, so other keys read elsewhere fall back to
         * Bundle defaults.
         */
        fun newInstance(pedidos: ArrayList<OrdersGenericPOJO>) =
            OrdersCardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("PEDIDOS", pedidos)
                }
            }
    }
}
