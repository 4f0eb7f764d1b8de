/*
 * Shows a credit's payment options from the fragment's arguments, lets the user pick one, and
 * reports the choice to the hosting activity through PaymentListener. onViewCreated styles the
 * toolbar and progress bar from colour resource ids in the arguments and wires the close and
 * continue buttons. It then calls loadCreditDetails, which copies the serialized CreditOwnResponse
 * into creditDetails and productOptions and fills the amounts through updatePaymentAmounts.
 * selectOption later changes selectedPosition and the amounts, and the continue button reads that
 * position and the displayed total. Every view lookup goes through findViewCached, whose cache is
 * emptied in onDestroyView.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditown

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.paymentlist.CreditOwnAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.CreditOwnResponse
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OpcionesProductos
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker.PaymentsEvent
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditPresenter as CreditOwnPresenter
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditView as CreditOwnView

class CreditOwnFragment : net.grandcentrix.thirtyinch.TiFragment<CreditOwnPresenter, CreditOwnView>(), CreditOwnView {
    /**
     * At most one loading dialog is referenced at a time, because setLoading dismisses the current
     * one before it creates another.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var adapter: CreditOwnAdapter? = null
    private var listener: PaymentListener? = null
    /**
     * Created on first lookup. A null entry counts as a miss, so an id that was not found is
     * looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * After loadCreditDetails this holds exactly one response, and every reader uses index 0.
     */
    private var creditDetails: MutableList<CreditOwnResponse> = ArrayList()
    /**
     * Several places read index 1 directly, so the response must carry at least two product
     * options.
     */
    private val productOptions: MutableList<OpcionesProductos> = ArrayList()
    /**
     * Selects the amount layout: 1 or 2 show normal totals with savings, 3 shows required totals,
     * and 4 shows plan or required totals. Any other value hides the normal and savings rows.
     */
    private var statusCredit: Int? = 0
    /**
     * Position 0 means no specific option, and it maps to the credit-level totals (selPos -1) in
     * updatePaymentAmounts.
     */
    private var selectedPosition: Int? = 0

    /**
     * The host context must implement this, since onAttach casts the context to it.
     */
    interface PaymentListener {
        fun onPaymentSelected(idOption: Int, amount: String?)

        fun onPaymentConfirmed(
            idProduct: Int,
            paymentPosition: Int,
            statusDelivery: Int,
            amount: String
        )
    }

    /**
     * The view is inflated without attaching it to the container, so the fragment manager can add
     * it itself.
     */
    @SuppressLint("MissingSuperCall")
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_credits_own, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Both guards are needed. The progress bar may be missing from the layout, and getInt
        // returns 0 for a missing step key.
        if ((findViewCached(ViewIds.progressBar) as ProgressBar?) != null && arguments != null) {
            Utils.animateProgress(
                findViewCached(ViewIds.progressBar) as ProgressBar, requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt("NUM_STEP_PB"), false, false
            )
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // COLOR_SB, COLOR_TB and COLOR_PB are colour resource ids, not colour values.
        // requireArguments throws if the fragment was created without arguments.
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
        (findViewCached(ViewIds.cl_toolbar) as ConstraintLayout?)!!.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark
            )
        )
        // The status-bar colour is reused as the first progress-bar colour, so the bar matches the
        // status bar.
        setProgressBarColor(
            findViewCached(ViewIds.progressBar) as ProgressBar,
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )
        (findViewCached(ViewIds.tv_title_bar) as TextView).text = requireArguments().getString("TITLE_TOOLBAR")
        (findViewCached(ViewIds.txt_title_step_creditown) as TextView).text =
            requireArguments().getString("STEP_SELECT_PLANS")
        (findViewCached(ViewIds.tv_subtitle_bar) as TextView).visibility = View.GONE
        (findViewCached(ViewIds.iv_close) as AppCompatImageView).setImageResource(R.drawable.sds_icons_cerrar)
        (findViewCached(ViewIds.iv_close) as AppCompatImageView).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.sds_color_background3)
        )

        (findViewCached(ViewIds.iv_close) as AppCompatImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Result code 0 equals Activity.RESULT_CANCELED, so the caller sees the flow as
                // cancelled.
                requireActivity().setResult(0, Intent())
                requireActivity().finish()
            }
        })

        // Both analytics events fire each time the view is created, not only on the first display.
        CreditPaymentsTracker(requireContext()).trackCreditEvent(PaymentsEvent.ON_DISPLAY_CREDITS)
        BadApplication.requestManagerFrom(requireContext())
            .trackFlowEvent(TipoFlujo.PAGO_DE_CREDITO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.PAGO_DE_CREDITO_1)
        (findViewCached(ViewIds.btn_continue) as Button?)!!.setOnClickListener(object : View.OnClickListener {
            // Chooses between the two callbacks from selectedPosition. Position 0 confirms
            // directly with product id 1 and status 0. Position 1 confirms directly when option 1
            // has fewer than two pedidos. Any other position, or position 1 with two or more
            // pedidos, goes to onPaymentSelected. For example, selecting position 1 when option 1
            // has three pedidos calls onPaymentSelected(1, shownTotal).
            public override fun onClick(v: View?) {
                if (listener != null) {
                    var isNormalPayment = true
                    // Position 1 dereferences productOptions[1].pedidos with !!, so that list must
                    // be non-null whenever option 1 can be selected.
                    if ((selectedPosition != 0
                                && (selectedPosition != 1 || productOptions.get(1).pedidos!!.size >= 2))
                    ) {
                        isNormalPayment = false
                        listener!!.onPaymentSelected(
                            selectedPosition!!,
                            (findViewCached(ViewIds.tv_full_payment_amount) as TextView).text.toString()
                        )
                    }

                    if (isNormalPayment) {
                        listener!!.onPaymentConfirmed(
                            1,
                            selectedPosition!!,
                            0,
                            (findViewCached(ViewIds.tv_full_payment_amount) as TextView).text.toString()
                        )
                    }
                }

                // The continue event is tracked even when no listener is attached.
                CreditPaymentsTracker(requireContext()).trackCreditEvent(
                    PaymentsEvent.ON_BUTTON_CONTINUE_CREDIT
                )
            }
        })

        // Runs after the listeners are set, because it needs the fragment's arguments and the
        // inflated views.
        loadCreditDetails()
    }

    private fun loadCreditDetails() {
        creditDetails.clear()
        // getSerializable returns null when LIST_CREDIT_DETAIL is missing, and the cast to a
        // non-null type then throws.
        creditDetails.addAll(
            listOf<CreditOwnResponse>(
                requireArguments().getSerializable("LIST_CREDIT_DETAIL") as CreditOwnResponse
            )
        )

        productOptions.clear()
        // detalleProductos and opcionesProductos must both be non-null.
        productOptions.addAll(creditDetails[0].detalleProductos!!.opcionesProductos!!)
        statusCredit = requireArguments().getInt("STATUS_CREDIT")
        // On first load selectedPosition is 0, so this shows the credit-level totals (-1).
        updatePaymentAmounts(if ((selectedPosition!! <= 0)) -1 else selectedPosition!!)
        (findViewCached(ViewIds.tv_payment_des) as TextView).text = "Pago " + productOptions.get(
            1
        ).tipoPeriodo!!.lowercase(Locale.getDefault())

        // For these statuses the call repeats the same selection mapping as above. It then hides
        // the normal-payment and savings rows that only statuses 1 and 2 use.
        if ((statusCredit != 1)
            && (statusCredit != 2)
        ) {
            updatePaymentAmounts(if ((selectedPosition!! > 0)) selectedPosition!! else -1)
            (findViewCached(ViewIds.tv_payment_des) as TextView).visibility = View.GONE
            (findViewCached(ViewIds.tv_payment_amount) as TextView).visibility = View.GONE
            (findViewCached(ViewIds.tv_ahorras_des) as TextView).visibility = View.GONE
            (findViewCached(ViewIds.tv_ahorras_amount) as TextView).visibility = View.GONE
            findViewCached(ViewIds.view_separator_credit)!!.visibility = View.GONE
        }

        (findViewCached(ViewIds.rv_creditown) as RecyclerView?)!!.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        (findViewCached(ViewIds.rv_creditown) as RecyclerView?)!!.setLayoutManager(layoutManager)
        // The adapter is given the fragment itself and the status instead of a list of items.
        adapter = CreditOwnAdapter(this, requireContext(), statusCredit!!)
        (findViewCached(ViewIds.rv_creditown) as RecyclerView?)!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    /**
     * selPos -1 reads totals from the credit detail, and any other value indexes productOptions.
     * Statuses 1 and 2 show the normal total and the punctual savings. If digital savings are
     * above zero, the full amount becomes the punctual digital total. Otherwise it becomes the
     * punctual total. Status 3 always shows the required total. Status 4 depends on option 1's
     * product id.
     */
    private fun updatePaymentAmounts(selPos: Int) {
        val creditDetail = creditDetails[0].detalleProductos!!
        if ((statusCredit == 1)
            || (statusCredit == 2)
        ) {
            if (selPos != -1) {
                (findViewCached(ViewIds.tv_payment_amount) as TextView).text = Utils.formatAmountSpans(
                    Utils.formatCurrency(
                        productOptions[selPos].totalPagoNormal!!
                    )
                )
                (findViewCached(ViewIds.tv_ahorras_amount) as TextView).text = Utils.formatAmountSpans(
                    Utils.formatCurrency(
                        productOptions[selPos].ahorroPagoPuntual!!
                    )
                )
                // For example, a savings value of 15.0 shows the digital rows and the flash bar
                // and uses totalPagoPuntualDigital. A value of 0.0 hides them and uses
                // totalPagoPuntual.
                if (productOptions[selPos].ahorroPagoPuntualDigital!! > 0.0) {
                    (findViewCached(ViewIds.tv_ahorras_des_dig) as TextView).setVisibility(View.VISIBLE)
                    (findViewCached(ViewIds.tv_ahorras_des_dig) as TextView).text =
                        TextFormatter.toStyledText(
                            getString(
                                if (BadApplication.themePosition == 0)
                                    R.string.ahorro_digital
                                else
                                    R.string.ahorro_digital_dark
                            )
                        )

                    (findViewCached(ViewIds.tv_ahorras_amount_dig) as TextView).setVisibility(View.VISIBLE)
                    (findViewCached(ViewIds.tv_ahorras_amount_dig) as TextView).text = Utils.formatAmountSpans(
                        Utils.formatCurrency(productOptions[selPos].ahorroPagoPuntualDigital!!)
                    )
                    (findViewCached(ViewIds.tv_full_payment_amount) as TextView).text = Utils.formatAmountSpans(
                        Utils.formatCurrency(productOptions[selPos].totalPagoPuntualDigital)
                    )
                    // The flash bar appears only when a specific option has digital savings.
                    showDigitalSavingsBar()
                } else {
                    (findViewCached(ViewIds.ll_flashbar_dig) as LinearLayout).visibility = View.GONE
                    (findViewCached(ViewIds.tv_ahorras_des_dig) as TextView).visibility = View.GONE
                    (findViewCached(ViewIds.tv_ahorras_amount_dig) as TextView).visibility = View.GONE
                    (findViewCached(ViewIds.tv_full_payment_amount) as TextView).text = Utils.formatAmountSpans(
                        Utils.formatCurrency(productOptions[selPos].totalPagoPuntual)
                    )
                }
            } else {
                (findViewCached(ViewIds.tv_payment_amount) as TextView).text = Utils.formatAmountSpans(
                    Utils.formatCurrency(
                        creditDetail.pagoTotalNormal!!
                    )
                )
                (findViewCached(ViewIds.tv_ahorras_amount) as TextView).text = Utils.formatAmountSpans(
                    Utils.formatCurrency(
                        creditDetail.ahorroPagoPuntual!!
                    )
                )
                // On the credit-level path the digital rows can appear, but the flash bar is
                // hidden unconditionally below.
                if (creditDetail.ahorroPagoPuntualDigital!! > 0.0) {
                    (findViewCached(ViewIds.tv_ahorras_des_dig) as TextView).setVisibility(View.VISIBLE)
                    (findViewCached(ViewIds.tv_ahorras_des_dig) as TextView).text =
                        TextFormatter.toStyledText(
                            getString(
                                if (BadApplication.themePosition == 0)
                                    R.string.ahorro_digital
                                else
                                    R.string.ahorro_digital_dark
                            )
                        )

                    (findViewCached(ViewIds.tv_ahorras_amount_dig) as TextView).setVisibility(View.VISIBLE)
                    (findViewCached(ViewIds.tv_ahorras_amount_dig) as TextView).text = Utils.formatAmountSpans(
                        Utils.formatCurrency(creditDetail.ahorroPagoPuntualDigital!!)
                    )
                    (findViewCached(ViewIds.tv_full_payment_amount) as TextView).text = Utils.formatAmountSpans(
                        Utils.formatCurrency(creditDetail.pagoTotalPuntualDigital)
                    )
                } else {
                    (findViewCached(ViewIds.tv_ahorras_des_dig) as TextView).visibility = View.GONE
                    (findViewCached(ViewIds.tv_ahorras_amount_dig) as TextView).visibility = View.GONE
                    (findViewCached(ViewIds.tv_full_payment_amount) as TextView).text = Utils.formatAmountSpans(
                        Utils.formatCurrency(
                            creditDetail.pagoTotalPuntual
                        )
                    )
                }
                (findViewCached(ViewIds.ll_flashbar_dig) as LinearLayout).visibility = View.GONE
            }

            // The info banner appears for statuses 1 and 2 only on the cutoff day. On other days
            // the whole block is hidden.
            if (isCutoffToday()) {
                (findViewCached(ViewIds.txt_infoprmation) as TextView).text = getString(R.string.day_payment)
            } else {
                (findViewCached(ViewIds.ll_information) as LinearLayout).visibility = View.GONE
            }

            // themePosition 1 selects the dark palette, while 0 selects the light colours elsewhere
            // in this class.
            if (BadApplication.themePosition == 1) {
                (findViewCached(ViewIds.iv_information) as ImageView).setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.sds_color_system_info1_dark)
                )
            }
        } else if ((statusCredit == 3)) {
            (findViewCached(ViewIds.tv_full_payment_amount) as TextView).text = Utils.formatAmountSpans(
                Utils.formatCurrency(
                    if ((selPos == -1))
                        creditDetail.pagototalRequerido!!
                    else
                        productOptions[selPos].totalPagoRequerido!!
                )
            )
            (findViewCached(ViewIds.txt_infoprmation) as TextView).text = getString(R.string.normal_payment)

            if (BadApplication.themePosition == 1) {
                (findViewCached(ViewIds.iv_information) as ImageView).setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.sds_color_system_info1_dark)
                )
            }
        } else if ((statusCredit == 4)) {
            // Product id 999 on option 1 switches both the amount and the info text from required
            // totals to normal (plan) totals.
            if (productOptions.get(1).idProducto == 999) {
                (findViewCached(ViewIds.tv_full_payment_amount) as TextView).text = Utils.formatAmountSpans(
                    Utils.formatCurrency(
                        if ((selPos == -1))
                            creditDetail.pagoTotalNormal!!
                        else
                            productOptions[selPos].totalPagoNormal!!
                    )
                )
            } else {
                (findViewCached(ViewIds.tv_full_payment_amount) as TextView).text = Utils.formatAmountSpans(
                    Utils.formatCurrency(
                        if ((selPos == -1))
                            creditDetail.pagototalRequerido!!
                        else
                            productOptions[selPos].totalPagoRequerido!!
                    )
                )
            }
            (findViewCached(ViewIds.txt_infoprmation) as TextView).text = getString(
                if (productOptions.get(1).idProducto == 999)
                    R.string.plans_payment
                else
                    R.string.required_payment
            )

            if (BadApplication.themePosition == 1) {
                (findViewCached(ViewIds.iv_information) as ImageView).setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.sds_color_system_info1_dark)
                )
            }
        }
    }

    /**
     * Converts 12dp of padding and a 39dp check icon to whole pixels. At a density of 2.0 that
     * gives 24px and 78px, with any fraction truncated by toInt.
     */
    private fun showDigitalSavingsBar() {
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f,
            resources.displayMetrics
        ).toInt()

        (findViewCached(ViewIds.ll_flashbar_dig) as LinearLayout).setPadding(padding, padding, padding, padding)
        (findViewCached(ViewIds.ll_flashbar_dig) as LinearLayout).visibility = View.VISIBLE
        val checkSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 39f,
            resources.displayMetrics
        ).toInt()


        // The check icon is tinted only for the dark theme. In the light theme it keeps the
        // drawable's own colours.
        if (BadApplication.themePosition == 1) {
            (findViewCached(ViewIds.btnCheckDig) as ImageView?)!!.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.sds_color_system_info1_dark)
            )
        }
        (findViewCached(ViewIds.btnCheckDig) as ImageView?)!!.layoutParams.height = checkSize
        (findViewCached(ViewIds.btnCheckDig) as ImageView?)!!.layoutParams.width = checkSize
        (findViewCached(ViewIds.btnCheckDig) as ImageView?)!!.requestLayout()
        (findViewCached(ViewIds.tv_flashbar_dig) as TextView).text = Html.fromHtml(
            getString(
                if (BadApplication.themePosition == 0)
                    R.string.info_pay_dig
                else
                    R.string.info_pay_dig_dark
            )
        )
    }

    /**
     * Records the chosen row, updates every option's isChecked flag, and syncs the radio buttons
     * of bound rows. productOptions must hold at least as many entries as the adapter reports.
     */
    @SuppressLint("RestrictedApi")
    fun selectOption(pos: Int) {
        selectedPosition = pos

        // Only rows whose view holder is currently bound are updated; rows off screen keep their
        // radio state until rebound, but their isChecked flag in productOptions is still updated.
        for (i in 0 until (findViewCached(ViewIds.rv_creditown) as RecyclerView?)!!.adapter!!.getItemCount()) {
            // The flag is set before the holder check, so off-screen rows still get the correct
            // state.
            productOptions[i].isChecked = i == pos
            if ((findViewCached(ViewIds.rv_creditown) as RecyclerView?)!!.findViewHolderForAdapterPosition(i) != null) {
                val viewHolder =
                    (findViewCached(ViewIds.rv_creditown) as RecyclerView?)!!.findViewHolderForAdapterPosition(i) as CreditOwnAdapter.CreditViewHolder
                // Amounts are refreshed only while the chosen row's holder is bound. Position 0
                // maps to credit-level totals, as on first load.
                if (i == pos) {
                    if (pos != 0) {
                        updatePaymentAmounts(pos)
                    } else {
                        updatePaymentAmounts(-1)
                    }
                    viewHolder.radioButton.isChecked = true
                    productOptions[i].isChecked = true
                } else {
                    productOptions[i].isChecked = false
                    viewHolder.radioButton.isChecked = false
                }
            }
        }
    }

    /**
     * Returns the response's own list. Its elements are the same objects held in productOptions,
     * so isChecked changes made by selectOption appear here too.
     */
    fun getOptions(): ArrayList<OpcionesProductos> {
        return creditDetails[0].detalleProductos!!.opcionesProductos!!
    }

    /** The options the list shows, with the checked flags selectOption keeps. */
    fun getLstCreditDetail(): List<OpcionesProductos> = productOptions

    /**
     * ThirtyInch calls this to create the presenter bound to this view.
     */
    override fun providePresenter(): CreditOwnPresenter {
        return CreditOwnPresenter(requireContext(), this)
    }

    // True when the cutoff date of the credit is today.
    fun isCutoffToday(): Boolean {
        var result = false
        try {
            // The month is an abbreviation, so parsing fechaCorte depends on the device's default
            // locale.
            val simpleDateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault())
            val parse =
                simpleDateFormat.parse(creditDetails[0].detalleProductos!!.fechaCorte!!)
            val parse2 = simpleDateFormat.parse(
                simpleDateFormat.format(
                    Date()
                )
            )
            if (parse2 == parse) {
                result = true
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return result
    }

    /**
     * 0 hides the current dialog. 1 replaces it with a new one. Any other value is ignored. The
     * reference is kept after dismissal.
     */
    override fun setLoading(i: Int) {
        if (i == 0) {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
        } else if (i == 1) {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }

            loadingDialog = LoadingDialogFragment()
            loadingDialog!!.show(requireFragmentManager(), null)
        }
    }

    /**
     * If the context does not implement PaymentListener, the error is logged and listener stays
     * null. The continue button then only tracks its event.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as PaymentListener
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Returns null before the view exists or after it is destroyed, and nothing is cached in that
     * case.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Clearing the cache prevents a recreated view from being served views that belong to the
     * destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        /**
         * Uses the canonical class name, which serves as both the log tag and the fragment tag.
         */
        val TAG: String = CreditOwnFragment::class.java.canonicalName!!

        fun getFragmentTag(): String = TAG
    }
}
