/*
 * Runs the amount step of an airtime recharge. It reads the origin account, the chosen contact and
 * the operator from its arguments, and fills one spinner with plain amounts or with packages built
 * from the operator's amounts; a switch can also turn on a recurring charge with frequency and
 * option spinners. onViewCreated wires everything and creates the presenter first, so that
 * initViews can ask it for frequencies, which are taken in through onFrequencyLoaded. On continue,
 * the form is validated and the selected amount is compared with the origin balance: if it fits, a
 * ServicesTA goes with the amount to the host's AmountListener, otherwise the amount goes to the
 * presenter. showAccounts can list other origin accounts, and picking one rewrites the arguments
 * and hands the current selections onward. The lists amountItems, packageItems and currentItems
 * and the flag amountMode are shared by the setup code and the radio-button handler.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bancadigital.library.SDSContextualAlert
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.OperatorAirtimeData
import mx.com.dradatro.bancadigital.purchase.presentation.AirTimeActivity
import mx.com.dradatro.bancadigital.purchase.presentation.presenter.AmountPresenter
import mx.com.dradatro.bancadigital.purchase.presentation.view.AmountView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.signup.presentation.view.LegalLinks
import mx.com.dradatro.bancadigital.utils.extensions.Alert
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor

import mx.com.dradatro.bazdigitalmovil.R

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.tooltip.TooltipBuilder
import ObmeVia.format2.StringFormatter
import ObmeVia.recharge3.ServicesTA
import ObmeVia.airtime.AirtimeFormView

class AmountFragment : Fragment(), AmountView, View.OnClickListener, SDSContextualAlert.OnAlertClickListener {

    /**
     * Implemented by the host, which onAttach picks up. It receives the chosen amount item, the
     * built ServicesTA and the last frequency response, which is still null if frequencies have
     * not arrived.
     */
    interface AmountListener {
        fun onAmountSelected(adapter: ClsItemsAdapter?, service: ServicesTA, responseFrequency: ResponseFrequency?)
    }

    /**
     * Puts the three required arguments under the keys that onViewCreated reads back with non-null
     * assertions, so each instance needs those keys. The account-list handler rewrites the same
     * three keys.
     */
    companion object Factory {
        private val TAG = AmountFragment::class.java.canonicalName

        fun getTag() = TAG

        fun newInstance(
            mSelectAccountOrigin: AccountProduct,
            contactSelect: ClsItemsDestination,
            operatorAirtimeData: OperatorAirtimeData
        ): AmountFragment {
            // Arguments are set on the new fragment before it is returned, so they are in place by
            // the time onViewCreated runs.
            return AmountFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("ORIGIN_ACCOUNT_SELECT", mSelectAccountOrigin)
                bundle.putParcelable("CONTACT_SELECT", contactSelect)
                bundle.putParcelable("COMPANY_SELECT", operatorAirtimeData)
                arguments = bundle
            }
        }
    }

    /**
     * Assigned by createPresenter in onViewCreated and null before that; every use goes through a
     * safe call.
     */
    private var presenter: AmountPresenter? = null
    /**
     * The dialog last shown by showDisplayView; a new one replaces it on each LOADING_VIEW, after
     * the old one is dismissed.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Assigned only when the host implements AmountListener; while it is null, selections reach no
     * one.
     */
    private var listener: AmountListener? = null

    /**
     * Last response given to onFrequencyLoaded, passed on unchanged to the listener.
     */
    private var responseFrequency: ResponseFrequency? = null

    //Amounts Data
    private var amountItems: ArrayList<ClsItemsAdapter> = ArrayList()
    /**
     * Package entries come only from amounts with addons. Their placeholder (key -1) is added
     * together with the first package, so a size above zero means at least one package exists.
     */
    private var packageItems: ArrayList<ClsItemsAdapter> = ArrayList()
    /**
     * Backing list of the amount spinner. The radio handler clears it and refills it from
     * amountItems or packageItems, then sets a new adapter.
     */
    private var currentItems: ArrayList<ClsItemsAdapter> = ArrayList()
    /**
     * True while the spinner shows plain amounts and false while it shows packages; the radio
     * handler checks it so that a click on the mode already active changes nothing.
     */
    private var amountMode : Boolean = true


    /**
     * Only asks for frequencies, and does nothing if createPresenter has not run yet.
     */
    private fun startPresenter() {
        presenter?.loadFrequencies()
    }

    private fun createPresenter() {
        // Needs a context and this view, so it must run after attach; onViewCreated calls it
        // before initViews, which depends on it.
        presenter = AmountPresenter(requireContext(), this)
    }

    /**
     * Shows the recurring-charge switch row, requests frequencies and attaches the switch and
     * terms-link listeners. Each step uses requireView, so it can only run once the view exists.
     */
    private fun initViews() {

        val switchSave: LinearLayout = requireView().findViewById(R.id.ll_switch)
        switchSave.visibility = View.VISIBLE

        startPresenter()
        setupSwitch()
        setupTermsLink()
    }

    /**
     * Uses a single-click listener. Each press first tracks which screen variant was shown, then
     * validates, checks the terms and compares the amount with the balance before building the
     * hand-off.
     */
    private fun setupContinueButton() {
        requireView().findViewById<View>(R.id.btn_continue).singleClickListener {


            // The radio row is visible only when packages exist, so the tracked event tells a
            // screen with packages apart from one with plain amounts only.
            if ((requireView().findViewById(R.id.ll_radios_options) as LinearLayout).visibility == View.VISIBLE){
                AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_12)
            } else {
                AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_14)
            }

            // A failed validation ends the press here; the error labels were handed to
            // validateSelections together with the spinners.
            if(validateForm()) {

                // The terms checkbox is required only when the recurring switch is on; a one-off
                // recharge skips it.
                if (!(requireView().findViewById(R.id.sw_terms) as AppCompatCheckBox).isChecked && (requireView().findViewById(R.id.switch_opt) as Switch).isChecked) {
                    showError(getString(R.string.lbl_accept_terms_conditions_recharge))
                }else {
                    val selectedAmount = (requireView().findViewById(R.id.spn_amount) as Spinner).selectedItem
                    // The item key holds the amount as text from the operator data and is parsed
                    // to Double, e.g. key "100" gives 100.0.
                    val strAmount = (selectedAmount as ClsItemsAdapter).idItem.toDouble()
                    val currentOriginAccount = (requireActivity() as AirTimeActivity).originAccount
                    // The balance is read from the activity's current origin account, which
                    // updateOriginAccount changes when another account is picked in the list. A
                    // missing account or balance throws here.
                    val originBalance = currentOriginAccount?.balance?.toDouble() ?: throw NullPointerException()

                    // An amount equal to the balance is accepted, e.g. 100.0 against 100.0
                    // proceeds.
                    if(strAmount <= originBalance) {

                        // Safe casts are used, so an empty or unexpected selection yields null
                        // instead of a cast failure.
                        val amount: ClsItemsAdapter? = (requireView().findViewById(R.id.spn_amount) as Spinner?)?.selectedItem as? ClsItemsAdapter
                        val frequency: ClsItemsAdapter? = (requireView().findViewById(R.id.spn_frequency) as Spinner).selectedItem as? ClsItemsAdapter
                        val option: ClsItemsAdapter? = (requireView().findViewById(R.id.spn_option) as Spinner).selectedItem as? ClsItemsAdapter

                        val servicesTA = ServicesTA()

                        // domiciliation mirrors the switch. frequencyId and value come from
                        // spinner keys, and concept and description come from spinner labels
                        // passed through normalizeValue.
                        servicesTA.domiciliation = (requireView().findViewById(R.id.switch_opt) as Switch).isChecked
                        servicesTA.frequencyId = frequency?.idItem?.toInt()
                        servicesTA.concept = AirtimeFormView().normalizeValue(frequency?.label)
                        servicesTA.description = AirtimeFormView().normalizeValue(option?.label)
                        // Frequency key 1 forces value 0; any other frequency takes the option
                        // key. Example: frequency 2 with option 15 gives 15, and a missing option
                        // gives null.
                        servicesTA.value =
                            if (frequency?.idItem?.toInt() == 1)
                                0
                            else
                                option?.idItem?.toInt()

                        // The amount item, the built service and the stored frequency response go
                        // to the host together.
                        listener?.onAmountSelected(amount, servicesTA, responseFrequency)
                    } else {
                        // Over-balance case: amount 200.0 against balance 150.0 lands here, and
                        // the presenter is given 200.0.
                        presenter?.validateAmount( ((requireView().findViewById(R.id.spn_amount) as Spinner).selectedItem as ClsItemsAdapter).idItem.toDouble())
                    }

                }
            }
        }
    }

    /**
     * Passes the switch state, the amount, frequency and option spinners, and their three error
     * labels in the same order to validateSelections. Its Boolean result decides whether continue
     * goes on.
     */
    private fun validateForm() =
        AirtimeFormView(requireContext())
            .validateSelections(
                (requireView().findViewById(R.id.switch_opt) as Switch).isChecked,
                requireView().findViewById(R.id.spn_amount),
                requireView().findViewById(R.id.spn_frequency),
                requireView().findViewById(R.id.spn_option),
                requireView().findViewById(R.id.txv_error_spn),
                requireView().findViewById(R.id.txv_error_frequency),
                requireView().findViewById(R.id.txv_error_option)
            )

    /**
     * Turning the switch on shows the frequency step and the terms controls. Turning it off resets
     * the frequency and option spinners to position 0 and hides the option spinner, so a later
     * continue reads the first entries rather than earlier choices. The checkbox, its label and
     * the notice become INVISIBLE and keep their space, while the rest become GONE.
     */
    private fun setupSwitch() {
        (requireView().findViewById(R.id.switch_opt) as Switch).setOnCheckedChangeListener { button, onSwitch ->
            if(onSwitch) {
                (requireView().findViewById(R.id.include_step_frequencies) as View).visibility = View.VISIBLE
                (requireView().findViewById(R.id.sw_terms) as AppCompatCheckBox).visibility = View.VISIBLE
                (requireView().findViewById(R.id.txv_term_group) as TextView).visibility = View.VISIBLE
                (requireView().findViewById(R.id.constraint_layout_notice_terms) as ConstraintLayout).visibility = View.VISIBLE
                (requireView().findViewById(R.id.view_terms) as View).visibility = View.VISIBLE
                (requireView().findViewById(R.id.txv_term_text) as TextView).visibility = View.VISIBLE
            } else {
                (requireView().findViewById(R.id.spn_frequency) as Spinner).setSelection(0)
                (requireView().findViewById(R.id.spn_option) as Spinner).setSelection(0)
                (requireView().findViewById(R.id.spn_option) as Spinner).visibility = View.GONE
                (requireView().findViewById(R.id.include_step_frequencies) as View).visibility = View.GONE
                (requireView().findViewById(R.id.sw_terms) as AppCompatCheckBox).visibility = View.INVISIBLE
                (requireView().findViewById(R.id.txv_term_group) as TextView).visibility = View.INVISIBLE
                (requireView().findViewById(R.id.constraint_layout_notice_terms) as ConstraintLayout).visibility = View.INVISIBLE
                (requireView().findViewById(R.id.view_terms) as View).visibility = View.GONE
                (requireView().findViewById(R.id.txv_term_text) as TextView).visibility = View.GONE
            }
        }
    }

    /**
     * Opens the automatic-charge legal link in HtmlViewerActivity with the domiciliation hint as
     * title. The launch sits inside the block given to Utils.runDelayed, and
     * FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    private fun setupTermsLink() {
        requireView().findViewById<View>(R.id.txv_term_group).singleClickListener {
            Utils.runDelayed(requireContext()) {
                val link = LegalLinks.links.automaticChargeUrl
                val title = requireContext().resources.getString(R.string.lbl_hint_demand_domiciliation_recharge)
                val intent = Intent(requireContext(), HtmlViewerActivity::class.java).apply {
                    this.putExtra(HtmlViewerActivity.titleExtraKey, title)
                    this.putExtra(HtmlViewerActivity.urlExtraKey, link)
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
        }
    }

    // Shows the tooltip and "Paquete" label in package mode, "Monto" otherwise
    private fun toggleDescription() {
        // It never switches mode. It only brings the label and tooltip in line with amountMode,
        // which keeps its value on this instance when the view is recreated.
        if (!amountMode) {
            (requireView().findViewById(R.id.packageTooltip) as AppCompatImageView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.txv_desc_spn) as TextView).text = "Paquete"
            amountMode = false
        } else {
            (requireView().findViewById(R.id.packageTooltip) as AppCompatImageView).visibility = View.GONE
            (requireView().findViewById(R.id.txv_desc_spn) as TextView).text = "Monto"
            amountMode = true
        }
    }

    /**
     * Keeps the response for the listener, then builds an AirtimeFormView around the frequency and
     * option spinners, the frequency label, the details container and the two error labels. The
     * instance is not kept, so all its effect comes from its constructor acting on those views.
     */
    override fun onFrequencyLoaded(responseFrequencies: ResponseFrequency) {
        responseFrequency = responseFrequencies
        AirtimeFormView(
            requireContext(),
            frequencies = responseFrequencies.frecuencia,
            frequencySpinner = requireView().findViewById(R.id.spn_frequency),
            optionSpinner = requireView().findViewById(R.id.spn_option),
            messageText = requireView().findViewById(R.id.txv_frequency_label),
            container = requireView().findViewById(R.id.rl_frequency_details),
            subtitleLabel = requireView().findViewById(R.id.txv_error_frequency),
            footerLabel = requireView().findViewById(R.id.txv_error_option)
        )
    }

    /**
     * LOADING_VIEW dismisses any dialog still held before showing a new one, so this method keeps
     * only one dialog of its own on screen. FORM_VIEW only dismisses, and other values are
     * ignored.
     */
    override fun showDisplayView(displayView: AmountView.DisplayView) {
        when (displayView) {
            AmountView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            AmountView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(requireActivity().supportFragmentManager, null)
            }
            else -> { }
        }
    }

    /**
     * Shown as a simple dialog with an empty title and no positive-button listener; continue uses
     * it for the terms message.
     */
    override fun showError(message: String) {
        showSimpleDialog(
            "",
            message,
            listenerPositive = null
        )
    }

    /**
     * Both branches set a warning alert about insufficient balance and slide the balance bar up.
     * With accounts, continue is hidden and the list is shown so another origin can be picked;
     * with an empty list only the message changes and the list is hidden. A null list fails the
     * assertion, and the list is cast to ArrayList for AccountsAdapter.
     */
    override fun showAccounts(list: List<AccountProduct>?) {
        val flashBalanceLL = requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available) as LinearLayout
        val sdsFlashMessage = requireView().findViewById<SDSContextualAlert>(R.id.sds_ca_flash)
        sdsFlashMessage.setStatusAlert(Alert.WARNING.value)

        if(list!!.isNotEmpty()) {

            requireView().findViewById<Button>(R.id.btn_continue).visibility = View.GONE
            sdsFlashMessage.setTextTitle("Saldo insuficiente")
            sdsFlashMessage.setTextSubtitle("Elige otra cuenta para continuar.")
            val lvAccounts = requireView().findViewById<ListView>(R.id.lv_accounts_origin)
            lvAccounts.visibility = View.VISIBLE
            val adapterOrigin = AccountsAdapter(requireActivity(), list as ArrayList<AccountProduct>)
            lvAccounts.adapter  = adapterOrigin
        } else {
            sdsFlashMessage.setTextTitle("Saldo insuficiente")
            sdsFlashMessage.setTextSubtitle("Para recargar tiempo aire, asegúrate de contar con saldo suficiente en tus cuentas.")
            val lvAccounts = requireView().findViewById<ListView>(R.id.lv_accounts_origin)
            lvAccounts.visibility = View.GONE
        }
        SlideAnimator.slideUpAndShow(flashBalanceLL, context)
    }

    /**
     * Registered on the alert in onViewCreated. It hides the balance bar and brings back the
     * continue button that showAccounts hid, and leaves the origin account as it is.
     */
    override fun onRightButtonClick(view: View?) {
        val btnContinue = requireView().findViewById<Button>(R.id.btn_continue)
        btnContinue.visibility = View.VISIBLE
        val flashBalanceLL = requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available) as LinearLayout
        SlideAnimator.slideDownAndHide(flashBalanceLL, context)
    }

    /**
     * Any other host leaves listener null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AmountListener) {
            listener = context
        }
    }

    /**
     * Handles the two mode radios and the package tooltip by comparing the clicked ID with the IDs
     * of views found in the current layout. A radio click acts only when it changes mode: it
     * unchecks the other radio, swaps currentItems, sets a new adapter and hides the package
     * details. refreshSpinner runs after every click, whichever branch matched.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            (requireView().findViewById(R.id.rb_amount) as RadioButton).id -> {

                // Acts only if this radio is checked while package mode is active; a second click
                // on the amount radio in amount mode falls through.
                if ((requireView().findViewById(R.id.rb_amount) as RadioButton).isChecked && amountMode.not()) {

                    (requireView().findViewById(R.id.packageTooltip) as AppCompatImageView).visibility = View.GONE
                    (requireView().findViewById(R.id.txv_desc_spn) as TextView).text = "Monto"

                    amountMode = true
                    (requireView().findViewById(R.id.rb_package) as RadioButton).isChecked = false
                    // The contents are replaced while the list object stays the same, and a new
                    // adapter is still set over it.
                    currentItems.clear()
                    currentItems.addAll(amountItems)
                    (requireView().findViewById(R.id.spn_amount) as Spinner).adapter = SimpleSpinnerAdapter(requireActivity(), currentItems)
                    (requireView().findViewById(R.id.rl_details_package) as LinearLayout).visibility = View.GONE
                }
            }
            (requireView().findViewById(R.id.rb_package) as RadioButton).id -> {

                // Same as the amount branch, reversed: it acts only when leaving amount mode.
                if ((requireView().findViewById(R.id.rb_package) as RadioButton).isChecked && amountMode) {

                    (requireView().findViewById(R.id.packageTooltip) as AppCompatImageView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.txv_desc_spn) as TextView).text = "Paquete"

                    amountMode = false
                    (requireView().findViewById(R.id.rb_amount) as RadioButton).isChecked = false
                    currentItems.clear()
                    currentItems.addAll(packageItems)
                    (requireView().findViewById(R.id.spn_amount) as Spinner).adapter = SimpleSpinnerAdapter(requireActivity(), currentItems)
                    (requireView().findViewById(R.id.rl_details_package) as LinearLayout).visibility = View.GONE
                }
            }
            (requireView().findViewById(R.id.packageTooltip) as AppCompatImageView).id -> {

                // themePosition 0 picks the light tooltip style and any other value the dark one;
                // arrow, cancelable and a margin of 48 are set before show.
                TooltipBuilder((requireView().findViewById(R.id.packageTooltip) as AppCompatImageView) , if(BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark).apply {
                    this.setArrow(true)
                    this.setCancelable(true)
                    this.setMargin(48)
                    this.setText(getString(R.string.air_time_package_tooltip))
                }.show()

            }

            else -> {}
        }
        // Called for every click this handler receives, tooltip clicks included.
        presenter?.refreshSpinner(requireView().findViewById(R.id.spn_amount))
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        // Inflated without attaching to the container. Every other lookup goes through
        // requireView, so it only works from onViewCreated until the view is destroyed.
        return inflater.inflate(R.layout.fragment_air_time_amount, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but only when the layout holds the progress bar; the arguments go
        // straight to Utils.animateProgress.
        if (requireView().findViewById<ProgressBar>(R.id.progressBar) != null) Utils.animateProgress(
            requireView().findViewById<ProgressBar>(R.id.progressBar),
            5,
            4,
            false,
            false
        )
    }

    /**
     * The presenter is created before the continue button and initViews, because initViews
     * requests frequencies from it. Header, balance and company texts come from the arguments, the
     * item lists are built once, mode-dependent views are set, and the listeners for the account
     * list, previous step, spinner and radios are attached last.
     */
    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createPresenter()
        setupContinueButton()
        initViews()

        // The contextual alert reports its right-button clicks to onRightButtonClick; the plain
        // flashbar is hidden.
        val flashBalanceMessage = requireView().findViewById<SDSContextualAlert>(R.id.sds_ca_flash) as SDSContextualAlert
        flashBalanceMessage.visibility = View.VISIBLE
        (requireView().findViewById(R.id.ll_flashbar) as LinearLayout).visibility = View.GONE
        flashBalanceMessage.setOnClick(this@AmountFragment)

