/*
 * Runs the investment calculator screen for product types 2 and 3. onCreate reads the product
 * sheet, minimum amount, term list and account qualifiers from the arguments, and onViewCreated
 * builds the toolbar, contract link, term spinner and benefits list before asking the presenter
 * for the account balance, which arrives through updateAmountMax as amountMax. Picking a term with
 * a valid amount requests the data sheet, and onRatesLoaded stores the returned rates and fills
 * the estimated earnings. Any edit to the amount clears the chosen term, so the user must enter
 * the amount, pick a term, tick the check box and press accept, which validates the amount and
 * hands all values to the host activity's CalculatorViewCallBack.
 */
package mx.com.dradatro.bancadigital.savings.presentation.fragments

import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.views.DataSheetView
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.LoadingView
import ObmeVia.benefits2.AmountFormatter
import ObmeVia.benefits2.BenefitsAdapter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_local_calculator.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.SavingsActivity
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker.InvestmentsEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.TraditionalInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.models.productsheet.BenefitItem
import mx.com.dradatro.bancadigital.savings.data.models.productsheet.ProductSheet
import mx.com.dradatro.bancadigital.savings.presentation.presenter.DataSheetPresenter
import mx.com.dradatro.bancadigital.savings.presentation.presenter.DataSheetPresenterImpl
import mx.com.dradatro.bazdigitalmovil.R
import java.util.Locale

