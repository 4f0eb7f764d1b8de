/*
 * Collects the amount to move from the chosen account into a savings product and checks it against
 * the product minimum and the balance. For some product types it also lets the user pick a term
 * and see a simulated result before confirming to the host activity. The Bundle arguments read in
 * onCreateView set typeProduct, which steers most branches. The amount field's TextWatcher and
 * editor action feed validateAmount, which toggles the continue button, the flash bar and the term
 * spinner, while choosing a term calls simulateInvestment to request rates or a quote from the
 * presenter. onRatesLoaded and onSimulationResult store the returned values, and onClick
 * revalidates and hands them to the activity's SavingViewOnClickChangeFragment callback.
 */
package mx.com.dradatro.bancadigital.savings.presentation.fragments

import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.animation.slideDownAndHide
import ObmeVia.animation.slideUpAndShow
import ObmeVia.crypto.decryptTrimmed
import ObmeVia.format.formatUsdCurrency
import ObmeVia.format.maskAccountLast4
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.formatters.applyRate
import ObmeVia.benefits2.formatTerm as buildTermItems
import ObmeVia.benefits2.formatTerm as cleanDescription
import ObmeVia.formatters.encodeValue
import ObmeVia.benefits2.formatTerm as formatTermLabel
import ObmeVia.benefits2.formatToShow
import ObmeVia.formatters.normalizeAmount
import ObmeVia.benefits2.cleanAmountToDouble as parseAmount
import ObmeVia.benefits2.formatAmountAlnova as toRawAmount
import ObmeVia.views.SavingsDetailView as SavingView
import ObmeVia.savings.SavingsView.SavingsViewOnClickChangeFragment as SavingViewOnClickChangeFragment
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.ATradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentAnalytics
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.presentation.presenter.SavingsDetailPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Is the SavingView bound to the ThirtyInch presenter from providePresenter. It also registers
 * itself as the click, spinner-selection, text-watcher and editor-action listener, and those
 * listener methods all lead into validateAmount or simulateInvestment.
 */
class AmountSavingFragment : TiFragment<SavingsDetailPresenter, SavingView>(), SavingView, View.OnClickListener, AdapterView.OnItemSelectedListener, TextWatcher, TextView.OnEditorActionListener {

    companion object {
        /**
         * Built from the canonical class name plus a suffix; getTag returns the same string.
         */
        val TAG = AmountSavingFragment::class.java.canonicalName+ "ASF"
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Set in onAttach from the host activity, which must implement
     * SavingViewOnClickChangeFragment; onClick passes confirmed amounts and term data to it.
     */
    private lateinit var callback : SavingViewOnClickChangeFragment
    /**
     * Replaced by a new instance on each showLoadingDialog, so hideLoading dismisses only the
     * latest one, and calling it before any dialog was created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingDialog : LoadingDialogFragment
    private lateinit var accountProduct: AccountProduct
    /**
     * Product type from the arguments; it is -1 until onCreateView runs. Values 0 to 4 select the
     * validation, tracking and confirmation branches, and validateAmount returns false for any
     * other value.
     */
    private var typeProduct = -1
    private lateinit var productName : String
    /**
     * Minimum amount for the product, compared with every amount that validateAmount checks.
     */
    private var amountRequired: Double = 0.0
    /**
     * Fixed term options for types 2 and 3, given directly to the spinner adapter.
     */
    private lateinit var listPaymentsTerms : List<ClsItemsAdapter>
    /**
     * rateGene, gatNominal, gatReal and performance are filled by onRatesLoaded or
     * onSimulationResult and passed to onSavingConfirmed; reading one that was never set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rateGene: String
    private lateinit var gatNominal: String
    private lateinit var gatReal: String
    private lateinit var performance: String
    /**
     * Spinner source for type 4: a single placeholder with id -1 until populateTerms fills it with
     * the loaded terms.
     */
    private var termItems: MutableList<ClsItemsAdapter> = mutableListOf()
    /**
     * Id of the chosen term; empty means no term, which onClick rejects for types 2 to 4.
     */
    private var selectedTermId = ""
    /**
     * Description of the chosen term; for type 4 it is also compared with previousTermId.
     */
    private var descriptionDays = ""
    /**
     * Last amount given to validateAmount, stored even when that amount fails.
     */
    private var amountSent = 0.0
    private var sendingAllowed = true
    /**
     * previousAmount and previousTermId hold the amount and term of the last type 4 confirmation;
     * the sentinels "0.0" and "0" make hasAmountChanged report a change.
     */
    private var previousAmount: String = "0.0"
    private var previousTermId: String = "0"
    /**
     * withInterest and accountNumber come from onSimulationResult and are forwarded only by the
     * type 4 confirmation.
     */
    private var withInterest = false
    private var accountNumber = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The cast throws if the host does not implement the interface; the exception is only
            // printed.
            callback = activity as SavingViewOnClickChangeFragment
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_amount_saving,container,false)