//        toolbar
        val icBack = requireView().findViewById<AppCompatImageView>(R.id.ic_back)
        // The close icon finishes the whole activity instead of going back a step.
        icBack.setImageResource(R.drawable.sds_icons_cerrar)
        icBack.singleClickListener { requireActivity().finish() }

        val tvTitleBar = requireView().findViewById<TextView>(R.id.tv_title_bar)
        tvTitleBar.text = "Recargar tiempo aire"
        val tvSubtitleBar = requireView().findViewById<TextView>(R.id.tv_subtitle_bar)
        tvSubtitleBar.visibility = View.GONE

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar4, 0)
        (requireView().findViewById(R.id.root_container) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(requireContext(), if(BadApplication.themePosition == 0) R.color.sds_color_secondary3 else R.color.sds_color_navbar_dark))
        val progressBar: ProgressBar = (requireView().findViewById(R.id.progressBar) as ProgressBar)
        progressBar.setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar4), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress4))

        val imageStepHeader : ImageView = (requireView().findViewById(R.id.tooltip_secure_key) as ImageView)
        imageStepHeader.visibility = View.GONE
        (requireView().findViewById(R.id.txt_title_last_step) as TextView).text = "3. ¿De qué compañía?"

        (requireView().findViewById(R.id.btn_search_actual_step) as FloatingActionButton).visibility = View.GONE

        // Each of the three arguments is asserted non-null, so a fragment without them fails here.
        val journeyDataHashMap = requireArguments().getParcelable<ClsItemsDestination>("CONTACT_SELECT")!!

        (requireView().findViewById(R.id.txt_account_card_last_step) as TextView).apply {
            (this.parent as LinearLayout).visibility = View.GONE
            this.text = journeyDataHashMap.title
        }

        (requireView().findViewById(R.id.txt_account_card_des) as TextView).apply {
            this.text = journeyDataHashMap.subtitleOne
            this.visibility = View.VISIBLE
        }

        // Declared var because the account-list handler reassigns it when another origin is
        // picked.
        var selectedOriginAccount = requireArguments().getParcelable<AccountProduct>("ORIGIN_ACCOUNT_SELECT")!!

        (requireView().findViewById(R.id.ll_balance_available) as LinearLayout).visibility = View.VISIBLE
        (requireView().findViewById(R.id.txt_account_balance) as TextView).text = Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(selectedOriginAccount.balance.toDouble())))

        val companyList = requireArguments().getParcelable<OperatorAirtimeData> (
            "COMPANY_SELECT"
        )!!

        (requireView().findViewById(R.id.txt_amount_last_step) as TextView).text = companyList.operatorName

        (requireView().findViewById(R.id.txt_recurrent) as TextView).text = getString(R.string.lbl_hint_enable_recharge)

        (requireView().findViewById(R.id.txv_term_group) as TextView).text = getString(R.string.lbl_hint_demand_domiciliation_recharge)

        (requireView().findViewById(R.id.txv_notice_terms_conditions) as TextView).text = getString(R.string.lbl_notice_terms_and_conditions_recharge)


        // The lists are built only while amountItems is empty, so a view recreated on the same
        // instance keeps the earlier lists, currentItems and amountMode. Example: amounts 50 with
        // no addons and 100 with two addons give amounts [placeholder, "$50 pesos"] and packages
        // [placeholder, "Paquete $100"]. Each key is the amount text, and the placeholder key is
        // -1.
        if(amountItems.size == 0) {
            amountItems = java.util.ArrayList()
            packageItems = java.util.ArrayList()
            amountItems.add(ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1"))
            companyList.amounts.forEach { amount ->
                if (amount.addons == null) {
                    // Amount entries get a detail of three comma parts: sku, typeTopUp and
                    // topUpCode.
                    amountItems.add(
                        ClsItemsAdapter().withLabel("$" + amount.amount + " pesos").withKey(
                            amount.amount
                        ).withDetail(amount.sku + "," + amount.typeTopUp + "," + amount.topUpCode)
                    )
                } else {
                    if (packageItems.size == 0) packageItems.add(
                        ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1")
                    )

                    // Package details add a fourth comma part made of every addon followed by "|",
                    // e.g. "s,t,c,a1|a2|a3|". The spinner listener counts four comma parts to spot
                    // a package, so no part may contain a comma.
                    var detail: String =
                        amount.sku + "," + amount.typeTopUp + "," + amount.topUpCode + ","

                    amount.addons!!.forEach { addOns ->
                        detail += "$addOns|"
                    }
                    packageItems.add(
                        ClsItemsAdapter().withLabel("Paquete $" + amount.amount).withKey(
                            amount.amount
                        ).withDetail(detail)
                    )
                }
            }
            currentItems.clear()
            currentItems.addAll(amountItems)
        }

        // True only when at least one amount had addons, since the package placeholder arrives
        // with the first package.
        val hasPackages = packageItems.size > 0
        (requireView().findViewById(R.id.ll_radios_options) as LinearLayout).visibility = if (hasPackages) View.VISIBLE else View.GONE

        (requireView().findViewById(R.id.txt_title_actual_step) as TextView).text = if(hasPackages) "4. ¿Tipo de recarga?" else "4. ¿Cuánto quieres recargar?"

        // Events 11 and 13 tell the two screen variants apart when the screen is shown; continue
        // sends 12 and 14 for the same split.
        if ((requireView().findViewById(R.id.ll_radios_options) as LinearLayout).visibility == View.VISIBLE){
            AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_11)
        } else {
            AirTimeTrackerImpl(requireContext()).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_13)
        }

        // Runs after the lists so that the label matches amountMode, which is false if the view
        // was recreated in package mode; currentItems then holds packages as well.
        toggleDescription()

        (requireView().findViewById(R.id.spn_amount) as Spinner).adapter = SimpleSpinnerAdapter(requireActivity(), currentItems)

        (requireView().findViewById(R.id.rl_details_package) as LinearLayout).visibility  = if (hasPackages && (requireView().findViewById(R.id.spn_amount) as Spinner).selectedItemPosition > 0 )View.VISIBLE  else View.GONE

        (requireView().findViewById(R.id.lv_accounts_origin) as ListView).setOnItemClickListener { parent, view, position, id ->
            selectedOriginAccount = parent.getItemAtPosition(position) as AccountProduct
            (requireActivity() as AirTimeActivity).updateOriginAccount(selectedOriginAccount)

            // Replaces the arguments of the fragment tagged ContactsFragment.tag with the new
            // origin; the cast throws if no such fragment is in the manager.
            val contactsFragment = requireActivity().supportFragmentManager.findFragmentByTag(ContactsFragment.tag) as ContactsFragment
            contactsFragment.arguments = null
            val contactsBundle = Bundle()
            contactsBundle.putParcelable("ORIGIN_ACCOUNT_SELECT", selectedOriginAccount)
            contactsFragment.arguments = contactsBundle

            // This fragment's own arguments get the new account with the same contact and
            // operator, so a later onViewCreated on this instance reads the new account.
            val bundle = Bundle()
            bundle.putParcelable("ORIGIN_ACCOUNT_SELECT", selectedOriginAccount)
            bundle.putParcelable("CONTACT_SELECT", journeyDataHashMap)
            bundle.putParcelable("COMPANY_SELECT", companyList)
            arguments = bundle

            (requireView().findViewById(R.id.btn_continue) as Button).visibility = View.VISIBLE
            (requireView().findViewById(R.id.txt_account_balance) as TextView).text = Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(selectedOriginAccount.balance.toDouble())))
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available) as LinearLayout, context)

            // Right after the switch, the current selections are built the same way as in continue
            // and sent to the listener, without validateForm or the balance comparison.
            val amount: ClsItemsAdapter? = (requireView().findViewById(R.id.spn_amount) as Spinner?)?.selectedItem as? ClsItemsAdapter
            val frequency: ClsItemsAdapter? = (requireView().findViewById(R.id.spn_frequency) as Spinner).selectedItem as? ClsItemsAdapter
            val option: ClsItemsAdapter? = (requireView().findViewById(R.id.spn_option) as Spinner).selectedItem as? ClsItemsAdapter

            val servicesTA = ServicesTA()

            servicesTA.domiciliation = (requireView().findViewById(R.id.switch_opt) as Switch).isChecked
            servicesTA.frequencyId = frequency?.idItem?.toInt()
            servicesTA.concept = AirtimeFormView().normalizeValue(frequency?.label)
            servicesTA.description = AirtimeFormView().normalizeValue(option?.label)
            servicesTA.value =
                if (frequency?.idItem?.toInt() == 1)
                    0
                else
                    option?.idItem?.toInt()

            listener?.onAmountSelected(amount, servicesTA, responseFrequency)
        }

        (requireView().findViewById(R.id.last_step_layout) as LinearLayout).apply {
            // Tapping the previous-step header pops the back stack.
            singleClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        (requireView().findViewById(R.id.spn_amount) as Spinner?)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Any selection brings continue back and hides the balance bar if it is showing.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    (requireView().findViewById(R.id.btn_continue) as Button).visibility = View.VISIBLE

                    if((requireView().findViewById(R.id.ll_flashbar_balance_available) as LinearLayout).visibility == View.VISIBLE) SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available) as LinearLayout, context)

                    // Only a real item counts: a null selection or the placeholder key -1 hides
                    // the package details.
                    val viewId = parent!!.id
                    if (viewId == R.id.spn_amount && (requireView().findViewById(R.id.spn_amount) as Spinner).selectedItem != null && ((requireView().findViewById(R.id.spn_amount) as Spinner).selectedItem as ClsItemsAdapter).idItem != "-1") {
                        (requireView().findViewById(R.id.txv_error_spn) as TextView).visibility = View.GONE
                        (requireView().findViewById(R.id.spn_amount) as Spinner?)?.background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.sds_corner_spinner else R.drawable.sds_corner_spinner_dark)

                        val adds = ((requireView().findViewById(R.id.spn_amount) as Spinner).selectedItem as ClsItemsAdapter).detail
                        // Four comma parts mark a package entry. Amount entries have three and
                        // leave the details section as it was.
                        if (adds.split(",").size == 4) {
                            val selected = (requireView().findViewById(R.id.spn_amount) as Spinner).selectedItem as ClsItemsAdapter
                            (requireView().findViewById(R.id.rl_details_package) as LinearLayout).visibility = View.VISIBLE
                            // The first addon is split at ":" into a label and an amount; "Precio:
                            // 20" shows "Precio: " followed by 20 run through formatAmountSpans.
                            // The second and third addons fill the messages and validity texts.
                            val cost = TextUtils.concat(SpannableString((selected.detail.split(",")[3].split("|")[0].split(":")[0].trim()) + ": "), Utils.formatAmountSpans(selected.detail.split(",")[3].split("|")[0].split(":")[1].trim()))
                            (requireView().findViewById(R.id.txt_price_desc) as TextView).text = cost
                            (requireView().findViewById(R.id.txt_messages_desc) as TextView).text = selected.detail.split(",")[3].split("|")[1].trim()
                            (requireView().findViewById(R.id.txt_validity_desc) as TextView).text = selected.detail.split(",")[3].split("|")[2].trim()
                        }
                    } else {
                        (requireView().findViewById(R.id.rl_details_package) as LinearLayout).visibility = View.GONE
                    }
                }

                // Nothing-selected leaves every view unchanged.
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        (requireView().findViewById(R.id.rb_amount) as RadioButton).setOnClickListener(this)
        (requireView().findViewById(R.id.rb_package) as RadioButton).setOnClickListener(this)
        (requireView().findViewById(R.id.packageTooltip) as AppCompatImageView).setOnClickListener(this)
    }
}