class LocalCalculatorFragment : Fragment(),LoadingView,DataSheetView,
    AdapterView.OnItemSelectedListener, View.OnClickListener, TextWatcher {
    /**
     * Created on first use in onViewCreated; it needs requireContext, so it must not be touched
     * before the fragment is attached.
     */
    private val presenter: DataSheetPresenter by lazy {
        DataSheetPresenterImpl(
            this,
            requireContext()
        )
    }
    /**
     * Set only in onCreate when arguments exist; setupToolbar reads it, so a fragment created
     * without arguments throws UninitializedPropertyAccessException there.
     */
    private lateinit var titleToolbar: String
    /**
     * Holds the idItem of the last non-placeholder term picked in onItemSelected, and is sent to
     * both requestDataSheet and submitCalculation.
     */
    private lateinit var newNameProduct: String
    private lateinit var rateGene: String
    private lateinit var gatNominal: String
    private lateinit var gatReal: String
    private lateinit var performance: String
    /**
     * Replaced by a new dialog on each showLoading; hideLoading dismisses only the latest one and
     * throws if showLoading never ran.
     */
    private lateinit var mLoadingDialog: LoadingDialogFragment
    /**
     * Stays null when the activity does not implement CalculatorViewCallBack, and in that case
     * accept submits nothing.
     */
    private var callback: CalculatorViewCallBack? = null
    private lateinit var productSheet: ProductSheet
    private var benefitsAdapter: BenefitsAdapter? = null
    /**
     * The 10000.00 default only holds without arguments; with arguments onCreate replaces it with
     * AMOUNT_MIN, which falls back to 0.00.
     */
    private var amountMin = 10000.00
    /**
     * Stays 0.00 until updateAmountMax runs. For example, with amountMin 10000 and amountMax still
     * 0, an amount of 15000 fails the range check, is not below the minimum, and lands in the
     * amountMax < amountMin branch of validateSelectedAmount, which closes the screen.
     */
    private var amountMax = 0.00
    /**
     * Position 0 of the term spinner is treated as no term chosen; validateSelectedAmount rejects
     * any amount while this is 0.
     */
    private var selectedIndex = 0
    /**
     * Only 2 and 3 drive the calculator setup, tracking and submission; -1 means the argument was
     * absent.
     */
    private var productType = -1
    private lateinit var listPaymentsTerms: MutableList<ClsItemsAdapter>
    private var accountQualifiers: Array<String> = arrayOf()
    /**
     * Sent as the second argument of submitCalculation, the one named productType in the
     * interface, so the callback gets the term description there.
     */
    private var productDescription: String = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped entirely when arguments are null; otherwise getSerializable and the two !! calls
        // throw if a key is missing or holds another type.
        arguments?.let {
            productType = it.getInt("TYPE_PRODUCT",-1)
            productSheet = it.getSerializable("PRODUCT_SHEET") as ProductSheet
            titleToolbar = productSheet.getTitle()
            amountMin = it.getDouble("AMOUNT_MIN",0.00)
            listPaymentsTerms = it.getParcelableArrayList<ClsItemsAdapter>("ARG_TERMS")!!
            accountQualifiers = it.getStringArray("ACCOUNT_QUALIFIERS")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_local_calculator, container, false)
    }

    /**
     * onAttach runs before onCreate, so the callback is in place before any click. A failed cast
     * is only logged and leaves callback null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            this.callback = this.activity as CalculatorViewCallBack
        } catch (e: Exception) {
            AppLogger.logException(LocalCalculatorFragment::class.java.simpleName,e.message,e.cause)
        }
    }

    /**
     * The text watcher is added after setupProductSheet, so the amount set by fillAmountDefaults
     * does not fire beforeTextChanged and reset the spinner. The balance request runs last and
     * uses the minimum amount already read in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupProductSheet()
        trackTermSelection(productType) // Track term selection
        amount_seek_bar.addTextChangedListener(this)
        btn_calculate_accept.setOnClickListener(this)

        presenter.loadAccountsBalance(
            amount = amountMin,
            accountsQualifiers = accountQualifiers
        )
    }

    fun setupToolbar() {
        linear_subtitulo_toolbar.visibility = View.GONE
        progressBar.visibility = View.GONE
        tv_title_bar.text = titleToolbar
        // themePosition 0 selects the primary colour; any other value selects the dark navbar
        // colour.
        tb_custom_title_toolbar.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        iv_back.setImageResource(R.drawable.sds_icons_cerrar)
        iv_back.setOnClickListener{
            requireActivity().onBackPressed()
        }
    }

    private fun setupProductSheet() {
        tv_title.text = productSheet.getTitle()
        tv_title.visibility = View.GONE
        // The padding spaces are part of the link text, and the span below covers the full length,
        // so they are underlined too.
        val termsAndConditionsLink =
            "     Contrato ${productSheet.getTitle()}     "
        val spannableString = SpannableString(termsAndConditionsLink)
        val underlineSpan = UnderlineSpan()
        spannableString.setSpan(underlineSpan, 0, spannableString.length,0)
        contractTextLink.text = spannableString

        contractTextLink.setOnClickListener(object : View.OnClickListener{
            // The cast assumes the host is SavingsActivity and throws ClassCastException under any
            // other activity.
            override fun onClick(v: View) {
                (activity as SavingsActivity).openContractDialog()
            }
        })

        // Both branches run the same steps. For any productType other than 2 or 3, the amount
        // defaults, spinner and benefits list are never set up, and the views keep their layout
        // state.
        if(productType == 2){
            if(productSheet.isNeedCalculator)
                investment_calculator.visibility = View.VISIBLE
            if(productSheet.isNeedFlashBar) {
                flashbar.visibility = View.VISIBLE
                cal_tv_flashbar_message.text = productSheet.getFlashBarText()
                cal_left_icon.visibility = View.VISIBLE
                cal_left_icon.setImageResource(R.drawable.ic_info_paytdc)
                terms_and_condition_txt.text = TextFormatter.superscript(productSheet.getTermsAndConditionText())
            }

            val tvToolbarTitle: TextView = tv_estimate_returns
            val titleTerms = getString(R.string.estimated_returns_label_term)
            tvToolbarTitle.text = titleTerms

            // This runs before setupTermsSpinner, so the default amount is in place before any
            // term selection can read it.
            fillAmountDefaults()

            setupTermsSpinner()
            setupTermsList(productSheet.getBenefitsList())
        }else if(productType == 3){
            if(productSheet.isNeedCalculator)
                investment_calculator.visibility = View.VISIBLE

            if(productSheet.isNeedFlashBar) {
                flashbar.visibility = View.VISIBLE
                cal_tv_flashbar_message.text = productSheet.getFlashBarText()
                cal_left_icon.visibility = View.VISIBLE
                cal_left_icon.setImageResource(R.drawable.ic_info_paytdc)
                terms_and_condition_txt.text = TextFormatter.superscript(productSheet.getTermsAndConditionText())
            }

            val tvToolbarTitle: TextView = tv_estimate_returns
            val titleTerms = getString(R.string.estimated_returns_label_term)
            tvToolbarTitle.text = titleTerms

            fillAmountDefaults()

            setupTermsSpinner()
            setupTermsList(productSheet.getBenefitsList())
        }
    }

    /*Spinner operations*/
    private fun setupTermsSpinner(){
        val tvToolbarTitle: TextView = title_4_fragment_update_id
        val titleTerms = getString(R.string.terms_spinner)
        tvToolbarTitle.text = titleTerms
        val sbTerms: Spinner = spinner_amount
        sbTerms.adapter = SimpleSpinnerAdapter(requireContext(), listPaymentsTerms)
        // The listener is set after the adapter. If the spinner reports its initial position 0,
        // onItemSelected ignores it.
        refreshSpinner(spinner_amount)
        sbTerms.onItemSelectedListener = this
    }

    fun refreshSpinner(spn: Spinner) {
        val spinnerAdapter = spn.adapter as BaseAdapter
        spinnerAdapter.notifyDataSetChanged()
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        KeyboardUtils.hide(requireActivity())
        selectedIndex = position
        // Position 0 is the placeholder row, so choosing it only records selectedIndex = 0.
        if(position != 0 && (productType == 2 || productType == 3)){
            val mValue = parent!!.getItemAtPosition(position)
            newNameProduct = (mValue as ClsItemsAdapter).idItem
            productDescription = mValue.description
            // The amount is checked only against amountMin here. A passing amount shows the
            // loading dialog and requests the data sheet for the term id with the normalized
            // amount text. A failing one shows the flash bar error and resets the spinner to 0.
            if(checkMinimumAmount(AmountFormatter.parseAmount(amount_seek_bar.text.toString()))){
                showLoading()
                presenter.requestDataSheet(newNameProduct,AmountFormatter.normalizeAmount(amount_seek_bar.text.toString()))
            }
        }


    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }

    /**
     * Checks run in order: no term chosen, in range, below minimum, balance below minimum, above
     * balance. With amountMin 10000 and amountMax 50000, an amount of 8000 gets the minimum error
     * and 60000 gets the maximum error. Only the in-range case returns true.
     */
    private fun validateSelectedAmount(amount: Double): Boolean {
        if (selectedIndex == 0) {
            val message = getString(R.string.lbl_message_error_no_selected_option_terms_new)
            showErrorAlert(message)
            return false
        } else if (amount >= amountMin && amount <= amountMax) {
            return true
        } else if (amount < amountMin) {
            val message = getString(
                R.string.lbl_amount_minimum_iat_iap,
                StringFormatter.formatUsdCurrency(amountMin)
            )
            showFlashBarError(message)
            resetAmountSpinner()
            return false
        } else if (amountMax < amountMin){
            if (productType == 2) {
                val tm = TraditionalInvestmentTracker(
                    requireContext()
                )
                tm.track(InvestmentsEvent.ON_ITPT_TAG_3,"1")

            } else if (productType == 3) {
                val tm = TraditionalInvestmentTracker(
                    requireContext()
                )

                tm.track(InvestmentsEvent.ON_ITPT_TAG_3,"2")
            }

            val message = getString(R.string.not_min_amount_required_iat_iap)
            val acceptTitle = getString(R.string.btn_accept)
            Utils.showMessageDialog(
                fragmentManager = requireActivity().supportFragmentManager!!,
                success = false,
                title = "Lo sentimos",
                message = message,
                folio = "",
                primaryVisible = true,
                primaryText = acceptTitle,
                secondaryVisible = false,
                secondaryText = "",
                callbacks = object : DialogCallbacks{
                    // Both dialog callbacks send tag 4 for the product type, then dismiss the
                    // dialog and finish the host activity.
                    override fun onShow(dialog: DialogInterface) {
                        if(productType == 2){

                            val tm = TraditionalInvestmentTracker(
                                requireContext()
                            )
                            tm.track(InvestmentsEvent.ON_ITPT_TAG_4,"1")


                        }else if(productType == 3){
                            val tm = TraditionalInvestmentTracker(
                                requireContext()
                            )
                            tm.track(InvestmentsEvent.ON_ITPT_TAG_4,"2")

                        }
                        dialog.dismiss()
                        activity!!.finish()
                    }

                    override fun onStart(dialog: Dialog) {
                        if(productType == 2){
                            val tm = TraditionalInvestmentTracker(
                                requireContext()
                            )
                            tm.track(InvestmentsEvent.ON_ITPT_TAG_4,"1")

                        }else if(productType == 3){
                            val tm = TraditionalInvestmentTracker(
                                requireContext()
                            )
                            tm.track(InvestmentsEvent.ON_ITPT_TAG_4,"2")

                        }
                        dialog.dismiss()
                        activity!!.finish()
                    }
                }
            )
            return false
        } else if (amount > amountMax) {
            val message = getString(
                R.string.lbl_amount_max_iam,
                StringFormatter.formatUsdCurrency(amountMax)
            )
            showFlashBarError(message)
            resetAmountSpinner()
        }

        return false
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // The && chain short-circuits, so validation, with its dialogs and spinner reset, runs
            // only for the accept button on product types 2 and 3.
            if (v.id == R.id.btn_calculate_accept && (productType == 2 || productType == 3) && validateSelectedAmount(
                    AmountFormatter.parseAmount(amount_seek_bar.text.toString())
                )
            ) {
                // The check box must be ticked before tracking and submission; otherwise only the
                // terms alert is shown.
                if (investment_check.isChecked) {
                    if (productType == 2) {
                        BadApplication.requestManagerFrom(requireContext())
                            .trackEvent(TipoFlujo.INVERSION, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.INVERSION_AZTECA_PLAZO)
                    } else if (productType == 3) {
                        BadApplication.requestManagerFrom(requireContext())
                            .trackEvent(TipoFlujo.INVERSION, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.INVERSION_AZTECA_TRADICIONAL)
                    }


                    // rateGene, gatNominal, gatReal and performance are lateinit and are set only
                    // in onRatesLoaded, so submission is skipped until the rates have loaded.
                    if (callback != null && this::performance.isInitialized) callback!!.submitCalculation(
                        amount_seek_bar.text.toString(),
                        productDescription,
                        newNameProduct,
                        rateGene,
                        gatNominal,
                        gatReal,
                        performance,
                        isPureAmount = false
                    )
                } else {
                    Utils.showAlertDialog(
                        requireContext(), "",
                        requireContext().getString(R.string.investment_terms_and_condition_message),
                        requireContext().getString(R.string.btn_accept),
                        DialogDismissClickListener,
                        "",
                        null,
                        DialogDismissCancelListener
                    )

                }
            }
        }
    }

    /**
     * Once the balance is below amountMin, the label is hidden, and this method never makes it
     * visible again. For example, with amountMin 10000 and amount 25000, the label shows the
     * available-balance text followed by the formatted 25000.
     */
    override fun updateAmountMax(amount: Double) {
        amountMax = amount
        if(amount >= amountMin){
            minimum_amount_label.text = TextUtils.concat(
                getString(R.string.config_available_balance)+" ",
                Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(amount))
            )
        }else{
            minimum_amount_label.visibility = View.GONE
        }

    }

    private fun hideFlashBar() {
        // The isShown check keeps the slide-down animation from running on a flash bar that is
        // already hidden.
        if (include_flash_bar_saving.isShown) {
            SlideAnimator.slideDownAndHide(include_flash_bar_saving, context)
            include_flash_bar_saving.visibility = View.GONE
        }
    }

    private fun showErrorAlert(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            positiveText = getString(R.string.scanner_action_ok),
            DialogDismissButtonListener,
            negativeText = "",
            negativeListener = null,
            DialogDismissOnCancelListener
        )

    }

    private fun setupTermsList(list: List<BenefitItem>) {
        val rvCalculatorList: RecyclerView = rv_calculator_profit_list
        rvCalculatorList.setHasFixedSize(false)
        rvCalculatorList.layoutManager = LinearLayoutManager(rvCalculatorList.context)
        benefitsAdapter = BenefitsAdapter(list)
        rvCalculatorList.adapter = benefitsAdapter
    }

    private fun fillAmountDefaults(){
        // Locale.ENGLISH forces a dot decimal separator with no grouping, so 10000.0 becomes
        // "10000.00", whatever the device locale.
        val formatAmount = "%.2f".format(Locale.ENGLISH,amountMin)
        amount_seek_bar.setText(formatAmount)
        et_product_earnings_edit_text.setText("0.00")
    }

    private fun updateEstimate(interestRate: String){
        // The estimate is computed from the given rate and the normalized amount text, then
        // normalized again and formatted into the earnings field.
        setAmountText(true,AmountFormatter.formatAmount(AmountFormatter.normalizeAmount(AmountFormatter.calculateEstimate(interestRate, AmountFormatter.normalizeAmount(amount_seek_bar.text.toString())))))
    }

    private fun setAmountText(status: Boolean,dataSet:String){
        if(status){
            et_product_earnings_edit_text.setText(dataSet)
        }
    }

    override fun onRatesLoaded(
        rate: String,
        gatNominal: String,
        gatReal: String,
        performance: String
    ) {
        this.rateGene = rate
        this.gatNominal = gatNominal
        this.gatReal = gatReal
        this.performance = performance
        // The performance value, not rate, is used as the rate for the earnings estimate.
        updateEstimate(performance)
    }

    /**
     * Only the lower bound is checked here; the upper bound against the balance is checked at
     * accept in validateSelectedAmount.
     */
    private fun checkMinimumAmount(amount: Double): Boolean {
        var isValid = false
        if (amount >= amountMin) {
            isValid = true
        } else {
            val message = getString(
                R.string.lbl_amount_minimum_iat_iap,
                StringFormatter.formatUsdCurrency(amountMin)
            )
            showFlashBarError(message)
            resetAmountSpinner()
        }
        return isValid
    }

    /**
     * The close button is hidden, so the flash bar goes away only through hideFlashBar on the next
     * edit of the amount.
     */
    private fun showFlashBarError(message: String){
        KeyboardUtils.hide(requireActivity())
        include_flash_bar_saving.visibility = View.VISIBLE
        ll_icon_left.visibility = View.VISIBLE
        image_leftIcon.setImageResource(R.drawable.ic_alert_icon)
        tv_flashbar_message.text = message

        btnClose.visibility = View.GONE
        SlideAnimator.slideUpAndShow(include_flash_bar_saving, context)
    }

    /**
     * Sets selectedIndex to 0 directly as well as selecting the placeholder row. It also clears
     * the estimate, so a term must be picked again before accept can pass.
     */
    private fun resetAmountSpinner(){
        spinner_amount.isEnabled = true
        spinner_amount.isClickable = true
        spinner_amount.setSelection(0)
        selectedIndex = 0
        et_product_earnings_edit_text.setText("0.00")
    }

    /**
     * Sends tag 1 with "1" for product type 2 and "2" for type 3, and decides by the productType
     * field.
     */
    fun trackTermSelection(type: Int) {
        if (productType == 2) {
            val tm = TraditionalInvestmentTracker(
                requireContext()
            )
            tm.track(InvestmentsEvent.ON_ITPT_TAG_1,"1")
        } else if (productType == 3) {
            val tm = TraditionalInvestmentTracker(
                requireContext()
            )
            tm.track(InvestmentsEvent.ON_ITPT_TAG_1,"2")
        }
    }

    /*Loading operations*/
    override fun showLoading() {
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog.show(requireActivity().supportFragmentManager,null)
    }

    override fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    /*Data sheet*/
    override fun showDialogMessage(title: String, message: String, folio: String) {
    }

    override fun showErrorDialog(title: String, message: String) {
    }

    /**
     * Runs on every change to the amount field, including programmatic setText after the listener
     * is attached. Each change hides the error flash bar and drops the chosen term, which forces a
     * new data sheet request.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        hideFlashBar()
        resetAmountSpinner() // Reset spinner on amount change
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stateless singleton used as the positive-button listener of the terms alert in onClick; it
     * only dismisses the dialog.
     */
    private object DialogDismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * Cancel listener for the same terms alert; it dismisses the dialog when it is cancelled.
     */
    private object DialogDismissCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * Positive-button listener for showErrorAlert; it only dismisses the dialog.
     */
    private object DialogDismissButtonListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * Cancel listener for showErrorAlert; it dismisses the dialog when it is cancelled.
     */
    private object DialogDismissOnCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
        }
    }

    /**
     * Implemented by the host activity and cast in onAttach. It receives the amount text as typed,
     * the term description, the term id and the four rate strings from onRatesLoaded, with
     * isPureAmount always false from this fragment.
     */
    interface CalculatorViewCallBack {
        fun submitCalculation(amountInvested: String, productType: String, productCode: String, rate: String, gatNominal: String,gatReal: String, performance: String, isPureAmount: Boolean)
    }
}