        // ACCOUNT and LIST_TERM are asserted non-null, so a missing key throws here, while the
        // other keys fall back to defaults.
        arguments?.run {
            accountProduct = this.getParcelable("ACCOUNT")!!
            typeProduct = this.getInt("TYPE_PRODUCT", -1)
            productName = this.getString("NAME_PRODUCT_IDE", "IAP")
            amountRequired = this.getDouble("AMOUNT_REQUIRED", 0.00)
            listPaymentsTerms = this.getParcelableArrayList<ClsItemsAdapter>("LIST_TERM")!!
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar and summary setup look up views and read arguments, so they run here, once
        // the view exists.
        setupToolbar()
        showSummaryStep()
        trackScreenView(typeProduct)

        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            activity?.onBackPressed()
        }

        // Types 2 and 3 start with a disabled spinner over the fixed term list; validateAmount
        // enables it once the amount reaches the minimum.
        when(typeProduct) {
            2, 3 -> {
                requireView().findViewById<Spinner>(R.id.spinner_select_term).onItemSelectedListener = this
                disableTermSpinner()

                requireView().findViewById<Spinner>(R.id.spinner_select_term).adapter = SimpleSpinnerAdapter(requireContext(), listPaymentsTerms)
                refreshSpinner(requireView().findViewById<Spinner>(R.id.spinner_select_term))
            }
            // Type 4 builds its spinner over termItems. On first display hasAmountChanged is true,
            // because previousTermId "0" differs from the empty descriptionDays, so the
            // placeholder is added and the term area is hidden. When the view is recreated after a
            // confirmation with nothing changed, termItems keeps the loaded terms and the term
            // area is shown again.
            4 -> {
                requireView().findViewById<Spinner>(R.id.spinner_select_term).onItemSelectedListener = this

                if(hasAmountChanged()) {
                    termItems.add(ClsItemsAdapter().withIdItem("-1").withLabel(getString(R.string.lbl_spiner_select)))
                }

                requireView().findViewById<Spinner>(R.id.spinner_select_term).adapter = SimpleSpinnerAdapter(requireContext(), termItems)

                updateTermVisibility(hasAmountChanged().not(), true)

                // Caps the typed text at 19 characters for type 4.
                requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).filters = arrayOf(InputFilter.LengthFilter(19))
            }
        }

        if (typeProduct == 4) {
            requireView().findViewById<TextView>(R.id.title_spinner_select_term).text = getString(R.string.lbl_chose_term_iam)
        }

        // Every edit runs afterTextChanged and the keyboard's next action runs onEditorAction;
        // both revalidate the typed amount.
        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).addTextChangedListener(this)
        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setOnEditorActionListener(this)
    }

    /**
     * Sends the screen-view analytics events for the product type; types other than 1 to 4 send
     * nothing, and each call creates new tracker instances.
     */
    fun trackScreenView(typeProduct: Int) {
        when (typeProduct) {
            1 -> {
                PartnerInvestmentAnalytics(requireContext()).trackerPartnerInvEvent(PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_5)
            }
            2 -> {
                ATermInvestmentTrackerImpl(requireContext()).trackerATermInvestmentEvent(ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_3)
                ATermInvestmentTrackerImpl(requireContext()).trackAppEvent(ATermInvestmentTracker.ATermInvEventApp.ON_IAP_TAG_AF_4)
            }
            3 -> {
                TradInvestmentTracker(requireContext()).trackerATermInvestmentEvent(ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_3)
                TradInvestmentTracker(requireContext()).trackAppsFlyerEvent(ATradInvestmentTracker.ATradInvEventApp.ON_IAT_TAG_AF_4)
            }
            4 -> {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_4)
            }
        }
    }

    /**
     * COLOR_SB and COLOR_PB hold colour resource ids that are resolved with
     * ContextCompat.getColor; when there are no arguments, nothing is changed.
     */
    fun setupToolbar() {
        arguments?.run {
            requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE
            Utils.setStatusBarColor(
                requireActivity(), this.getInt("COLOR_SB"), 0
            )
            // COLOR_TB holds a colour resource id and is only used while themePosition is 0.
            requireView().findViewById<ConstraintLayout>(R.id.rootContainer).setBackgroundColor(
                ContextCompat.getColor(requireContext(),
                    if (BadApplication.themePosition == 0) this.getInt("COLOR_TB")
                    else R.color.sds_color_navbar_dark)
            )
            requireView().findViewById<ProgressBar>(R.id.progressBar).setProgressBarColor(
                ContextCompat.getColor(requireContext(), this.getInt("COLOR_SB")),
                ContextCompat.getColor(requireContext(), this.getInt("COLOR_PB"))
            )
            // Falls back to the app name when TITLE_TOOLBAR is absent.
            requireView().findViewById<TextView>(R.id.tv_title_bar).text = this.getString("TITLE_TOOLBAR", getString(R.string.app_name))
            requireView().findViewById<AppCompatImageView>(R.id.ivClose).setImageResource(R.drawable.ic_back_light_icon)
            requireView().findViewById<TextView>(R.id.txt_amount_last_step).visibility = View.VISIBLE
        }
    }

    /**
     * Hides the controls of the current step and shows the source account with its masked number
     * and balance. SUBTITLE_QUESTION is asserted non-null. The continue button gets this fragment
     * as its listener but stays hidden until validateAmount shows it.
     */
    fun showSummaryStep() {
        requireView().findViewById<ImageButton>(R.id.ib_back_last_step).visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(R.id.btn_search_actual_step).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_actual_account_summary).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_title_actual_step).gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        requireView().findViewById<TextView>(R.id.txt_title_actual_step).text = arguments!!.getString("SUBTITLE_QUESTION")!!
        // Scales before truncating, as the validation messages do: amountRequired 1000.75 gives
        // (1000.75 * 100).toInt() = 100075.
        requireView().findViewById<TextView>(R.id.txt_comision).text = getString(R.string.lbl_amount_minimum_iam, (amountRequired * 100).toInt().toString().formatToShow())
        requireView().findViewById<TextView>(R.id.txt_comision).setTextColor(
            ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_text2
            else R.color.sds_color_background3)
        )

        if (BadApplication.themePosition == 0) {
            requireView().findViewById<View>(R.id.v_divider).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.v_divider).visibility = View.INVISIBLE
        }

        requireView().findViewById<TextView>(R.id.txt_title_last_step).text = getString(R.string.lbl_question_to_origin_account_iam)
        requireView().findViewById<TextView>(R.id.txt_account_card_last_step).text = "${accountProduct.description} ${accountProduct.accountNumber.decryptTrimmed().maskAccountLast4()}"
        requireView().findViewById<TextView>(R.id.txt_amount_last_step).text = "${accountProduct.balance.toDouble().formatUsdCurrency().decryptTrimmed()}"
        requireView().findViewById<TextView>(R.id.txt_actual_account_summary).text = String.format(
            getString(R.string.lbl_balance_amount), accountProduct.balance.toDouble().formatUsdCurrency().decryptTrimmed())
        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.GONE
    }

    /**
     * Shows a fixed Spanish notice in the info bar; only the valid type 2 path of validateAmount
     * calls it.
     */
    private fun showPreTaxInfo() {
        requireView().findViewById<LinearLayout>(R.id.ll_available_info).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_icon_left_info).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivIconLeftInfo).setImageResource(R.drawable.ic_info_paytdc)
        requireView().findViewById<TextView>(R.id.tv_flashbar_message_info).text = "Los montos se presentan antes de impuestos."
    }

    /**
     * Revalidates the stored amountSent rather than re-reading the field, then sends the field's
     * raw text to the callback. Each type confirms differently: 0 and 1 need only the amount, 2
     * and 3 also need a selected term, and 4 needs a term and enough balance.
     */
    override fun onClick(view : View) {
        KeyboardUtils.hide(activity!!)

        if (validateAmount(amountSent)) {
            val amount : String = requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).text.toString()
            when (typeProduct) {
                0 -> {
                    callback.onAmountConfirmed(amount)
                }
                1 -> {
                    PartnerInvestmentAnalytics(requireContext()).trackerPartnerInvEvent(PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_6)
                    callback.onAmountConfirmed(amount)
                }
                2 -> {
                    ATermInvestmentTrackerImpl(requireContext()).trackerATermInvestmentEvent(ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_4)
                    // selectedTermId is empty until a non-placeholder item is chosen, and invalid
                    // amounts, resetAmountFields and populateTerms clear it again.
                    if (selectedTermId.isNotEmpty()) {
                        callback.onSavingConfirmed(
                            amount, descriptionDays, selectedTermId, rateGene, gatNominal, gatReal, performance, false, ""
                        )
                    } else {
                        showErrorMessage(getString(R.string.lbl_message_error_no_selected_option_terms))
                    }
                }
                3 -> {
                    TradInvestmentTracker(requireContext()).trackerATermInvestmentEvent(ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_4)
                    if (selectedTermId.isNotEmpty()) {
                        callback.onSavingConfirmed(
                            amount, descriptionDays, selectedTermId, rateGene, gatNominal, gatReal, performance, false, ""
                        )
                    } else {
                        showErrorMessage(getString(R.string.lbl_message_error_no_selected_option_terms))
                    }
                }
                4 -> {
                    // One item is what termItems holds when only the placeholder is loaded.
                    // Instead of confirming, this calls validateAmount with sendCard true, which
                    // starts the term-list request when the amount has changed.
                    if (termItems.size == 1) {
                        validateAmount(amountSent, true)
                    } else {
                        if (selectedTermId.isNotEmpty()) {
                            MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_5)
                            // For type 4 the balance is checked only here, because validateAmount
                            // skips that check for this type.
                            if (hasSufficientBalance(amountSent)) {
                                // Recording the confirmed pair makes hasAmountChanged false until
                                // the amount or term changes, so returning to this screen reuses
                                // the loaded terms and simulation.
                                previousAmount = amountSent.toString()
                                previousTermId = descriptionDays
                                callback.onSavingConfirmed(
                                    amount, descriptionDays, selectedTermId.encodeValue(), rateGene.encodeValue(),
                                    gatNominal, gatReal, performance, withInterest, accountNumber
                                )
                            } else {
                                showErrorMessage(getString(R.string.lbl_error_balance_iam))
                            }
                        } else {
                            showErrorMessage(getString(R.string.lbl_message_error_no_selected_option_terms))
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the chosen term and amount; setting the field to "0" fires afterTextChanged, which
     * validates zero again.
     */
    fun resetAmountFields() {
        performance = ""
        selectedTermId = ""
        amountSent = 0.00

        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setText("0")
        requireView().findViewById<TextView>(R.id.text_view_days_term).text = ""
        requireView().findViewById<MoneyEditText>(R.id.text_view_amount_final_term).setText("")
    }

    fun hasSufficientBalance(amount: Double): Boolean {
        // Both sides are compared with their cents. An amount of 100.99 against a balance of
        // 100.00 does not pass.
        return amount <= accountProduct.balance.toString().toDouble()
    }

    /**
     * True when the amount or term differs from the last type 4 confirmation. Amounts are compared
     * as Double.toString text: after confirming 1500.0, previousAmount is "1500.0", and an
     * amountSent of 1500.5 gives "1500.5", so the result is true.
     */
    fun hasAmountChanged(): Boolean {
        return previousAmount != amountSent.toString() || previousTermId != descriptionDays
    }

    /**
     * Types other than 4 start over when the screen returns; type 4 keeps its fields so
     * hasAmountChanged can skip repeat requests.
     */
    override fun onStop() {
        super.onStop()
        if(typeProduct != 4) {
            resetAmountFields()
        }
    }

    /**
     * Position 0 is the placeholder and hides the simulation and the continue button. Any other
     * position stores the item's id and description, then simulates with amountSent formatted to
     * two decimals, so 1500.5 becomes "1500.50" where the locale uses a dot separator.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        if (i == 0) {
            setSimulatorVisibility(false)

            if (typeProduct == 4) {
                requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.text_view_days_term).visibility = View.GONE
            }
        } else {
            val mValue = adapterView!!.getItemAtPosition(i)
            val id = (mValue as ClsItemsAdapter).idItem
            val montlyDesc = mValue.description
            selectedTermId = id
            descriptionDays = montlyDesc
            val formattedAmount = String.format("%.02f", amountSent)
            simulateInvestment(selectedTermId, formattedAmount)
        }
    }

    /**
     * Locks the term spinner, returns it to the placeholder and clears the simulated amount;
     * validateAmount calls it when a type 2 or 3 amount falls below the minimum.
     */
    fun disableTermSpinner() {
        requireView().findViewById<Spinner>(R.id.spinner_select_term).isEnabled = false
        requireView().findViewById<Spinner>(R.id.spinner_select_term).isClickable = false
        requireView().findViewById<Spinner>(R.id.spinner_select_term).setSelection(0)
        requireView().findViewById<MoneyEditText>(R.id.text_view_amount_final_term).setText("")
    }

    /**
     * Unlocks the spinner and returns it to the placeholder, so a term must be chosen again after
     * each valid edit.
     */
    fun enableTermSpinner() {
        requireView().findViewById<Spinner>(R.id.spinner_select_term).isEnabled = true
        requireView().findViewById<Spinner>(R.id.spinner_select_term).isClickable = true
        requireView().findViewById<Spinner>(R.id.spinner_select_term).setSelection(0)
        requireView().findViewById<MoneyEditText>(R.id.text_view_amount_final_term).setText("")
    }

    // Checks the amount against the account balance and the product's minimum amount
    override fun validateAmount(amount : Double, sendCard : Boolean, resetSpinnerAmount : Boolean): Boolean {
        // Stored first, so onClick sees the last amount even when this call returns false.
        amountSent = amount

        // Type 4 skips the balance check here, and hasSufficientBalance covers it in onClick. For
        // example, with a balance of 500.0, an amount of 600.0 for type 2 fails here and clears
        // selectedTermId.
        if (((amount < 0) || (amount > accountProduct.balance.toDouble())) && typeProduct != 4) {
            requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.GONE
            requireView().findViewById<View>(R.id.include_layout_show_info_term).visibility = View.GONE
            selectedTermId = ""
            val text = getString(R.string.message_error_balance_insufficient)
            showFlashBarError(text)
            requireView().findViewById<LinearLayout>(R.id.ll_available_info).visibility = View.GONE
            return false
        } else {
            hideFlashBar()
            // Shown before the per-type checks; each branch below hides it again when the amount
            // is under the minimum.
            requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.VISIBLE
            when (typeProduct) {
                0, 1 -> {
                    if (amount < this.amountRequired) {
                        val text = getString(R.string.lbl_amount_minimum_iam, (this.amountRequired * 100).toInt().toString().formatToShow())
                        showFlashBarError(text)
                        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.GONE

                        return false
                    } else {
                        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.VISIBLE

                        return true
                    }
                }
                // A valid type 2 amount also shows the pre-tax notice; type 3 follows the same
                // steps without it.
                2 -> {
                    if (amount < this.amountRequired) {
                        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.GONE
                        requireView().findViewById<View>(R.id.include_layout_show_info_term).visibility = View.GONE
                        disableTermSpinner()
                        requireView().findViewById<LinearLayout>(R.id.ll_available_info).visibility = View.GONE
                        val text = getString(R.string.lbl_amount_minimum_iam, (this.amountRequired * 100).toInt().toString().formatToShow())
                        showFlashBarError(text)

                        return false
                    } else {
                        enableTermSpinner()
                        hideFlashBar()
                        showPreTaxInfo()
                        requireView().findViewById<View>(R.id.include_layout_show_info_term).visibility = View.VISIBLE
                        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.VISIBLE

                        return true
                    }
                }
                3 -> {
                    if (amount < this.amountRequired) {
                        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.GONE
                        requireView().findViewById<View>(R.id.include_layout_show_info_term).visibility = View.GONE
                        disableTermSpinner()
                        val text = getString(R.string.lbl_amount_minimum_iam, (this.amountRequired * 100).toInt().toString().formatToShow())
                        showFlashBarError(text)

                        return false
                    } else {
                        enableTermSpinner()
                        hideFlashBar()
                        requireView().findViewById<View>(R.id.include_layout_show_info_term).visibility = View.VISIBLE
                        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.VISIBLE

                        return true
                    }
                }
                4 -> {
                    // Compared as BigDecimal built from each double's decimal text, so 99.99
                    // against a minimum of 100.0 fails.
                    if (amount.toBigDecimal() < this.amountRequired.toBigDecimal()) {
                        val text = getString(R.string.lbl_amount_minimum_iam, (this.amountRequired * 100).toInt().toString().formatToShow())
                        showFlashBarError(text)
                        setSimulatorVisibility(false)
                        // Both outcomes pass show false, so with resetSpinnerAmount true and a
                        // changed amount, the loaded terms are replaced by the placeholder.
                        updateTermVisibility(false, resetSpinnerAmount)

                        return false
                    } else {
                        hideFlashBar()
                        updateTermVisibility(false, resetSpinnerAmount)

                        // onEditorAction and onClick pass sendCard as true; the term list is
                        // requested only then, and only when the amount or term differs from the
                        // last confirmation.
                        if (sendCard && hasAmountChanged()) {
                            startSimulation(amountSent.toString())
                        }

                        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.VISIBLE

                        return true
                    }
                }
                else -> {
                    return false
                }
            }
        }
    }

    /**
     * When nothing has changed since the last type 4 confirmation, the term area is always shown.
     * Otherwise, show true shows it, while show false with resetSpinnerAmount true hides it and
     * empties termItems down to the single placeholder. Show false without a reset changes
     * nothing.
     */
    override fun updateTermVisibility(show: Boolean, resetSpinnerAmount: Boolean) {
        if (hasAmountChanged()) {
            if (show.not() && resetSpinnerAmount) {
                requireView().findViewById<View>(R.id.include_layout_show_info_term).visibility = View.GONE

                termItems.clear()
                termItems.add(ClsItemsAdapter().withIdItem("-1").withLabel(getString(R.string.lbl_spiner_select)))

                refreshSpinner(requireView().findViewById<Spinner>(R.id.spinner_select_term))
            } else if (show) {
                requireView().findViewById<View>(R.id.include_layout_show_info_term).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<View>(R.id.include_layout_show_info_term).visibility = View.VISIBLE
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

    /**
     * Animates the step progress from TOTAL_STEP_PB and NUM_STEP_PB each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()

        view?.findViewById<ProgressBar>(R.id.progressBar)?.let {
            arguments?.run {
                Utils.animateProgress(
                    it, this.getInt("TOTAL_STEP_PB"),
                    this.getInt("NUM_STEP_PB"), false, false
                )
            }
        }
    }

    /**
     * ThirtyInch calls this to create the presenter, and getPresenter then returns it for the
     * loadQuote, loadDetails and loadList requests.
     */
    override fun providePresenter(): SavingsDetailPresenter = SavingsDetailPresenter(SessionDataRepositoryImpl(), context!!)

    /**
     * For type 4, a typed amount whose whole part differs from the last confirmed one resets
     * previousAmount and previousTermId to their sentinels, so the next term choice requests a new
     * quote. Both sides go through toLong, so only whole parts are compared. Every edit then
     * validates the parsed text with resetSpinnerAmount true.
     */
    override fun afterTextChanged(s: Editable?) {
        if(typeProduct == 4){
            if(previousAmount.toDouble().toLong() != requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).text.toString().toRawAmount(typeProduct == 4).toDouble().toLong()){
                previousAmount = "0.0"
                previousTermId = "0"
            }
        }

        validateAmount(requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).text.toString().parseAmount(), resetSpinnerAmount = true)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Type 4 requests a quote unless the amount and term match the last confirmation; in that case
     * it shows the stored gatReal, which onSimulationResult set to the final balance. Other types
     * request rate details for the chosen term.
     */
    fun simulateInvestment(typeInvestment: String, amount: String) {
        if (typeProduct == 4) {
            // cleanDescription, formatTermLabel and buildTermItems are all import aliases of the
            // same formatTerm, so the receiver and arguments decide which overload runs.
            descriptionDays = descriptionDays.cleanDescription()

            if (hasAmountChanged()) {
                MoneyMarketTracker(requireContext()).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_21)
                showLoadingDialog()
                getPresenter().loadQuote(
                    amount.toRawAmount(true),
                    typeInvestment.encodeValue(),
                    descriptionDays.formatTermLabel(false),
                    accountProduct.accountNumber
                )
            } else {
                setSimulatorVisibility(true, getString(R.string.lbl_term_show_amount_iam, descriptionDays), gatReal.normalizeAmount().formatToShow())
            }
        } else {
            showLoadingDialog()
            getPresenter().loadDetails(typeInvestment, amount.toRawAmount(false))
        }
    }

    fun startSimulation(amount: String) {
        // Blocks repeated list requests until populateTerms re-enables sending.
        if (sendingAllowed) {
            sendingAllowed = false
            showLoadingDialog()

            // The amount is the Double.toString text of amountSent, such as "1500.0".
            getPresenter().loadList(amount)
        }
    }

    /**
     * Rebuilds termItems from the loaded list. Only type 4 copies the list in, re-enables sending
     * and resets previousAmount and previousTermId so the next selection gets a quote. A null list
     * leaves just the placeholder, re-enables sending and hides the continue button. In every case
     * the spinner returns to position 0 and selectedTermId is cleared.
     */
    override fun populateTerms(list: List<ClsItemsAdapter>?) {
        termItems.clear()
        if (list != null) {
            if (typeProduct == 4) {
                termItems.addAll(list.buildTermItems(context!!))
                updateTermVisibility(true)
                KeyboardUtils.hide(activity!!)
                sendingAllowed = true
                previousAmount = "0.0"
                previousTermId = "0"
            }
        } else {
            sendingAllowed = true
            termItems.add(ClsItemsAdapter().withIdItem("-1").withLabel(getString(R.string.lbl_spiner_select)))
            requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.GONE
        }

        requireView().findViewById<Spinner>(R.id.spinner_select_term).run {
            refreshSpinner(this)
            this.setSelection(0)
            selectedTermId = ""
        }
    }

    /**
     * The keyboard's next action hides the keyboard and validates with sendCard and
     * resetSpinnerAmount true, which for type 4 can start the term-list request; other actions
     * return false and are not consumed.
     */
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
            KeyboardUtils.hide(activity!!)
            validateAmount(textView.text.toString().parseAmount(), true, true)
            true
        } else {
            false
        }
    }

    /**
     * The spinner's adapter must be a BaseAdapter; callers run this after changing termItems so
     * the spinner redraws.
     */
    fun refreshSpinner(spn: Spinner) {
        (spn.adapter as BaseAdapter).notifyDataSetChanged()
    }

    /**
     * Runs only while the flash bar is on screen, so repeated calls do not replay the slide-out
     * animation.
     */
    fun hideFlashBar() {
        if (requireView().findViewById<LinearLayout>(R.id.include_flashBar).isShown){
            requireView().findViewById<LinearLayout>(R.id.include_flashBar).slideDownAndHide(context)
            requireView().findViewById<LinearLayout>(R.id.include_flashBar).visibility = View.GONE
        }
    }

    /**
     * Both dialog callbacks show the loading dialog and finish the activity with RESULT_OK.
     */
    override fun showDialogMessage(title: String, message: String, folio: String) {
        Utils.showConfirmDialog(fragmentManager!!,
            success = false,
            title = title,
            message = message,
            folio = folio,
            primaryVisible = false,
            primaryText = "",
            secondaryVisible = true,
            secondaryText = getString(R.string.lbl_text_btn_close),
            callbacks = object : DialogCallbacks{
                override fun onShow(dialog: DialogInterface) {
                    showLoadingDialog()
                    closeWithResult()
                    dialog.dismiss()
                }
                override fun onCancel(dialog: Dialog) {
                    showLoadingDialog()
                    closeWithResult()
                    dialog.dismiss()
                }
            })
    }

    /**
     * Stores a type 4 quote: the selected term id doubles as the rate, gatNominal is fixed at "0",
     * gatReal holds the final balance, and performance is interest minus retention, so "120.0" and
     * "20.0" give "100.0". Resetting previousTermId to "0" makes hasAmountChanged true, so
     * choosing a term again requests a new quote.
     */
    override fun onSimulationResult(
        intereses: String,
        retension: String,
        saldoFinal: String,
        hasInterest: Boolean,
        numCuenta: String
    ) {
        rateGene = selectedTermId
        gatNominal = "0"
        gatReal = saldoFinal
        performance = (intereses.toDouble() - retension.toDouble()).toString()
        withInterest = hasInterest
        accountNumber = numCuenta

        setSimulatorVisibility(visible = true,
            description = getString(R.string.lbl_term_show_amount_iam, descriptionDays),
            amount = saldoFinal.normalizeAmount().formatToShow())
        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = View.VISIBLE
        KeyboardUtils.hide(activity!!)
        previousTermId = "0"
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * Closing the alert either way finishes the activity with RESULT_OK.
     */
    override fun showErrorDialog(title: String, message: String) {
        Utils.showAlertDialog(
            requireContext(),
            title,
            message,
            getString(R.string.scanner_action_ok),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                closeWithResult()
            },
            "",
            null,
            DialogInterface.OnCancelListener { dialog ->
                dialog.dismiss()
                closeWithResult()
            })
    }

    /**
     * Stores the rate details and shows the performance applied to the typed amount.
     */
    override fun onRatesLoaded(rate: String, gatNominal: String, gatReal: String, performance: String) {
        this.rateGene = rate
        this.gatNominal = gatNominal
        this.gatReal = gatReal
        this.performance = performance

        showSimulationAmount(performance)
    }

    /**
     * Ends the host activity with RESULT_OK; does nothing once the fragment is detached.
     */
    fun closeWithResult() {
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Applies performance to the normalized amount from the field and shows the result next to the
     * term description.
     */
    fun showSimulationAmount(performance: String) {
        setSimulatorVisibility(visible = true,
            getString(R.string.lbl_term_show_amount_calc, descriptionDays),
            amount = performance.applyRate(requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).text.toString()
                    .normalizeAmount()).normalizeAmount().formatToShow())
    }

    /**
     * A new dialog is created on every call, even when no FragmentManager is available to show it.
     */
    fun showLoadingDialog() {
        loadingDialog = LoadingDialogFragment()
        if (fragmentManager != null) {
            loadingDialog.show(fragmentManager!!, null)
        }
    }

    /**
     * Shows a message with a single OK button that only dismisses, unlike showErrorDialog, which
     * also finishes the activity.
     */
    fun showErrorMessage(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            getString(R.string.scanner_action_ok),
            DismissClickListener,
            "",
            null,
            DismissCancelListener)
    }

    /**
     * Shows or hides the simulation row and the continue button together; ll_simulator becomes
     * INVISIBLE rather than GONE, so its space stays in the layout. The texts are set only when
     * visible, and type 2 also aligns them to opposite edges.
     */
    override fun setSimulatorVisibility(visible: Boolean, description: String, amount: String) {
        requireView().findViewById<TextView>(R.id.text_view_days_term).visibility = if(visible) View.VISIBLE else View.GONE
        requireView().findViewById<MoneyEditText>(R.id.text_view_amount_final_term).visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.btn_continue_amount_saving).visibility = if(visible) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_simulator).visibility = if(visible) View.VISIBLE else View.INVISIBLE

        if(visible){
            if(typeProduct == 2){
                requireView().findViewById<TextView>(R.id.text_view_days_term).textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                requireView().findViewById<MoneyEditText>(R.id.text_view_amount_final_term).textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            }
            requireView().findViewById<TextView>(R.id.text_view_days_term).text = description
            requireView().findViewById<MoneyEditText>(R.id.text_view_amount_final_term).setText(amount)
        }
    }

    /**
     * Fills the flash bar with the alert icon and message, hides its close button, then animates
     * it in.
     */
    fun showFlashBarError(stringRef: String) {
        requireView().findViewById<LinearLayout>(R.id.include_flashBar).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_icon_left).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivFlashbarIcon).setImageResource(R.drawable.ic_alert_icon)
        requireView().findViewById<TextView>(R.id.tv_flashbar_message).text = stringRef
        requireView().findViewById<ImageView>(R.id.btnClose).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.include_flashBar).slideUpAndShow(context)
    }
}
