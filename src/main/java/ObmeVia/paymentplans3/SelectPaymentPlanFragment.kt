/*
 * Shows the payment plans passed in the fragment arguments as a radio list, parses the chosen
 * plan's amount and hands it to the presenter, which answers through the PaymentPlansView
 * callbacks. Control runs from a tap or the select button into updateAmount and
 * presenter.loadAccounts, then back into showAccountProducts and showPlanStatus.
 * showAccountProducts either shows a no-balance flashbar or passes selectedPlan to the host
 * activity's listener. The plans list, selectedIndex and selectedPlan are shared by the click
 * handlers, applyCheckedPlanAmount and showAccountProducts. Order matters: onAttach sets the
 * listener, and onViewCreated builds the adapter before updatePlans is called.
 */
package ObmeVia.paymentplans3

import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.paymentplans.PaymentPlansAdapter
import ObmeVia.paymentplans4.PaymentPlansPresenter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_select_payment_plan.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansAnalytics
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTracker.PaymentPlansEvent
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.ClsItemsPlans
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view.PaymentPlansView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class SelectPaymentPlanFragment : TiFragment<PaymentPlansPresenter, PaymentPlansView>(),PaymentPlansView {


    /**
     * Set in onAttach from the host context; stays null if the host does not implement the
     * interface, and then no plan is ever reported.
     */
    private var listener: OnPaymentPlanSelectedListener? = null
    private var adapter: PaymentPlansAdapter? = null
    /**
     * Written by item taps and by applyCheckedPlanAmount, then read by showAccountProducts when it
     * notifies the listener.
     */
    private var selectedPlan: ClsItemsPlans? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Position of the last tapped plan. It starts at 0, so onViewCreated first loads the amount of
     * the first plan. The adapter receives this value only once, when it is built.
     */
    private var selectedIndex = 0
    /**
     * Sent with both analytics events; nothing in this class reassigns it, so it stays 0.
     */
    private var trackingId = 0
    /**
     * The adapter is given this same list instance, so updatePlans changes it in place instead of
     * replacing it.
     */
    private val plans = ArrayList<ClsItemsPlans>()

    override fun providePresenter(): PaymentPlansPresenter {
        return PaymentPlansPresenter(requireContext(), this)
    }

    /**
     * Each of these three overrides only calls the interface's own default body; this fragment
     * adds no handling for plans, folio or coordinates.
     */
    override fun showPaymentPlans(objectsFirst: ArrayList<ClsItemsPlans>, url: String, atrasoTotal: String, pagoNormal: String, fecha: String, TipoPlan: Int, item: Int, periodicidad: String) {
        super.showPaymentPlans(objectsFirst, url, atrasoTotal, pagoNormal, fecha, TipoPlan, item, periodicidad)
    }

    override fun showFolio(folio: String) {
        super.showFolio(folio)
    }

    override fun showCoordinates(latitude: String, longitude: String) {
        super.showCoordinates(latitude, longitude)
    }

    // 0 hides the loading dialog, 1 replaces it with a new one
    override fun showPlanStatus(status: Int) {
        // Status values other than 0 and 1 are ignored.
        when (status) {
            0 -> if (loadingDialog != null) loadingDialog!!.dismiss()
            1 -> {
                if (loadingDialog != null) loadingDialog!!.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireFragmentManager(), null)
            }
        }
    }

    /**
     * account is the value the presenter reports back. Only 1 notifies the listener; any other
     * value just hides the flashbar if it is showing.
     */
    override fun showAccountProducts(accountProducts: List<AccountProduct>, account: Int) {
        if (accountProducts.isEmpty()) { // Si no existen productos
            KeyboardUtils.hideKeyboard(requireActivity())
            showNoBalanceAlert()
        } else {
            if (ll_flashbar_balance_available.visibility == View.VISIBLE) {
                SlideAnimator.slideDownAndHide(ll_flashbar_balance_available, context)
            }
            when (account) {
                1 -> if (listener != null) listener!!.onPlanSelected(selectedPlan)
            }
        }
    }

    /**
     * Every plan selection path ends here; this is the only place this class calls the presenter.
     */
    fun updateAmount(monto: Double, accountWValid: Int) {
        presenter.loadAccounts(monto, accountWValid)
    }

    /**
     * Needs the adapter, so it may only run after onViewCreated has created it; before that,
     * adapter!! throws.
     */
    fun updatePlans(objectsFirst: ArrayList<ClsItemsPlans>) {
        plans.clear()
        plans.addAll(objectsFirst)
        adapter!!.notifyDataSetChanged()
    }

    private fun applyCheckedPlanAmount(rootView: Int) {
        // Bound view holders are examined first; if none is checked, for example because the
        // checked plan is scrolled off screen, the plan at selectedIndex is used.
        var found = false
        // The loop does not stop at the first match, so each checked bound holder calls
        // updateAmount and the last one sets selectedPlan.
        for (position in 0 until rv_pays_plans.getAdapter()!!.getItemCount()) {
            val holder: RecyclerView.ViewHolder? = rv_pays_plans.findViewHolderForAdapterPosition(position)
            if (holder is PaymentPlansAdapter.PlanViewHolder) {
                if (holder.radioButton.isChecked) {
                    found = true
                    selectedPlan = plans[position]
                    val amount = selectedPlan!!.importe!!
                        .replace("$", "")
                        .replace(",", "").trim()
                        .toDouble()
                    updateAmount(amount, rootView)
                }
            }
        }
        // The size check makes an empty plan list a no-op instead of an index error.
        if (!found && selectedIndex < plans.size) {
            selectedPlan = plans[selectedIndex]
            val amount = selectedPlan!!.importe!!
                .replace("$", "")
                .replace(",", "").trim()
                .toDouble()
            updateAmount(amount, rootView)
        }
    }

    /**
     * Reuses the same flashbar that showAccountProducts slides away, restyling it as an alert. The
     * dp values are converted for the screen, e.g. at density 2.0, 12dp padding is 24px and the
     * 39dp icon square is 78px.
     */
    fun showNoBalanceAlert() {
        val paddingDp = 12f
        val paddingPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, resources.displayMetrics).toInt()
        llFlashbarContent.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel)
        ll_icon_left.visibility = View.VISIBLE
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        val heightDp = 39f
        val heightPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, resources.displayMetrics).toInt()
        btnCheck.getLayoutParams().height = heightPixel
        btnCheck.getLayoutParams().width = heightPixel
        btnCheck.requestLayout()
        tv_flashbar_message.setText(getString(R.string.alert_no_balance_enough))
        SlideAnimator.slideUpAndShow(ll_flashbar_balance_available, context)
        // Only hides the flashbar; the selection is left unchanged.
        ivFlashbarClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                SlideAnimator.slideDownAndHide(ll_flashbar_balance_available, context)
            }
        })
    }

    /** [getPeriodicityName] read as a property. */
    val periodicityName: String
        /**
         * A different JVM name is needed because the property's generated getter would clash with
         * getPeriodicityName().
         */
        @JvmName("periodicityNameValue") get() = getPeriodicityName()

    /**
     * Decrypts the PERIODICIDAD argument and maps "13" and "14" to their names; any other result,
     * including an unknown code, gives "semanal".
     */
    fun getPeriodicityName(): String {
        when (AesBase64Cipher.decryptTrimmed(requireArguments().getString("PERIODICIDAD"))) {
            "13" -> return "quincenal"
            "14" -> return "mensual"
            else -> return "semanal"
        }
    }

    /**
     * Implemented by the host activity, which receives the plan once accounts are available.
     */
    interface OnPaymentPlanSelectedListener {
        fun onPlanSelected(plan: ClsItemsPlans?)
    }

    /**
     * A host of the wrong type only gets logged, so the fragment still works but never reports a
     * selection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as OnPaymentPlanSelectedListener
        } catch (e: ClassCastException) {
            AppLogger.logException(logTag, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_select_payment_plan, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the view or arguments are missing, so the progress animation runs only
        // after the layout exists.
        if (progressBar != null && arguments != null) {
            Utils.animateProgress(
                progressBar, requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt(
                    "NUM_STEP_PB"
                ), false, false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no arguments were set, so every key read below depends on the
        // caller's Bundle.
        Utils.setStatusBarColor(
            requireActivity(),
            requireArguments().getInt("COLOR_SB"), 0
        )
        // Theme 0 uses the caller-supplied COLOR_TB resource; any other theme uses the fixed dark
        // navbar color.
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), if (BadApplication.themePosition == 0) {
                    requireArguments().getInt(
                        "COLOR_TB"
                    )
                } else {
                    R.color.sds_color_navbar_dark
                }
            )
        )
        val colorPb =
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB"))
        val colorBar =
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        setProgressBarColor(progressBar, colorPb, colorBar)
        tv_title_bar.setText(arguments!!.getString("TITLE_TOOLBAR"))
        txt_tittle_amount.setText(arguments!!.getString("SUBTITTLE"))
        txt_title_step_select_plans.setText(arguments!!.getString("STEP_SELECT_PLANS"))
        tv_subtitle_bar.setVisibility(View.GONE)
        ivCloseToolbar.setImageResource(R.drawable.sds_icons_cerrar)
        rv_pays_plans.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        rv_pays_plans.setLayoutManager(layoutManager)
        // Must come before updatePlans below, which calls notifyDataSetChanged on this adapter.
        adapter = PaymentPlansAdapter(plans, requireContext(), selectedIndex, this)
        rv_pays_plans.setAdapter(adapter)
        ivCloseToolbar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                requireActivity().setResult(Activity.RESULT_CANCELED, Intent())
                requireActivity().finish()
            }
        })
        PaymentPlansAnalytics(requireContext())
            .trackPlanEvent(PaymentPlansEvent.DISPLAY_SELECT_PLANS, trackingId)
        BadApplication.requestManagerFrom(context).sendAppsFlyerEvent(
            TipoFlujo.PLAN_DE_PAGOS,
            OrigenFlujo.NOTIFICACIONES,
            EventoAppsFlyer.PLAN_DE_PAGOS_2
        )
        // Plan type 11 hides the plans flashbar; other types keep it.
        if (requireArguments().getInt("TIPO_PLAN") == 11) {
            ll_flashbar_planes.visibility = View.GONE
        }
        ivInfo.setImageResource(R.drawable.sds_icons_info)
        ivInfo.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_system_info1 else R.color.sds_color_system_info1_dark
            )
        )
        tv_message_plans.setText(getString(R.string.info_finish_plans, requireArguments().getString("PAGO_NORMAL")))
        txt_atraso.setText(requireArguments().getString("ATRASO_CRETIDO"))
        val list = requireArguments().getParcelableArrayList<ClsItemsPlans>(
            "LIST_PAYMENT_PLANS"
        )
        // LIST_PAYMENT_PLANS must be present, and it must be non-empty for the amount lookup at
        // the end of this method.
        updatePlans(list!!)
        rv_pays_plans.addOnItemTouchListener(RecyclerItemClickListener(context,
            rv_pays_plans, object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Layout is frozen while the radio buttons are rewritten. Only holders
                    // currently bound are visited, so off-screen rows are not changed here.
                    rv_pays_plans.setLayoutFrozen(true)
                    for (i in 0 until rv_pays_plans.getAdapter()!!.getItemCount()) {
                        val holder: RecyclerView.ViewHolder? = rv_pays_plans.findViewHolderForAdapterPosition(
                            i
                        )
                        if (holder is PaymentPlansAdapter.PlanViewHolder) {
                            holder.radioButton.setChecked(position == i)
                            if (holder.radioButton.isChecked()) {
                                selectedPlan = plans[i]
                                val amount = selectedPlan!!.importe!!
                                    .replace("$", "")
                                    .replace(",", "").trim()
                                    .toDouble()
                                // A tap passes 0, so the presenter reloads accounts for the new
                                // amount without the button's 1.
                                updateAmount(amount, 0)
                            }
                            if (position == i) {
                                holder.paymentWeekText.requestFocus()
                                // Recorded so applyCheckedPlanAmount can fall back to this plan
                                // when its row has scrolled out of view.
                                selectedIndex = i
                            }
                        }
                        rv_pays_plans.setLayoutFrozen(false)
                    }
                }
            }))
        btnSelectPlans.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passing 1 makes showAccountProducts call onPlanSelected with selectedPlan once
                // accounts exist. If no bound radio button is checked, the plan at selectedIndex
                // is used.
                applyCheckedPlanAmount(1)
                // Tracked after the amount request is sent, whether or not accounts exist.
                PaymentPlansAnalytics(requireContext())
                    .trackPlanEvent(
                        PaymentPlansEvent.BUTTON_DIS_SELECT_PLANS,
                        trackingId
                    )
            }
        })
        // Initial load for the plan at selectedIndex, 0 on first display; this throws if the list
        // is empty.
        val amount = plans[selectedIndex].importe!!
            .replace("$", "")
            .replace(",", "").trim().toDouble()
        updateAmount(amount, 0)
    }

    companion object {
        fun newInstance(): SelectPaymentPlanFragment {
            return SelectPaymentPlanFragment()
        }

        /**
         * Exposes the canonical class name, the same value used as the log tag in onAttach.
         */
        val tag: String
            get() = logTag

        /**
         * canonicalName is non-null for a named top-level class, so the !! cannot fail here.
         */
        private val logTag: String = SelectPaymentPlanFragment::class.java.canonicalName!!
    }
}
