/*
 * Shows the orders of one credit product passed in the fragment arguments, lets the user pick one
 * order or an aggregate entry at index 0, and displays the amount to pay for that choice.
 * onViewCreated reads the arguments into orderProducts, creditStatus and period and prepends the
 * aggregate entry. Only then does it build the adapter, which receives this fragment, the status
 * and the period. selectOrder syncs the isChecked flags and radio buttons and calls
 * updateAmountText, which picks the amount field by creditStatus. The Continue button passes the
 * selection and the displayed amount to the OrderActionListener obtained in onAttach.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditown

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_orders_own.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OpcionesProductos
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.Pedidos
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.paymentlist.OrderAdapter as OrderOwnAdapter
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditPresenter as CreditOwnPresenter
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditView as CreditOwnView

class CreditOrderDetailFragment(): net.grandcentrix.thirtyinch.TiFragment<CreditOwnPresenter, CreditOwnView>(), CreditOwnView {
    /**
     * Created in setupRecyclerView; it is lateinit, so reading it before onViewCreated throws.
     */
    private lateinit var mAdapterCreditDetail: OrderOwnAdapter

    /**
     * Holds a single OpcionesProductos, and every access goes through index 0 and its pedidos
     * list.
     */
    private val orderProducts = mutableListOf<OpcionesProductos>()

    /**
     * Index into pedidos last passed to updateAmountText, where 0 is the aggregate entry; it lives
     * on the fragment instance, so it survives view recreation.
     */
    private var selectedPosition: Int? = 0

    private var listener: OrderActionListener? = null

    /**
     * Set from STATUS_CREDIT; values 1 or 2 and 3 or 4 choose the amount fields in
     * updateAmountText, and any other value leaves the amount text unchanged.
     */
    private var creditStatus: Int? = 0

    private var period: String = ""

    companion object {

        /**
         * Serves both as the log tag and as the class name in exception logs.
         */
        private val className: String = CreditOrderDetailFragment::class.java.canonicalName!!

        fun getLogTag(): String = className

    }

    private fun setupRecyclerView() {
        rv_order_detail.setHasFixedSize(false)
        rv_order_detail.layoutManager = LinearLayoutManager(context)

        // creditStatus!! holds here because onViewCreated assigns it from the arguments just
        // before calling this method.
        mAdapterCreditDetail = OrderOwnAdapter(this, requireContext(), creditStatus!!, period)
        rv_order_detail.adapter = mAdapterCreditDetail
        mAdapterCreditDetail.notifyDataSetChanged()
    }

    @SuppressLint("RestrictedApi")
    fun selectOrder(position: Int) {
        // Rows scrolled off screen have no view holder and keep their old radio state here; their
        // isChecked flag in the order list is still updated so they rebind correctly.
        for (i in 0 until rv_order_detail.adapter!!.itemCount) {
            // The adapter position i is used directly on pedidos, so the adapter item count must
            // not exceed the list size.
            orderProducts[0].pedidos!![i].isChecked = i == position
            // Only rows that currently have a view holder are updated
            if (rv_order_detail.findViewHolderForAdapterPosition(i) != null) {
                // The cast assumes every row the adapter creates is an OrderViewHolder.
                val viewHolder = rv_order_detail.findViewHolderForAdapterPosition(i) as OrderOwnAdapter.OrderViewHolder
                if (i == position) {
                    updateAmountText(position)
                    viewHolder.radioButton.isChecked = true
                    orderProducts[0].pedidos!![i].isChecked = true
                } else {
                    orderProducts[0].pedidos!![i].isChecked = false
                    viewHolder.radioButton.isChecked = false
                }
            }
        }
        (activity as PayCreditOwnActivity?)!!.updateSelectedOrder(selectedPosition!!)
    }
    /**
     * Returns the list the fragment mutates, so it includes the prepended aggregate entry at index
     * 0.
     */
    fun getOrderDetails(): ArrayList<Pedidos> = orderProducts[0].pedidos!!
    override fun providePresenter(): CreditOwnPresenter  {return CreditOwnPresenter(requireContext(), this)}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement OrderActionListener, the cast failure is only logged,
            // listener stays null and Continue reports nothing.
            listener = context as OrderActionListener
        } catch (e: ClassCastException) {
            AppLogger.logException(className, e.message, e.cause)
        }
    }

    /**
     * Stores the position even when creditStatus matches no branch. Example: with status 1,
     * position 0 and totalPagoPuntualDigital 0, the > 0 test fails and totalPagoPuntual is shown.
     */
    fun updateAmountText(position: Int) {
        selectedPosition = position

        when (creditStatus) {
            1,2 -> {
                val productCredit = orderProducts[0]
                // Position 0 is the aggregate entry, whose amounts come from the product totals
                // rather than from the placeholder Pedidos.
                if (position != 0) {


                    // A positive digital punctual amount wins, and zero or a negative value falls
                    // back to the regular punctual amount; a null digital amount throws here.
                    if(productCredit.pedidos!![position].pagoPuntualDigital!! > 0) {
                        tv_full_payment_amount.text = Utils.formatAmountSpans(Utils.formatCurrency(productCredit.pedidos!![position].pagoPuntualDigital))
                    } else {
                        tv_full_payment_amount.text = Utils.formatAmountSpans(Utils.formatCurrency(productCredit.pedidos!![position].pagoPuntual))
                    }

                } else {


                    if(productCredit.totalPagoPuntualDigital!! > 0) {
                        tv_full_payment_amount.text = Utils.formatAmountSpans(Utils.formatCurrency(productCredit.totalPagoPuntualDigital))
                    } else {
                        tv_full_payment_amount.text = Utils.formatAmountSpans(Utils.formatCurrency(productCredit.totalPagoPuntual))
                    }

                }
            }
            // Statuses 3 and 4 always show the required payment and have no digital variant.
            3,4 -> {
                if(position != 0) {
                    tv_full_payment_amount.text = Utils.formatAmountSpans(Utils.formatCurrency(orderProducts[0].pedidos!![position].pagoRequerido!!))
                } else {
                    tv_full_payment_amount.text = Utils.formatAmountSpans(Utils.formatCurrency(orderProducts[0].totalPagoRequerido!!))
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_orders_own, container, false)
    }

    /**
     * This screen ignores errors and loading state from the presenter.
     */
    override fun showError(message: String?) {}

    override fun onResume() {
        super.onResume()
        // Skips the animation when the view is gone or no arguments were set, whereas
        // onViewCreated requires arguments.
        if (progressBar == null || arguments == null) return
        Utils.animateProgress(progressBar, requireArguments().getInt("TOTAL_STEP_PB"), requireArguments().getInt("NUM_STEP_PB"), false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The COLOR_* arguments are colour resource ids, which ContextCompat.getColor resolves.
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)

        // Uses the colour from the arguments only while themePosition is 0; later launches use the
        // dark navbar colour.
        rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(),
            if (BadApplication.themePosition == 0)
                requireArguments().getInt("COLOR_TB")
            else
                R.color.sds_color_navbar_dark))

        progressBar.setProgressBarColor(ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB")))
        tv_title_bar.text = requireArguments().getString("TITLE_TOOLBAR")
        txt_title_last_step.text = requireArguments().getString("LAST_STEP")
        txt_title_actual_step.text = requireArguments().getString("ORDER_STEP")
        tv_subtitle_bar.visibility = View.GONE
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        btn_search_actual_step.visibility = View.GONE
        txt_format_amount_last_step.apply {
            visibility = View.VISIBLE
            text = requireArguments().getString("TOTAL_PAGO")
        }

        CreditPaymentsTracker(requireContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_DISPLAY_ORDER)

        // Closing finishes the host activity with RESULT_CANCELED, while lastStepLayout only pops
        // this fragment.
        ivClose.setOnClickListener {
            requireActivity().setResult(Activity.RESULT_CANCELED, Intent())
            requireActivity().finish()
        }

        lastStepLayout.setOnClickListener {
            requireFragmentManager().popBackStack()
        }

        // Cleared before refilling so that a recreated view does not add the product a second
        // time.
        orderProducts.clear()
        creditStatus = requireArguments().getInt("STATUS_CREDIT")
        period = requireArguments().getString("PERIOD")!!

        val list = requireArguments().getSerializable("LIST_ORDER_DETAIL") as OpcionesProductos
        orderProducts.addAll(listOf(list))

        // A selection above 0 kept from an earlier view wins over POSITION_ORDER, but a stored 0
        // cannot be told apart from no selection, so the argument applies again.
        selectedPosition = if (selectedPosition!! > 0) selectedPosition else requireArguments().getInt("POSITION_ORDER")

        // Prepend the aggregate "all orders" entry once
        if (!orderProducts[0].pedidos!![0].descripcionProducto!!.contains("Todos mis pedidos")) {
            // The check above matches the description text passed here, so recreating the view
            // does not stack aggregate entries on the same deserialized list.
            val objeto: Pedidos = Pedidos(true, "Todos mis pedidos")

            orderProducts[0].pedidos!!.add(0, objeto)
        }

        txt_account_card_last_step.text = orderProducts[0].descripcionProducto

        btnContinue.setOnClickListener {
            // Sends payment type 2, the credit position from the arguments, the selected order
            // index and the amount exactly as displayed, formatting included.
            listener?.onPaymentConfirmed(2, requireArguments().getInt("POSITION_CREDIT"), selectedPosition!!, tv_full_payment_amount.text.toString())
            CreditPaymentsTracker(requireContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_ORDER)
        }

        // Must run after creditStatus and period are set, because the adapter receives both when
        // it is constructed.
        setupRecyclerView()
    }

    override fun setLoading(loading: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity, and onAttach casts the context to it.
     */
    interface OrderActionListener {
        fun onPaymentConfirmed(paymentType: Int, position: Int, paymentGroupPosition: Int, amount : String)
    }
}
