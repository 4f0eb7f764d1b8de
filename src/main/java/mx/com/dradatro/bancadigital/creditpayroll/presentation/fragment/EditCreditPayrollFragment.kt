/*
 * Lets the user re-pick a loan amount on a seek bar that steps by 1000 from the argument minimum
 * to the maximum, and choose one of the offered terms from a list. The chosen amount and term are
 * then handed to the host activity as a one-item summary. onCreate reads the arguments and builds
 * the amount ladder; onViewCreated wires the views, list taps and analytics, and for top-up
 * requests loads terms once at the maximum amount. Releasing the seek bar disables it and asks the
 * presenter for terms at that amount; the view-interface methods below then refill the list,
 * update the deposit text, show or dismiss a loading dialog, or show a closing alert. The fields
 * positionRb, seekBarPosition and montoDepositar carry the current selection between these
 * callbacks and the continue button.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ObmeVia.adapter4.PlazosAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.payroll2.PayrollTermsPresenter

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ClsItemsResumeCreditPayroll
import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.CreditPayrollFilterView
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as its own click listener for the close and continue controls and as the seek bar's change
 * listener, so onClick and onProgressChanged receive events from several views.
 */
class EditCreditPayrollFragment : TiFragment<PayrollTermsPresenter, CreditPayrollFilterView>(), CreditPayrollFilterView,
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    companion object {
        /**
         * Set on every summary item built here, so whoever receives the items can tell which
         * screen produced them.
         */
        val TAG = EditCreditPayrollFragment::class.java.canonicalName!!
    }

    /**
     * Both host callbacks stay null if the activity does not implement them, and the later
     * non-null assertions on them then throw.
     */
    private var listener: AmountCreditPayrollFragment.ResumeCreditPayroll? = null
    private var rootInitListener: InformationCreditPayrollFragment.CreditPayrollInit? = null
    /**
     * Rebuilt from scratch on each list tap and on continue, so it holds at most one item at a
     * time.
     */
    private var itemsPays = ArrayList<ClsItemsResumeCreditPayroll>()
    private var plazosAdapter: PlazosAdapter? = null
    /**
     * Index into listTermsFilter of the chosen term; onProgressChanged resets it to 0, so moving
     * the amount falls back to the first term until another one is tapped.
     */
    private var positionRb = 0
    private var dialog: LoadingDialogFragment? = null

    //PARAMETERS
    private var idPayroll: String = ""
    private var myNickNameUser: String = ""
    private var listTermsFilter = ArrayList<Plazos>()
    /**
     * Amount ladder behind the seek bar: each seek bar step maps to one entry. For example, min
     * 3000 and max 10000 give 3000, 4000, … 10000, which is eight entries.
     */
    private var listAmouts = ArrayList<Int>()
    private var amountMax: Int = 1000
    private var amountMin: Int = 1000
    /**
     * Starts at the last ladder index, so the screen opens showing the maximum amount.
     */
    private var seekBarPosition = 500
    private var idProducto: Int = 1
    /**
     * The string "1" marks a top-up request; any other value is treated as a normal request.
     */
    private var isTopUp: String = "0"
    private var saldoLiquidar: String = "0.0"
    private var montoDepositar: String = "0.0"
    /**
     * Survives view recreation because it lives on the fragment instance, so a banner the user
     * dismissed is not shown again when the view is rebuilt.
     */
    private var bannerClosed = false
    /**
     * onViewCreated runs again whenever the view is recreated; this flag keeps the initial top-up
     * term load to once per fragment instance.
     */
    private var topUpLoanRequested = false

    override fun providePresenter(): PayrollTermsPresenter {
        return PayrollTermsPresenter(context)
    }

    /**
     * Both casts sit in one try block. If the first cast fails, neither callback is set; if only
     * the second fails, listener is set and rootInitListener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as AmountCreditPayrollFragment.ResumeCreditPayroll
            rootInitListener = activity as InformationCreditPayrollFragment.CreditPayrollInit
        } catch (e: ClassCastException) {
            // host activity does not implement the callbacks
        }
    }

    /**
     * Reads NAME_USER, ID_SOLICITUD, LIST_PLAZOS_FILTER_EDIT, SALDO_LIQUIDAR and MONTO_DEPOSITAR
     * with non-null assertions, so a missing key throws here. ID_PRODUCT defaults to 1, and
     * IS_TOP_UP keeps "0" when absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            amountMin = requireArguments().getInt("AMOUNT_MIN")
            amountMax = requireArguments().getInt("AMOUNT_MAX")
            idProducto = requireArguments().getInt("ID_PRODUCT", 1)
            myNickNameUser = requireArguments().getString("NAME_USER")!!
            idPayroll = requireArguments().getString("ID_SOLICITUD")!!
            listTermsFilter = requireArguments().getParcelableArrayList<Plazos>("LIST_PLAZOS_FILTER_EDIT")!!
            isTopUp = requireArguments().getString("IS_TOP_UP", isTopUp)
            saldoLiquidar = requireArguments().getString("SALDO_LIQUIDAR")!!
            montoDepositar = requireArguments().getString("MONTO_DEPOSITAR")!!
            listAmouts.clear()
            // Only multiples of 1000 above the minimum are added. With min 3000 and max 9500 the
            // ladder stops at 9000, so the maximum itself is never offered.
            for (i in amountMin..amountMax step 1000) {
                listAmouts.add(i)
            }
            // With the eight-entry example this gives 7, the index of 10000.
            seekBarPosition = listAmouts.size.minus(1)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_creditpayroll, container, false)
    }

    /**
     * Needs the ladder filled by onCreate. max is set before progress so the position is not
     * clamped to the previous range. The listener is attached only after progress is set, so the
     * initial positioning does not call onProgressChanged and reset positionRb.
     */
    private fun setupViews() {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(this)
        requireView().findViewById<SeekBar>(ViewIds.sbEditAmount).max = listAmouts.size - 1
        requireView().findViewById<SeekBar>(ViewIds.sbEditAmount).progress = seekBarPosition
        requireView().findViewById<TextView>(ViewIds.tvAmountMin).text =
            StringFormatter.formatWholeCurrency(amountMin.toDouble())
        requireView().findViewById<TextView>(ViewIds.tvAmountMax).text =
            StringFormatter.formatWholeCurrency(amountMax.toDouble())
        // Whole-currency display, matching formatWholeCurrency, which is used for every amount on
        // this screen.
        requireView().findViewById<MoneyEditText>(ViewIds.tvAmountSelectedMax).decimalDigits = 0
        requireView().findViewById<MoneyEditText>(ViewIds.tvAmountSelectedMax)
            .setText(StringFormatter.formatWholeCurrency(listAmouts[requireView().findViewById<SeekBar>(ViewIds.sbEditAmount).progress].toDouble()))
        requireView().findViewById<SeekBar>(ViewIds.sbEditAmount).setOnSeekBarChangeListener(this)
        updateTitle(listAmouts[requireView().findViewById<SeekBar>(ViewIds.sbEditAmount).progress])
        updatePlazoLabel()
        updateTopUpBanner()
    }

    /**
     * The status bar, toolbar and progress bar colours all come from colour resource ids passed in
     * the arguments. COLOR_TB is used only when themePosition is 0; otherwise a fixed dark navbar
     * colour applies.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB")
                else R.color.sds_color_navbar_dark
            )
        )
        setProgressBarColor(
            requireView().findViewById(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = requireArguments().getString("TITLE_TOOLBAR")
        requireView().findViewById<View>(ViewIds.tvSubtitleBar).visibility = View.GONE
        // Runs before the term list is set up because it only touches the seek bar, labels and
        // banner.
        setupViews()
        requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays).isNestedScrollingEnabled = false
        val manager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays).layoutManager = manager
        // Built on the same listTermsFilter object that showTermOptions later clears and refills
        // in place before notifying the adapter.
        plazosAdapter = PlazosAdapter(listTermsFilter, context, positionRb)
        requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays).adapter = plazosAdapter
        // The tap handling runs through Utils.runWithDelay rather than immediately. It restyles
        // only holders that are currently bound, since findViewHolderForAdapterPosition gives null
        // for rows that are not laid out.
        val itemClickListener = RecyclerItemClickListener(context, requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays), object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                Utils.runWithDelay(context!!) {
                    positionRb = position
                    // Freezes layout while the bound holders are restyled; it is unfrozen at the
                    // end of this block.
                    requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays).isLayoutFrozen = true
                    val itemCount = requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays).adapter!!.itemCount
                    for (i in 0 until itemCount) {
                        val holder = requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays).findViewHolderForAdapterPosition(i)
                        if (holder != null && holder is PlazosAdapter.ItemViewHolder) {
                            // Only the tapped row ends up checked. Its background uses the
                            // selected drawable and the others use the inactive one, each with a
                            // dark variant when themePosition is not 0.
                            holder.radio!!.isChecked = position == i
                            if (holder.radio!!.isChecked) {
                                holder.content!!.setBackgroundResource(
                                    if (BadApplication.themePosition == 0)
                                        R.drawable.sds_corner_radiobutton_selected
                                    else
                                        R.drawable.sds_corner_radiobutton_selected_dark
                                )
                            } else {
                                holder.content!!.setBackgroundResource(
                                    if (BadApplication.themePosition == 0)
                                        R.drawable.sds_corner_radiobutton_inactive
                                    else
                                        R.drawable.sds_corner_radiobutton_inactive_dark
                                )
                            }
                        }
                    }
                    // Pairs the amount now on the seek bar with the tapped term. The category uses
                    // a non-null assertion, so a term whose cat is null throws here.
                    val amount = listAmouts[requireView().findViewById<SeekBar>(ViewIds.sbEditAmount).progress]
                    itemsPays.clear()
                    itemsPays.add(
                        ClsItemsResumeCreditPayroll()
                            .setTitleGroup("Datos del crédito")
                            .setQuotaCount(R.drawable.ic_cn_resumen_blue)
                            .setTopeMaximoPago(amount.toString())
                            .setPlazoPeriodicidad(listTermsFilter[position].plazoPeriodicidad.toString())
                            .setCuota((listTermsFilter[position].cuota).toString())
                            .setIdPeriodicidad((listTermsFilter[position].idPeriodicidad).toString())
                            .setCategory((listTermsFilter[position].cat)!!)
                            .setMontoDepositar(montoDepositar)
                            .setDeudaCreditoActual(saldoLiquidar).setTagFragment(TAG)
                    )
                    requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays).isLayoutFrozen = false
                }
            }
        })
        requireView().findViewById<RecyclerView>(ViewIds.rvAmountPays).addOnItemTouchListener(
            itemClickListener
        )
        // Sends the product-specific screen event selected by idProducto.
        trackView(idProducto)
        if (isTopUp == "1" && !topUpLoanRequested) {
            topUpLoanRequested = true
            // The first argument 6 is the same fixed value passed in onStopTrackingTouch. Terms
            // are requested for amountMax, which matches the seek bar's starting position only
            // when the maximum is a ladder step.
            presenter!!.loadTerms(this, 6, idPayroll, amountMax)
        }
    }

    /**
     * For top-ups, fills the banner with the current debt and the amount to deposit, each
     * formatted as currency. The deposit text uses a separate string for the dark theme, and the
     * flash bar is shown only until the user closes it. For other requests the banner is hidden.
     */
    private fun updateTopUpBanner() {
        if (isTopUp == "1") {
            requireView().findViewById<LinearLayout>(ViewIds.lyTopUp).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.textViewTopUpCredit).text = String.format(resources.getString(R.string.lbl_credit_actually), StringFormatter.formatUsdCurrency(saldoLiquidar.toDouble()))
            requireView().findViewById<TextView>(ViewIds.textViewTopUpDeposit).text = TextFormatter.formatText(
                if (BadApplication.themePosition == 0)
                    String.format(resources.getString(R.string.lbl_to_deposit), StringFormatter.formatUsdCurrency(montoDepositar.toDouble()))
                else
                    String.format(resources.getString(R.string.lbl_to_deposit_dark), StringFormatter.formatUsdCurrency(montoDepositar.toDouble()))
            )
            if (!bannerClosed) showFlashBar()
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.lyTopUp).visibility = View.GONE
        }
    }

    private fun updatePlazoLabel() {
        // The first label is used for two or more terms; the second covers one term and an empty
        // list.
        if (listTermsFilter.size > 1) {
            requireView().findViewById<TextView>(ViewIds.tvPlazoDisponible).text = getString(R.string.lbl_creditpayroll_plazos1)
        } else {
            requireView().findViewById<TextView>(ViewIds.tvPlazoDisponible).text = getString(R.string.lbl_creditpayroll_plazos2)
        }
    }

    /**
     * Amounts below amountMax get one title and amountMax gets the other; with the 3000–10000
     * ladder, only 10000 reaches the else branch. The nickname is lowercased and its first
     * character uppercased, so "ABC DEF" becomes "Abc def".
     */
    private fun updateTitle(monto: Int) {
        if (monto < amountMax) {
            requireView().findViewById<TextView>(ViewIds.tvUserTitle).text =
                if (isTopUp == "1") {
                    getString(R.string.lbl_title_top_up_2)
                } else {
                    getString(R.string.creditpayroll_teprestamos, myNickNameUser.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() })
                }
        } else {
            requireView().findViewById<TextView>(ViewIds.tvUserTitle).text =
                if (isTopUp == "1") {
                    getString(R.string.lbl_title_top_up_1)
                } else {
                    getString(R.string.creditpayroll_teprestamos_hasta, myNickNameUser.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() })
                }
        }
    }

    /**
     * Both the view and the arguments are checked first, so a missing view or missing arguments
     * skips the animation instead of throwing.
     */
    override fun onResume() {
        super.onResume()
        val pb = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        if (pb != null && arguments != null) {
            Utils.animateProgress(pb, requireArguments().getInt("TOTAL_STEP_PB"), requireArguments().getInt("NUM_STEP_PB"), false, false)
        }
    }

    /**
     * Fires on every progress change, whether from the user or set in code after the listener is
     * attached. It only updates the displayed amount and title; terms are reloaded when the drag
     * ends.
     */
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        seekBarPosition = progress
        // The visible term list is not reset here; showTermOptions does that later by moving the
        // adapter selection back to 0.
        positionRb = 0
        requireView().findViewById<MoneyEditText>(ViewIds.tvAmountSelectedMax)
            .setText(StringFormatter.formatWholeCurrency(listAmouts[progress].toDouble()))
        updateTitle(listAmouts[progress])
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    /**
     * The seek bar stays disabled from here until showTermOptions re-enables it, which stops new
     * amounts being chosen while a term request is pending.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        showFilterState(false)
        presenter!!.loadTerms(this, 6, idPayroll, listAmouts[requireView().findViewById<SeekBar>(ViewIds.sbEditAmount).progress])
    }

    /**
     * Product ids 1 to 4 each send their own screen event; any other id sends nothing.
     */
    private fun trackView(id: Int) {
        when (id) {
            1 -> {
                CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollFlowEvent(
                    CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_6,
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    EventoAppsFlyer.CREDITO_NOMINA3,
                    "",
                    "",
                    "",
                    ""
                )
            }
            2 -> CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(
                CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_10
            )
            3 -> CreditEmployeeTrackerImpl(
                requireContext()
            ).trackCreditEmployeeEvent(
                CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_5
            )
            4 -> CreditBienestarTrackerImpl(
                requireContext()
            ).trackCreditBienestarEvent(
                CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_5
            )
        }
    }

    /**
     * Same id mapping as trackView, using the continue-step events.
     */
    private fun trackContinue(id: Int) {
        when (id) {
            1 -> {
                CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEvent(
                    CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_7
                )
            }
            2 -> CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(
                CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_11
            )
            3 -> CreditEmployeeTrackerImpl(
                requireContext()
            ).trackCreditEmployeeEvent(
                CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_6
            )
            4 -> CreditBienestarTrackerImpl(
                requireContext()
            ).trackCreditBienestarEvent(
                CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_6
            )
        }
    }

    /**
     * Only product 4 sends this event, which carries the code received in showLoanSummary.
     */
    private fun trackBienestarEvent(id: Int, code: String) {
        if (id == 4) {
            CreditBienestarTrackerImpl(
                requireContext()
            ).trackCreditBienestarEvent(
                CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_7,
                code
            )
        }
    }

    /**
     * Sent when the summary alert is acknowledged, and only for product 4.
     */
    private fun trackBienestarTagEight(id: Int) {
        if (id == 4) {
            CreditBienestarTrackerImpl(
                requireContext()
            ).trackCreditBienestarEvent(
                CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_8
            )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Replaces the term list contents and moves the adapter selection back to the first row, which
     * matches positionRb after an amount change. It also re-enables the seek bar and refreshes the
     * availability label. plazosAdapter must already exist, so this relies on onViewCreated having
     * run.
     */
    override fun showTermOptions(objects: ArrayList<Plazos>) {
        itemsPays.clear()
        listTermsFilter.clear()
        listTermsFilter.addAll(objects)
        plazosAdapter!!.selectedPosition = 0
        plazosAdapter!!.notifyDataSetChanged()
        showFilterState(true)
        updatePlazoLabel()
    }

    /**
     * 0 dismisses the tracked loading dialog. 1 dismisses any existing one before showing a fresh
     * one, so only one dialog is tracked at a time. Other values are ignored.
     */
    override fun showErrorCode(operation: Int) {
        when (operation) {
            0 -> dialog?.dismiss()
            1 -> {
                dialog?.dismiss()
                dialog = LoadingDialogFragment()
                dialog!!.show(requireFragmentManager(), null)
            }
            else -> {
            }
        }
    }

    override fun showFilterState(enabled: Boolean) {
        requireView().findViewById<SeekBar>(ViewIds.sbEditAmount).isEnabled = enabled
    }

    /**
     * Stores the new amount so later summaries carry it, then rewrites the deposit line. It does
     * not change the banner's visibility.
     */
    override fun showFilterMessage(amountToPay: String) {
        montoDepositar = amountToPay
        requireView().findViewById<TextView>(ViewIds.textViewTopUpDeposit).text = TextFormatter.formatText(
            if (BadApplication.themePosition == 0)
                String.format(resources.getString(R.string.lbl_to_deposit, StringFormatter.formatUsdCurrency(amountToPay.toDouble())))
            else
                String.format(resources.getString(R.string.lbl_to_deposit_dark, StringFormatter.formatUsdCurrency(amountToPay.toDouble())))
        )
    }

    /**
     * Shows the message with the folio on a new line and only a positive button; pressing it
     * dismisses the alert, tracks the product-4 event and ends the flow.
     */
    override fun showLoanSummary(message: String, code: String, folio: String) {
        trackBienestarEvent(idProducto, code)
        Utils.showAlertDialog(
            requireContext(),
            getString(R.string.app_name),
            "$message\nFolio:$folio",
            getString(R.string.scanner_action_ok),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                trackBienestarTagEight(idProducto)
                finishStep()
            },
            "",
            null,
            null
        )
    }

    fun finishStep() {
        // Throws if the host activity did not implement the init callback.
        rootInitListener!!.finishFlow()
    }

    override fun onClick(v: View?) {
        // Tells the controls apart by comparing the clicked id with the ids of the views found in
        // the layout.
        if (v!!.id == requireView().findViewById<Button>(ViewIds.btnContinue).id) {
            trackContinue(idProducto)
            itemsPays.clear()
            // Built from the current seek bar step and positionRb, so listTermsFilter must have an
            // entry at positionRb, and that entry's cat must be non-null.
            itemsPays.add(
                ClsItemsResumeCreditPayroll()
                    .setTitleGroup("Datos del crédito")
                    .setQuotaCount(R.drawable.ic_cn_resumen_blue)
                    .setTopeMaximoPago(listAmouts[requireView().findViewById<SeekBar>(ViewIds.sbEditAmount).progress].toString())
                    .setPlazoPeriodicidad(listTermsFilter[positionRb].plazoPeriodicidad.toString())
                    .setCuota((listTermsFilter[positionRb].cuota).toString())
                    .setIdPeriodicidad((listTermsFilter[positionRb].idPeriodicidad).toString())
                    .setCategory((listTermsFilter[positionRb].cat)!!)
                    .setMontoDepositar(montoDepositar)
                    .setDeudaCreditoActual(saldoLiquidar)
                    .setTagFragment(TAG)
            )
            // Throws if the host activity did not implement the summary callback.
            listener!!.onResumeItemsReady(itemsPays)
        } else if (v.id == requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).id) {
            // Confirmation before leaving: the accept action finishes the whole activity, and the
            // cancel action only closes the alert.
            Utils.showAlertDialog(
                requireContext(),
                "Banco Azteca",
                "¿Estás seguro que quieres cancelar esta solicitud?",
                "ACEPTAR",
                { _, _ -> requireActivity().finish() },
                "CANCELAR",
                { dialogInterface, _ -> dialogInterface.dismiss() },
                null
            )
        }
    }

    /**
     * Converts dp to pixels using the display density; at density 2.0, 12 dp becomes 24 px of
     * padding on every side.
     */
    fun showFlashBar() {
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            resources.displayMetrics
        ).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.llFlashBarContainer).setPadding(
            padding,
            padding,
            padding,
            padding
        )
        requireView().findViewById<LinearLayout>(ViewIds.llFlashBarContainer)
            .setBackgroundResource(if (BadApplication.themePosition == 0) R.color.sds_color_system_info2 else R.color.sds_color_system_info2_dark)

        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE
        val imageView = requireView().findViewById<ImageView>(ViewIds.btnCheck)
        imageView.setImageResource(R.drawable.sds_icons_info)
        imageView.setColorFilter(
            ContextCompat.getColor(
                requireContext(), if (BadApplication.themePosition == 0)
                    R.color.sds_color_system_info1
                else
                    R.color.sds_color_system_info1_dark
            )
        )

        // 39 dp sets the icon to a square of that size; at density 2.0 it is 78 px on each side.
        val height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics)
                .toInt()
        imageView.layoutParams.height = height
        imageView.layoutParams.width = height
        imageView.requestLayout()

        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage)
            .setText(getResources().getString(R.string.lbl_message_button))
        // The continue button is hidden while the flash bar is up, so the user has to close the
        // bar before continuing.
        SlideAnimator.slideUpAndShow(requireView().findViewById(ViewIds.llFlashBar), context)
        requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.btnClose).visibility = View.VISIBLE
        // Closing sets bannerClosed, shows the continue button again and slides the bar away, so
        // updateTopUpBanner does not reopen it.
        requireView().findViewById<ImageView>(ViewIds.btnClose)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    bannerClosed = true
                    requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
                    SlideAnimator.slideDownAndHide(
                        requireView().findViewById<LinearLayout>(ViewIds.llFlashBar),
                        context
                    )
                }
            })
    }
}
