/*
 * Shows the confirmation summary of an operation: the LIST_RESUME rows, a toolbar, optional
 * reminder switches, legal or balance notices, a shortcut checkbox and an optional adviser-number
 * block. Almost everything comes from keys in the argument Bundle, so arguments must be set before
 * the view is created. Hosts learn the outcome through the nested listener interfaces, which
 * onAttach takes from a host that implements them or which the setters supply. RESUME_FROM, the
 * row caller and TITLE_TOOLBAR choose the analytics events. Adviser numbers are checked here
 * before they go to RegisterN2Presenter or to CreditPaymentListener.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.InputFilter
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import net.grandcentrix.thirtyinch.TiFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.ATradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TraditionalInvestmentTracker
import mx.com.dradatro.bancadigital.signup.presentation.presenter.RegisterN2Presenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDialogView
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.recharge3.ServicesTA
import ObmeVia.employee.EmployeeRequest as AdviserRequest
import android.preference.PreferenceManager
import ObmeVia.paymentorder2.PaymentOrderFragment
import ObmeVia.paymentorder2.ReceivePaymentOrderFragment
import ObmeVia.paymentorder2.SelectAccountFragment
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalyticsV2
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardPaymentsFragment
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardPaymentsFrecuentsFragment
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcancePaymentsActivity
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker.CampaingEvent
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditown.CreditOwnFragment as PayCreditFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker.PaymentsEvent
import mx.com.dradatro.bancadigital.savings.presentation.fragments.AmountSavingFragment
import mx.com.dradatro.bancadigital.savings.presentation.fragments.SavingInstructionsFragment
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui.VaquitaFrecuencyFragment
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui.VaquitaNameFragment
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import ObmeVia.listeners.ResumeAdapter.ResumeActionListener
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityToBazActivity
import mx.com.dradatro.bancadigital.savings.SavingsActivity
import mx.com.dradatro.bancadigital.savings.data.analytics.ATradInvestmentTracker.ATradInvEventApp
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker.InvestmentsEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker.RouletteEvent
import mx.com.dradatro.bancadigital.seguros.analytics.SegurosTracker
import mx.com.dradatro.bancadigital.seguros.analytics.Seguros_Tracker.SeguroEvent
import android.os.Parcelable
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker as RetiroAforeTrackerImpl
import mx.com.dradatro.bancadigital.afore.presentation.RetiroDesempleoAforeActivity
import mx.com.dradatro.bancadigital.bonus.bonusTaz.activity.BonusTazActivity
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTracker
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTrackerImpl
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.CoDiPayActivity
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker
import mx.com.dradatro.bancadigital.credittravel.data.analytics.AnalyticsTravelTracker
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker
import mx.com.dradatro.bancadigital.credittravel.presentation.view.TravelCreditActivity
import mx.com.dradatro.bancadigital.envelopes.EnvelopeListActivity
import mx.com.dradatro.bancadigital.envelopes.EnvelopesActivity
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker as SATATrackerImpl
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcanceActivity
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeActivity
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.ReformulationActivity
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitTrackerImpl
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view.DirectDebitCredimaxActivity
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.DirectDebitTDCActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTrackerImpl
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view.HoldMeActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTrackerImpl
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view.PaymentPlantsActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditothers.PayCreditOthersActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.EasyPayReadQRActivity
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardPaymentTracker
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.OtherCreditsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsOtherTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.SuperMarket
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTracker
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTrackerImpl
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency
import mx.com.dradatro.bancadigital.receivemoney.ReceiverMoneyQRActivity
import mx.com.dradatro.bancadigital.receivemoney.utils.ChargeQRTracker
import mx.com.dradatro.bancadigital.receivemoney.utils.ChargeQRTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui.VaquitaActivity
import mx.com.dradatro.bancadigital.seguros.analytics.Seguros_Tracker
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity
import mx.com.dradatro.bancadigital.socioplus.presentation.view.PlusPartnerActivity
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.PlusPartnerTracker
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.SocioPlusTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import ObmeVia.paymentplans.ResumeAdapter as PaymentPlansResumeAdapter
import ObmeVia.airtime.AirtimeFormView
import ObmeVia.legal.LegalLegendFormatter
import mx.com.dradatro.bancadigital.lendpledge.data.model.LegalLegend
import ObmeVia.tooltip.TooltipBuilder
import android.content.DialogInterface
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog as showMessageDialog
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker.AztecaMasInvestmentEvent

/**
 * Acts as the ThirtyInch view for RegisterN2Presenter through SignUpDialogView, and as the
 * listener for its own widgets. ResumeAdapter rows report back through onResumeAction, the adviser
 * switch through onCheckedChanged and the adviser number field through onEditorAction. Many fields
 * are declared after the methods that use them. Kotlin still runs their initialisers in
 * declaration order during construction, before any lifecycle callback, so this split does not
 * change behaviour.
 */
class ResumeFragment : TiFragment<RegisterN2Presenter, SignUpDialogView>(), SignUpDialogView, ResumeAdapter.ResumeActionListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    /**
     * All three tag forms resolve to the canonical class name. Callers and onResumeAction
     * therefore compare against the same string, whichever accessor they use.
     */
    companion object {
        val TAG = ResumeFragment::class.java.canonicalName

        fun getTag2() = TAG

        /**
         * Returns a fragment with no arguments. The caller must call setArguments, with at least
         * LIST_RESUME, before the fragment is added. onViewCreated reads the Bundle through
         * requireArguments() and reads several keys with !!.
         */
        fun newInstance(): ResumeFragment {
            val fragment = ResumeFragment()
            return fragment
        }

        val fragmentTag = ResumeFragment::class.java.canonicalName

        /**
         * The property fragmentTag already compiles to a JVM getter named getFragmentTag. This
         * function gets the JVM name getFragmentTag2 to avoid a signature clash, and Kotlin code
         * still reaches both by their declared names.
         */
        @JvmName("getFragmentTag2") fun getFragmentTag() = getTag2()

        fun fragmentTag(): String = TAG

    }

    /**
     * Receives the continue action. The main button passes the shortcut checkbox state and the
     * switch_lenddo state. The notify button and the adviser path pass only the checkbox, so the
     * second argument keeps its default false.
     */
    interface ContinueListener {
        fun onContinue(extraBoolean: Boolean = false, extraObject: Boolean? = false)

    /** The summary's continue button; the hosting screens answer it in onContinue. */
    fun onclick_BntResume(isBioAuth: Boolean = false, stateChecked: Boolean? = false) = onContinue(isBioAuth, stateChecked)
  
    }

    /**
     * Called from the toolbar close icon. When no AdviserListener is set, the close icon finishes
     * the activity instead.
     */
    interface AdviserListener {
        fun onClose()
    }

    /**
     * Receives the adviser found by the presenter as employee number, cost centre and display
     * name. Outside flow 9, unchecking the adviser switch sends three empty strings so the host
     * can drop an earlier adviser.
     */
    interface DataListener {
        fun onAdviserData(employeeNumber: String, costCenter: String, adviserName: String)
    }

    /**
     * Both defaults throw UnsupportedOperationException, so a host that implements this interface
     * must override both. The remember-me switch click calls onBack when the switch ends up
     * checked and onAccept when it ends up unchecked. Whether a host implements this interface
     * also gates updateRememberMeSwitch and setRememberMeChecked.
     */
    interface AdviserDialogListener {
        fun onAccept() {
            throw UnsupportedOperationException()
        }
        fun onBack() {
            throw UnsupportedOperationException()
        }
    }

    /**
     * Used by the airtime reminder path of the continue button. The Boolean is the shortcut
     * checkbox state. The ServicesTA carries the reminder settings, or is a fresh ServicesTA when
     * the reminder switch is off.
     */
    interface OnAdviserInfoListener {
        fun onAdviserInfo(someBoolean: Boolean, result: ServicesTA)
    }

    /**
     * Receives (null, false) when IS_CREDIT_PAYMENT_ITEM_EKT is set and the continue button is
     * pressed. In adviser flow 9 it also receives the trimmed adviser number and the adviser
     * switch state, once validateAdvisorNumber accepts the number.
     */
    interface CreditPaymentListener {
        fun onCreditPaymentItem(typeId: String?, isRemind: Boolean)
    }


    /**
     * onAttach assigns resumeListener again when the host context implements ContinueListener, so
     * a value set here before attachment is replaced in that case. Call this after attachment to
     * keep a separate listener.
     */
    fun setResumeListener(onclick: ContinueListener) {
        this.resumeListener = onclick
    }

    private var resultCallback: ResumeAdapter? = null

    private var resumeListener: ContinueListener? = null

    private var adviserDialogListener: AdviserDialogListener? = null

    private var adviserInfoListener: OnAdviserInfoListener? = null

    private var adviserListener: AdviserListener? = null

    private var adviserDataListener: DataListener? = null

    private var numberChangeListener: CreditPaymentListener? = null

    /**
     * Copied in onViewCreated from the hosting activity's intent extra needLogin. It chooses
     * between the two pairs of collect-QR events for the ReceiverMoneyQRActivity summary.
     */
    private var needLogin: Boolean = false

    /**
     * Assigned only in showLoading. hideLoading must not run before the first showLoading, or
     * accessing the uninitialised lateinit throws.
     */
    private lateinit var indeterminateDialog: LoadingDialogFragment

    /**
     * updateRememberMeSwitch sets this to 1 or 0 to mirror whether the reminder was switched on
     * from edit.
     */
    private var pendingAction: Int = 0

    private var adviserRequest: AdviserRequest? = null

    /**
     * The adviser flow chosen by OPTION_FLOW_ADVISER. bindModeView styles the adviser block for 8
     * and 9 and leaves it untouched for any other value.
     */
    private var mode = 0

    var adviserInfoResponse: AdviserInfoResponse? = null
        private set

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Rows of the summary list. onViewCreated replaces them with the LIST_RESUME argument and
     * hands them to whichever adapter it builds.
     */
    private var items: ArrayList<ClsItemsResume> = ArrayList()

    /**
     * Filled from ID_TAG only when an adviser flow is active, and passed to the roulette events.
     */
    private var idTag = ""

    /**
     * Filled from ID_TAG_FRAGMENT. onCheckedChanged compares it with the canonical names of
     * SavingsActivity and PortabilityToBazActivity to add their switch events.
     */
    private var idTagFragment = ""



    /** The adviser flow the caller asked for (OPTION_FLOW_ADVISER) picks how the adviser block looks. */
    private fun initView() {
        // mode drives the one-off layout in bindModeView. onCheckedChanged and
        // validateAdvisorNumber read flowType later. Both hold the same number from here on.
        mode = optionFlowAdviser
        flowType = optionFlowAdviser
        bindModeView()
    }

    /**
     * Only modes 8 and 9 change the layout. For example, OPTION_FLOW_ADVISER 9 turns the adviser
     * switch on, limits the number field to 8 characters and shows its row. A value of 0 leaves
     * the layout as inflated.
     */
    private fun bindModeView() {
        when (mode) {
            8 -> {
                (tg(ViewIds.tv_advisory_question) as TextView).text = String.format("Me ayud\u00f3 un asesor")
            }
            // the adviser number is typed in by hand
            9 -> {
                // Turning the switch on here does not reach onCheckedChanged. onViewCreated
                // attaches this fragment as the switch listener only after initView returns, so
                // flow 9 starts with the number row open and sends no switch analytics.
                val isNumberAdvisor = (tg(ViewIds.sw_adviser_search) as Switch)
                isNumberAdvisor.isChecked = true
                (tg(ViewIds.edit_number_advisor) as EditText).filters = arrayOf(InputFilter.LengthFilter(8))
                (tg(ViewIds.layou_adviser_edit_number) as LinearLayout).visibility = View.VISIBLE
                (tg(ViewIds.tv_advisory_question) as TextView).text = getString(R.string.label_help_adviser_resume)

                // When the caller flags a rejected number, the typed value from NUMBER_ADVISOR is
                // restored and the error text is shown. The error background is picked by
                // BadApplication.themePosition: the white variant only when it is zero, the dark one
                // otherwise.
                if (requireArguments().getBoolean("SHOW_ERROR_NUMBER_ADVISOR", false)) {
                    (tg(ViewIds.edit_number_advisor) as EditText).setText(requireArguments().getString("NUMBER_ADVISOR", ""))
                    (tg(ViewIds.input_number_advisor) as TextInputLayout).error = getString(R.string.alert_error_advisor_number)
                    (tg(ViewIds.edit_number_advisor) as EditText).background = ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.corner_edittext_white_error else R.drawable.sds_corner_edittext_error_dark
                    )
                }
            }
        }
    }

    /**
     * A missing or empty name falls back to the app name, even when a surname is present.
     * Otherwise the surname is appended after one space, but only when it is non-empty. For
     * example, ("N", null) gives "N", ("N", "S") gives "N S", and (null, "S") gives the app_name
     * string.
     */
    fun formatAdviserName(name: String?, surname: String?): String {
        return when {
            name.isNullOrEmpty() -> {
                getString(R.string.app_name)
            }
            surname.isNullOrEmpty() -> name
            else -> "$name $surname"
        }
    }

    /**
     * Receives the presenter's adviser result through SignUpDialogView and swaps the number-entry
     * row for the adviser card. The card shows the circular photo when one is sent, the formatted
     * name and the employee number. The continue button goes back to DESC_BTN_RESUME, and the
     * DataListener is told about the adviser.
     */
    override fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse) {
        getInfoAdviserResponse.foto.let {
            if(it != null) {
                // A null or empty photo string skips the decode and leaves whatever image the
                // layout already shows.
                if (it.isNotEmpty()) {
                    // Base64.DEFAULT accepts standard Base64, line breaks included. The bytes are
                    // then decoded into a Bitmap, and AppUtils.makeCircular crops it to a circle.
                    val decodedString: ByteArray = Base64.decode(it.toByteArray(), Base64.DEFAULT)
                    val decodedByte: Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                    (tg(ViewIds.img_adviser_photo) as ImageView).setImageBitmap(AppUtils.makeCircular(decodedByte))
                }
            }
        }
        (tg(ViewIds.tv_nombre_advisor) as TextView).text = formatAdviserName(getInfoAdviserResponse.name,getInfoAdviserResponse.lastName)
        (tg(ViewIds.tv_number_advisor) as TextView).text = getInfoAdviserResponse.numEmpleado ?: ""
        (tg(ViewIds.layou_adviser_info) as LinearLayout).visibility = View.VISIBLE
        (tg(ViewIds.layou_adviser_edit_number) as LinearLayout).visibility = View.GONE
        (tg(ViewIds.btn_resume) as Button).text = requireArguments().getString("DESC_BTN_RESUME")
        // A null employee number or cost centre is sent as an empty string, so the listener always
        // receives three non-null values.
        adviserDataListener?.onAdviserData(getInfoAdviserResponse.numEmpleado ?: "",getInfoAdviserResponse.centro_costos ?: "",formatAdviserName(getInfoAdviserResponse.name,getInfoAdviserResponse.lastName))
    }

    /**
     * Maps TYPE_INVESTMENT_OPENING to the screen-shown investment event. 0 sends the roulette
     * event with idTag. 1 to 3 send the traditional event with the labels "3", "1" and "2", and 2
     * and 3 also send one extra event each. 4 sends the money market event, and any other value
     * sends nothing.
     */
    fun trackRouletteStep(position: Int) {
        when (position) {
            0 -> RouletteTracker(requireContext()).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_8,idTag)
            1 -> TraditionalInvestmentTracker(requireContext()).track(InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_8,"3")
            2 -> {
                TraditionalInvestmentTracker(requireContext()).track(InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_8,"1")
                ATermInvestmentTrackerImpl(requireContext()).trackAppEvent(ATermInvestmentTracker.ATermInvEventApp.ON_IAP_TAG_AF_6)
            }
            3 -> {
                TraditionalInvestmentTracker(requireContext()).track(InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_8,"2")
                TradInvestmentTracker(requireContext()).trackAppsFlyerEvent(ATradInvestmentTracker.ATradInvEventApp.ON_IAT_TAG_AF_5)
            }
            4 -> MoneyMarketTracker(requireContext()).track(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_6)
        }
    }

    /**
     * Each call builds a new LoadingDialogFragment and replaces the reference, so hideLoading
     * dismisses only the latest one. Calls are expected to come in pairs.
     */
    override fun showLoading() {
        indeterminateDialog = LoadingDialogFragment()
        // The dialog is shown only while a FragmentManager is present. Without one, the dialog is
        // created but never shown.
        if (fragmentManager != null) indeterminateDialog.show(requireFragmentManager(), null)
    }

    /**
     * Dismisses whichever dialog showLoading stored last. It needs at least one earlier
     * showLoading call.
     */
    override fun hideLoading() {
        indeterminateDialog.dismiss()
    }

    interface ResumeFinishListener {
        fun onFinishResume()
    }

    // Sends the analytics event that matches the screen that requested the resume action.
    override fun onResumeAction(caller: String?, value: String?) {
        // The whole method does nothing without an argument Bundle, because every branch below
        // reads it.
        arguments?: return
        if(requireArguments().containsKey("QR_PAYMENT_ORIGIN")){
            val qRPaymentOrigin = requireArguments().getString("QR_PAYMENT_ORIGIN")

            // value must be non-null when QR_PAYMENT_ORIGIN is present, because !! throws
            // otherwise. A value containing "cuenta" sends QR_PAYMENT_TAG_12, and anything else
            // sends TAG_11. The origin then picks the step: "CoDi", "easyQRDapp" or "super", with
            // the default step for any other or null origin.
            if (value!!.contains("cuenta")) {
                val analyticsV2 = QrPaymentAnalyticsV2(requireContext())
                when (qRPaymentOrigin) {
                    "CoDi" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_12, QrPaymentAnalyticsV2.getCoDiStep())
                    "easyQRDapp" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_12, QrPaymentAnalyticsV2.getEasyQrStep())
                    "super" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_12, QrPaymentAnalyticsV2.getSuperStep())
                    else -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_12, QrPaymentAnalyticsV2.getDefaultStep())
                }
            } else {
                val analyticsV2 = QrPaymentAnalyticsV2(requireContext())
                when (qRPaymentOrigin) {
                    "CoDi" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_11, QrPaymentAnalyticsV2.getCoDiStep())
                    "easyQRDapp" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_11, QrPaymentAnalyticsV2.getEasyQrStep())
                    "super" -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_11, QrPaymentAnalyticsV2.getSuperStep())
                    else -> analyticsV2.trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_11, QrPaymentAnalyticsV2.getDefaultStep())
                }
            }
        }

        // After the QR check, the caller string decides a second event. For OF_MOVEMENTS, only the
        // credits title sends an event. The credit card title and both credit card fragments send
        // nothing.
        if (caller == "OF_MOVEMENTS") {
            arguments?: return
            val title = requireArguments().getString("TITLE_TOOLBAR")
            title?: return
            when (title) {
                "Pagar mis créditos" -> {
                    // statusCredito is read from the default shared preferences. A stored 2
                    // selects the LATE event. Any other value, including a missing key read as 0,
                    // selects the WITHOUT_DELAY one.
                    val osharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                    CreditPaymentsTracker(requireContext()).trackCreditEvent(
                        if (osharedPreferences.getInt(
                                "statusCredito",
                                0
                            ) == 2
                        ) PaymentsEvent.ON_LATE_TAG_10 else PaymentsEvent.ON_WITHOUT_DELAY_TAG_11
                    )
                }
                "Pagar tarjeta de crédito" -> {
                }
            }
        } else if (caller == CreditCardPaymentsFragment.getTag() || caller == CreditCardPaymentsFrecuentsFragment.fragmentTag ) {
        } else if (caller == ResumeFragment.fragmentTag) {
            arguments?: return
            // When the adapter reports this fragment's own tag, TITLE_TOOLBAR picks the event, and
            // the first title that matches wins. Credits use the LATE_TAG_11 and
            // WITHOUT_DELAY_TAG_12 pair, each one step after the OF_MOVEMENTS pair.
            if(requireArguments().getString("TITLE_TOOLBAR") ==  "Pagar mis créditos") {
                    val osharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                    CreditPaymentsTracker(requireContext()).trackCreditEvent(
                        if (osharedPreferences.getInt(
                                "statusCredito",
                                0
                            ) == 2
                        ) PaymentsEvent.ON_LATE_TAG_11 else PaymentsEvent.ON_WITHOUT_DELAY_TAG_12
                    )
                }else if (requireArguments().getString("TITLE_TOOLBAR") == "Pagar tarjeta de crédito") {
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString(R.string.lbl_main_azteca_mas_investment)) {
                    // TYPE_INVESTMENT_OPENING defaults to 0 when missing. trackInvestmentTag sends
                    // something only for 4, keyed by the row value.
                    val typeInvestment = requireArguments().getInt("TYPE_INVESTMENT_OPENING")
                    trackInvestmentTag(typeInvestment, value)
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString(R.string.sata_payment_toolbar_title)) {
                    // The same title sends a different SATA event depending on whether the host
                    // activity is SaludATuAlcancePaymentsActivity.
                    val sataEvent = if (activity is SaludATuAlcancePaymentsActivity) SATATracker.SATAEVENT.PAYMENT_RESUME_EDIT else SATATracker.SATAEVENT.RESUME_BUTTON_EDIT_ACCOUNT
                    SataTracker(requireContext()).trackSATAEvent(sataEvent)
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString( R.string.tv_new_option_vaquita)){
                    VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_RESUME_BEFREC)
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString( R.string.tv_op_vaq_deposito)){
                    VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_DEPOSIT_RESUME_BEAMOUNT)
                }else if (requireArguments().getString("TITLE_TOOLBAR") == this.getString( R.string.tv_op_vaq_retiro)){
                    VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_RESUME_BEAMOUNT)
                }

        } else if (caller == PayCreditFragment.getFragmentTag()) {
            // Follows the same statusCredito rule as the OF_MOVEMENTS credits branch: 2 gives
            // ON_LATE_TAG_10, and anything else gives ON_WITHOUT_DELAY_TAG_11.
            val osharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            CreditPaymentsTracker(requireContext()).trackCreditEvent(
                if (osharedPreferences.getInt("statusCredito", 0) == 2) PaymentsEvent.ON_LATE_TAG_10 else PaymentsEvent.ON_WITHOUT_DELAY_TAG_11
            )
        } else if (caller == CollectionCampaingActivity::class.java.canonicalName) {
            CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingEvent.TAG_4)
        } else if (caller == AmountSavingFragment.getTag() || caller == SavingInstructionsFragment.getTag() ) {
            // Both saving fragments go through trackInvestmentTag. Only TYPE_INVESTMENT_OPENING 4
            // with a matching row value produces an event.
            val typeInvestment = requireArguments().getInt("TYPE_INVESTMENT_OPENING")
            trackInvestmentTag(typeInvestment, value)
        } else if (caller == PaymentOrderFragment.getTag()) {
            // TRADICIONAL_ORDEN reads false when it is absent or when there are no arguments. The
            // three payment-order callers differ only in the event they send: TAG_18, TAG_19 or
            // TAG_20.
            PaymentOrderAnalytics(requireContext(),arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_18)
        } else if (caller == ReceivePaymentOrderFragment.getTag()) {
            PaymentOrderAnalytics(requireContext(),arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_19)
        } else if (caller == SelectAccountFragment.getTag()) {
            PaymentOrderAnalytics(requireContext(), arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_20)
        }else if (caller == VaquitaNameFragment.tag) {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_RESUME_BECUENTA)
        } else if(caller == VaquitaFrecuencyFragment.getTag()) {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_RESUME_BENAME)
        }
    }

    /**
     * Holds the adviser flow number after setup. Flow 9 keeps the number for the
     * CreditPaymentListener, and other values send it to the presenter.
     */
    private var flowType = 0
    fun setDataListener(dataListener: DataListener) {
        adviserDataListener = dataListener
    }

    fun setAdviserListener(adviserListener: AdviserListener) {
        this.adviserListener = adviserListener
    }

    /**
     * Each listener role is taken from the host context only when the host implements that
     * interface. Roles the host does not implement keep any value set earlier through a setter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ContinueListener) {
            resumeListener = context
        }
        if (context is AdviserDialogListener) {
            adviserDialogListener = context
        }
        if (context is DataListener) {
            adviserDataListener = context
        }
        if (context is AdviserListener) {
            adviserListener = context
        }
        if (context is CreditPaymentListener) {
            numberChangeListener = context
        }
        if (context is OnAdviserInfoListener) {
            adviserInfoListener = context
        }
    }
    /**
     * Handles the adviser switch, which onViewCreated registers only when an adviser flow is
     * active. Both directions first send analytics by TYPE_INVESTMENT_OPENING and by
     * idTagFragment, then update the layout. Switching on opens the number row. Switching off
     * clears and hides the number and the adviser card.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Types 1, 2 and 3 send the traditional investment event with the labels "3", "1" and
            // "2", and type 3 also sends an AppsFlyer event. Type 5 sends the insurance event.
            // Type 4 and any other value send nothing here.
            when (requireArguments().getInt("TYPE_INVESTMENT_OPENING")) {
                1 -> {
                    val traditionalInvestmentTracker = TraditionalInvestmentTracker(requireContext())
                    traditionalInvestmentTracker.trackerInvestmentsEvent(InvestmentsEvent.ON_ITPT_TAG_9, "3")
                }
                2 -> {
                    val investmentTracker = TraditionalInvestmentTracker(requireContext())
                    investmentTracker.trackerInvestmentsEvent(InvestmentsEvent.ON_ITPT_TAG_9, "1")
                }
                3 -> {
                    val investmentTracker = TraditionalInvestmentTracker(requireContext())
                    investmentTracker.trackerInvestmentsEvent(InvestmentsEvent.ON_ITPT_TAG_9, "2")
                    val investmentAFTracker = TradInvestmentTracker(requireContext())
                    investmentAFTracker.trackAppsFlyerEvent(ATradInvEventApp.ON_IAT_TAG_AF_5)
                }
                // TYPE_SEGURO_ORIGEN must be present for type 5, because !! throws on a missing
                // value.
                5 -> {
                    SegurosTracker(requireContext()).trackSeguroEvent(SeguroEvent.SEGURO_TAG_8, "seguros", requireArguments().getString(
                        "TYPE_SEGURO_ORIGEN")!!)
                }
            }

            if (idTagFragment == SavingsActivity::class.java.canonicalName){
                val savingsTracker = RouletteTracker(requireContext())
                savingsTracker.trackerRouletteEvent(RouletteEvent.ON_ROULETTE_TAG_9,idTag)
            }else if (idTagFragment == PortabilityToBazActivity::class.java.canonicalName) {
                val portabilityToBazTranferTracker = PortabilityToBazTrackerImpl(requireContext())
                portabilityToBazTranferTracker.trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_19)
            }

            // Opening the row leaves the adviser card as it was. In flow 9, layout_adviser_number
            // also gets the normal background for the current theme.
            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text = String.format("Me ayud\u00f3 un asesor")
            if (flowType == 9){
                // Background choice depends on BadApplication.themePosition being exactly 0; any
                // other count, including negative, takes the dark drawable.
                requireView().findViewById<LinearLayout>(ViewIds.layout_adviser_number).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.corner_edittext_white else R.drawable.corner_new_edittext_dark)
            }
        } else {

            // The off events mirror the on events, with ON_ITPT_TAG_10 in place of ON_ITPT_TAG_9.
            // Type 3 sends no AppsFlyer event when switched off.
            when (requireArguments().getInt("TYPE_INVESTMENT_OPENING")) {
                1 -> {
                    val traditionalInvestmentTracker = TraditionalInvestmentTracker(requireContext())
                    traditionalInvestmentTracker.trackerInvestmentsEvent(InvestmentsEvent.ON_ITPT_TAG_10, "3")
                }
                2 -> {
                    val investmentTracker = TraditionalInvestmentTracker(requireContext())
                    investmentTracker.trackerInvestmentsEvent(InvestmentsEvent.ON_ITPT_TAG_10, "1")
                }
                3 -> {
                    val investmentTracker = TraditionalInvestmentTracker(requireContext())
                    investmentTracker.trackerInvestmentsEvent(InvestmentsEvent.ON_ITPT_TAG_10, "2")
                }
                5 -> {
                    SegurosTracker(requireContext()).trackSeguroEvent(SeguroEvent.SEGURO_TAG_9,"seguros", requireArguments().getString("TYPE_SEGURO_ORIGEN")!!)
                }
            }

            if (idTagFragment == SavingsActivity::class.java.canonicalName){
                val savingsTracker = RouletteTracker(requireContext())
                savingsTracker.trackerRouletteEvent(RouletteEvent.ON_ROULETTE_TAG_10,idTag)
            }else if (idTagFragment == PortabilityToBazActivity::class.java.canonicalName) {
                val portabilityToBazTranferTracker = PortabilityToBazTrackerImpl(requireContext())
                portabilityToBazTranferTracker.trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_20)
            }


            // Resets til_adviser_number and et_adviser_number to an empty, error-free state before
            // both adviser rows are hidden.
            requireView().findViewById<TextInputLayout>(ViewIds.til_adviser_number).error = null
            requireView().findViewById<EditText>(ViewIds.et_adviser_number).background =
                ContextCompat.getDrawable(requireContext(), R.color.transparent)
            requireView().findViewById<EditText>(ViewIds.et_adviser_number).setText("")

            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visibility = View.GONE
            // Flow 9 uses the label_help_adviser_resume string, and other flows use a fixed
            // question text.
            requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text =
                if (flowType == 9) getString(R.string.label_help_adviser_resume) else String.format(
                    "\u00bfTe ayud\u00f3 un asesor en sucursal?"
                )
            // Outside flow 9, three empty strings tell the host the adviser is cleared. Flow 9
            // sends nothing here.
            if (flowType != 9) {
                adviserDataListener?.onAdviserData("", "", "")
            }


        }
    }
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates fragment_airtime_resume without attaching it. All widget setup waits for
        // onViewCreated, where the arguments are read.
        return inflater.inflate(R.layout.fragment_airtime_resume, container, false)
    }

    /**
     * IME_ACTION_NEXT on the adviser number runs the same validation the continue button falls
     * back to, and hides the keyboard. It returns true to consume the action. Any other action
     * returns false, so the field keeps its default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT){
            validateAdvisorNumber()
            val view = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            view.hideSoftInputFromWindow(requireView().windowToken, 0)
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the step animation on every resume with TOTAL_STEP_PB and NUM_STEP_PB, each 0
        // when missing. The two false flags go unchanged to Utils.animateProgress.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar)!= null && arguments != null) {
            Utils.animateProgress(
                requireView().findViewById(ViewIds.progressBar),
                requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt("NUM_STEP_PB"),
                false,
                false
            )
        }
    }

    /** The continue button reports to the host set in onAttach or through setResumeListener. */
    private val listener: ContinueListener? get() = resumeListener
    private var searchFinishedListener: AdviserListener? = null
    private var dialogListener: AdviserDialogListener? = null
    /**
     * Set only for regular summaries. Payment-plan summaries use paymentPlansAdapter instead, so
     * after onViewCreated only one of the two is non-null.
     */
    private var adapter: ResumeAdapter? = null
    private var paymentPlansAdapter: PaymentPlansResumeAdapter? = null

    /**
     * OPTION_FLOW_ADVISER from the arguments, 0 when absent. With 0, the adviser block stays
     * hidden and the switch listener is not registered.
     */
    private var optionFlowAdviser = 0
    // The hosts that answer the continue button under this name: onContinue is ContinueListener's
    // (its second argument carries the switch_lenddo state), so onAttach takes them as listeners.
    interface ResumeListener : ContinueListener


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before initView, which copies it into mode and flowType. If the order were
        // reversed, both would stay 0.
        optionFlowAdviser = requireArguments().getInt("OPTION_FLOW_ADVISER", 0)
        // A missing activity, intent or extra all give false.
        needLogin = activity?.intent?.extras?.getBoolean("needLogin", false) ?: false
        initView()
        // tooltip_secure_key is hidden for every summary.
        val imgAddServices = findCachedView<ImageView>(ViewIds.tooltip_secure_key)

        imgAddServices.visibility = View.GONE
        // Screen-shown analytics. RESUME_FROM carries either the canonical class name of the
        // calling screen or a fixed flow string, and only the first matching branch sends its
        // event.
        if (requireArguments().getString("RESUME_FROM") == ReceiverMoneyQRActivity::class.java.canonicalName) {

            CollectQrAnalytics(requireContext()).trackCollectQrEvent(
                if (needLogin) {
                    CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_20
                } else CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_6
            )

            context?.let {
                ChargeQRTrackerImpl(it).trackEvent(ChargeQRTracker.ChargeQREvents.RESUME_CHARGE_SCREEN_QR_5)
            }
        } else if (requireArguments().getString("RESUME_FROM") == EasyPayReadQRActivity::class.java.canonicalName ||
            requireArguments().getString("RESUME_FROM") == CoDiPayActivity::class.java.canonicalName ||
            requireArguments().getString("RESUME_FROM") == SuperMarket::class.java.canonicalName
        ) {

            // The QR step code follows QR_PAYMENT_ORIGIN as in onResumeAction. Without that key,
            // the three QR screens send nothing here.
            if (requireArguments().containsKey("QR_PAYMENT_ORIGIN")) {

                when (requireArguments().getString("QR_PAYMENT_ORIGIN")) {
                    "easyQRDapp" -> {
                        QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_9,
                            QrPaymentAnalyticsV2.easyQrDappCode()
                        )

                    }
                    "CoDi" -> {
                        QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_9,
                            QrPaymentAnalyticsV2.codiCode()
                        )

                    }
                    "super" -> {
                        QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_9,
                            QrPaymentAnalyticsV2.superMarketCode()
                        )

                    }
                    else -> {
                        QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(
                            QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_9,
                            QrPaymentAnalyticsV2.defaultCode()
                        )
                    }
                }

            }
        } else if (requireArguments().getString("RESUME_FROM") == DirectDebitCredimaxActivity::class.java.canonicalName) {
            // Both direct-debit summaries require ID_TAGGEO_CA; a missing value makes !! throw.
            val directDebitTracker = DirectDebitTrackerImpl(requireContext())
            directDebitTracker.trackEvent(
                DirectDebitTracker.DirectDebitEvent.RESUMEN_CA,
                requireArguments().getString("ID_TAGGEO_CA")!!
            )

            // Only the Credimax summary also reports the AppsFlyer step. The card summary below
            // sends only the direct-debit event.
            BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                TipoFlujo.CARGO_AUTOMATICO,
                OrigenFlujo.HOME,
                EventoAppsFlyer.CARGO_AUTOMATICO_4
            )
        } else if (requireArguments().getString("RESUME_FROM") == DirectDebitTDCActivity::class.java.canonicalName) {
            val directDebitTracker = DirectDebitTrackerImpl(requireContext())
            directDebitTracker.trackEvent(
                DirectDebitTracker.DirectDebitEvent.RESUMEN_CA,
                requireArguments().getString("ID_TAGGEO_CA")!!
            )

        } else if (requireArguments().getString("RESUME_FROM") == CollectionCampaingActivity::class.java.canonicalName) {
            val collectionEventTracker = CollectionEventTracker(requireContext())
            collectionEventTracker.trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_3)
        } else if (requireArguments().getString("RESUME_FROM") == PortabilityToBazActivity::class.java.canonicalName) {
            PortabilityToBazTrackerImpl(requireContext()).trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_18)
        } else if (requireArguments().getString("RESUME_FROM") == HoldMeActivity::class.java.canonicalName) {
            HoldMeTrackerImpl(requireContext()).trackEvent(
                HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_4, "", "", "PANTALLA"
            )
        } else if (requireArguments().getString("RESUME_FROM") == SelectAccountFragment::class.java.canonicalName) {
            val tradicionalPaymentOrale = arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false
            val paymentOrderTracker = PaymentOrderAnalytics(
                requireContext(), tradicionalPaymentOrale
            )
            paymentOrderTracker.trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_17)

        } else if (requireArguments().getString("RESUME_FROM") == PaymentPlantsActivity::class.java.canonicalName) {
            // ORIGIN_PLAN reads 0 when absent and is forwarded unchanged.
            PaymentPlansTrackerImpl(requireContext()).trackPlanEvent(
                PaymentPlansTracker.PaymentPlansEvent.DISPLAY_RESUM_PLANS, requireArguments().getInt("ORIGIN_PLAN")
            )

            BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                TipoFlujo.PLAN_DE_PAGOS,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.PLAN_DE_PAGOS_4
            )
        } else if (requireArguments().getString("RESUME_FROM") == LendPledgeActivity::class.java.canonicalName) {
            // The lend-pledge summary needs ORIGIN_TAG, FLOW_TAG and TRANSMITTER to be present.
            val tracker = LendPledgeTrackerImpl(requireContext())
            tracker.trackLendPledgeEvent(
                LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_8,
                arguments?.getString("ORIGIN_TAG")!!,
                arguments?.getString("FLOW_TAG")!!,
                arguments?.getString("TRANSMITTER")!!
            )
        } else if (requireArguments().getString("RESUME_FROM") == PayCreditOwnActivity::class.java.canonicalName) {
            CreditPaymentsTracker(BadApplication.getAppContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_DISPLAY_RESUME)
        } else if (requireArguments().getString("RESUME_FROM") == EnvelopesActivity::class.java.canonicalName) {
            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_9, "", "", ""
            )

        } else if (requireArguments().getString("RESUME_FROM") == EnvelopeListActivity::class.java.canonicalName) {
            // A missing IS_NEW_ENVELOPE_FROM_BUTTON reads as false, so OPTION_ENVELOPE decides.
            // "D" gives TAG_25, and any other or missing value gives TAG_30.
            val isNewEnvelope = arguments?.getBoolean("IS_NEW_ENVELOPE_FROM_BUTTON")!!
            if (isNewEnvelope) {
                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_43, "", "", ""
                )
            } else {
                if (arguments?.getString("OPTION_ENVELOPE") == "D") {
                    EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                        EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_25, "", "", ""
                    )
                } else {
                    EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                        EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_30, "", "", ""
                    )
                }
            }

        } else if (requireArguments().getString("RESUME_FROM") == TravelCreditActivity.getClassName()){
            AnalyticsTravelTracker().track(TravelCreditTracker.Event.SUMMARY_ON_CREATED)
        } else if (requireArguments().getString("RESUME_FROM") == SuperMarket::class.java.canonicalName) {
            SuperMarketTrackerImpl(requireContext()).trackEvent(SuperMarketTracker.SuperMarketEvent.ON_SuperMarket_TAG_9)
        }else if (requireArguments().getString("RESUME_FROM") == SaludATuAlcanceActivity::class.java.canonicalName) {
            SATATrackerImpl(requireContext()).trackSATAEvent(SATATracker.SATAEVENT.SCREEN_RESUME)
        }else if (requireArguments().getString("RESUME_FROM") == SaludATuAlcancePaymentsActivity::class.java.canonicalName) {
            SATATrackerImpl(requireContext()).trackSATAEvent(SATATracker.SATAEVENT.SCREEN_PAYMENT_RESUME)
        }else if (requireArguments().getString("RESUME_FROM") == PlusPartnerActivity::class.java.canonicalName) {

            // Falls back to the application context when the fragment has none.
            val ctx = context ?: BadApplication.getAppContext()
            SocioPlusTracker(ctx!!).trackPlusPartnerEvent(
                PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_RESUME_8
            )
        }else if (requireArguments().getString("RESUME_FROM") == ReformulationActivity::class.java.canonicalName) {
            val tracker = LendPledgeTrackerImpl(requireContext())
            tracker.trackLendPledgeEventSuccess(
                LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_9,
                arguments?.getString("ORIGIN")!!,
                arguments?.getString("FLOW_TAG")!!
            )
        } else if (requireArguments().getString("RESUME_FROM") == BonusTazActivity::class.java.canonicalName) {

            BonusRewardsTrackerImpl(requireContext())
                .trackBonusEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_11, "", "PCR", "", requireArguments().getString("AMOUNT_TAG", ""))


        } else if (requireArguments().getString("RESUME_FROM") == "PayServiceActivity") {
            // PayServiceActivity is matched as a literal string, and only gift-card payments send
            // an event.
            if (requireArguments().getBoolean("isGiftCard", false)) {
                GiftCardPaymentTracker(activity).trackGiftCardStep(GiftCardsTracker.GiftCardsEvent.ON_GiftCards_TAG_4)
            }

        }else if (requireArguments().getString("RESUME_FROM") == RetiroDesempleoAforeActivity::class.java.canonicalName) {
            RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_12)
        }
        else if (requireArguments().getString("RESUME_FROM") == "RetiroDesempleoAforeParcialidades") {
            RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_19)
        }

        else if (requireArguments().getString("RESUME_FROM") == "CREDITO_NOMINA") {
            //CREDITO-PAYROLL
            CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollFlowEvent(
                CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_8,
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.PRODUCTOS_DISPONIBLES,
                EventoAppsFlyer.CREDITO_NOMINA4,
                "", "", "", ""
            )
        }

        else if (requireArguments().getString("RESUME_FROM") == "CREDITO_PORTABILIDAD") {
            //CREDITO_PORTABILIDAD
            CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_12)
        }
        else if (requireArguments().getString("RESUME_FROM") == "CREDITO_GS") {
            //CREDITO_EMPLEADOS_GS
            CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_7)
        }

        else if (requireArguments().getString("RESUME_FROM") == "CREDITO_BIENESTAR") {
            //CREDITO_BIENESTAR
            CreditBienestarTrackerImpl(requireContext()).trackCreditBienestarEvent(CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_9)
        }
        else if (requireArguments().getString("RESUME_FROM") == SegurosActivity::class.java.canonicalName) {
            // TYPE_SEGURO_ORIGEN is required here as well.
            var typeSeguroOrigen = requireArguments().getString("TYPE_SEGURO_ORIGEN")
            //SEGUROS
            SegurosTracker(requireContext()).trackSeguroEvent(Seguros_Tracker.SeguroEvent.SEGURO_TAG_7, "seguros", typeSeguroOrigen!!)
        }
        else if (requireArguments().getString("RESUME_FROM") == VaquitaActivity::class.java.canonicalName) {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_RESUME)
        }
        else if (requireArguments().getString("RESUME_FROM") == "VAQ_DEPOSITO") {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_DEPOSIT_RESUME)
        }
        else if (requireArguments().getString("RESUME_FROM") == "VAQ_RETIRO") {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_WITHDRAWAL_RESUME)
        }

        // This check does not depend on RESUME_FROM: any summary flagged ISAUTOMATIC also sends
        // the automatic envelope event.
        if (requireArguments().getBoolean("ISAUTOMATIC")) {
            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_63, "", "", ""
            )
        }

        //+ Inicia bar toolbar
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
        val toolbar = findCachedView<ConstraintLayout>(ViewIds.toolbar_resume)
        // With themePosition 0 the caller's COLOR_TB resource is used. Any other value forces the
        // dark navbar colour.
        toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), if(BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark))
        //- Inicia bar tooblar
        val progressBar = findCachedView<ProgressBar>(ViewIds.progressBar)
        // COLOR_SB and COLOR_PB must be colour resource ids. A missing key reads as 0, which
        // ContextCompat.getColor cannot resolve. COLOR_SB also colours the status bar above.
        progressBar.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                requireArguments().getInt("COLOR_SB")
            ),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )
        // A set AdviserListener takes over the close action. Without one, the close icon ends the
        // activity.
        findCachedView<AppCompatImageView>(ViewIds.img_toolbar_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (adviserListener != null) {
                        adviserListener!!.onClose()
                    } else {
                        requireActivity().finish()
                    }
                }
            })
        if(requireArguments().getBoolean("HIDDEN_SUBTITLE", false)){
            val containerTopView = findCachedView<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar)
            containerTopView.visibility = View.GONE
        }
        // Sends the screen-shown investment event for TYPE_INVESTMENT_OPENING. When the key is
        // absent it reads 0, which maps to the roulette event.
        trackRouletteStep(requireArguments().getInt("TYPE_INVESTMENT_OPENING"))
        val toolBarText = findCachedView<TextView>(ViewIds.tv_title_bar)
        toolBarText.text = requireArguments().getString("TITLE_TOOLBAR")
        findCachedView<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
        val ivClose = findCachedView<AppCompatImageView>(ViewIds.img_toolbar_close)
        ivClose.setImageResource( R.drawable.sds_icons_cerrar)
        val button = findCachedView<Button>(ViewIds.btn_resume)
        // showAdviserInfo sets the same label again, and the change-adviser link replaces it with
        // a fixed text.
        button.text = requireArguments().getString("DESC_BTN_RESUME")
        val descriptionView = findCachedView<TextView>(ViewIds.tv_title_resume)
        // Falls back to "Resumen" when SUBTITLE_RESUME is absent.
        descriptionView.text = this.requireArguments().getString("SUBTITLE_RESUME", "Resumen")
        idTagFragment = this.requireArguments().getString("ID_TAG_FRAGMENT", "")
        // Any non-zero flow shows the adviser block and wires the number field's editor action and
        // the switch to this fragment. It also sends the roulette event with ID_TAG.
        if (optionFlowAdviser != 0) {
            val etxID_Asesor = findCachedView<EditText>(ViewIds.edit_number_advisor)
            etxID_Asesor.setOnEditorActionListener(this)
            idTag = requireArguments().getString("ID_TAG", "")
            RouletteTracker(requireContext()).track(
                SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_8,
                idTag
            )
            val layAsesor = findCachedView<View>(ViewIds.include_adviser)
            layAsesor.visibility = View.VISIBLE
            val switch = findCachedView<Switch>(ViewIds.sw_adviser_search)
            // From here on, every user toggle of the switch runs onCheckedChanged.
            switch.setOnCheckedChangeListener(this)
        }

        // IS_PAYMENT_PLANS selects the payment-plan row layout. Its adapter is not handed this
        // fragment as listener, so onResumeAction is not wired for its rows.
        if (requireArguments().getBoolean("IS_PAYMENT_PLANS", false)){
            // LIST_RESUME is required in both branches; a missing list makes !! throw.
            items = requireArguments().getParcelableArrayList<ClsItemsResume>("LIST_RESUME")!!
            findCachedView<RecyclerView>(ViewIds.rv_resume).setHasFixedSize(false)
            val mLayoutManager = LinearLayoutManager(context)
            findCachedView<RecyclerView>(ViewIds.rv_resume).setLayoutManager(mLayoutManager)
            val textSize = requireArguments().getFloat("TEXT_SIZE", 0f)

            // The payment-plan adapter always gets 0f as text size.
            paymentPlansAdapter =
                PaymentPlansResumeAdapter(context, items, requireFragmentManager(), true, 0f)
            findCachedView<RecyclerView>(ViewIds.rv_resume).setAdapter(paymentPlansAdapter)
        }else {

            items = requireArguments().getParcelableArrayList<ClsItemsResume>("LIST_RESUME")!!
            findCachedView<RecyclerView>(ViewIds.rv_resume).setHasFixedSize(false)
            val mLayoutManager = LinearLayoutManager(context)
            findCachedView<RecyclerView>(ViewIds.rv_resume).setLayoutManager(mLayoutManager)
            val textSize = requireArguments().getFloat("TEXT_SIZE", 0f)
            // A TEXT_SIZE of 0 or an absent key passes 0f. Any other value, for example 14f, is
            // passed through.
            if (textSize != 0f) {
                adapter =
                    ResumeAdapter(context, items, requireFragmentManager(), true, textSize)
            } else {
                adapter =
                    ResumeAdapter(context, items, requireFragmentManager(), true, 0f)
            }
            // Rows report taps to onResumeAction through this listener.
            adapter!!.setListener(this)
            findCachedView<RecyclerView>(ViewIds.rv_resume).setAdapter(adapter)
        }

        // Continue button. It first clears the adviser error style, then sends the continue
        // analytics chosen by RESUME_FROM. It then hands off to at most one host path and finally
        // adds the automatic envelope event.
        findCachedView<Button>(ViewIds.btn_resume)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (null != findCachedView<TextInputLayout>(ViewIds.til_number_advisor)) {
                        findCachedView<TextInputLayout>(ViewIds.til_number_advisor).error = null
                    } else {
                        throw NullPointerException()
                    }
                    val etxID_Asesor = findCachedView<EditText>(ViewIds.edit_number_advisor)
                    etxID_Asesor.background= ContextCompat.getDrawable(requireContext(), R.color.transparent)
                    // Continue-button analytics, where again the first match wins. Here only
                    // EasyPayReadQRActivity gets QR step codes. SuperMarket has its own branch,
                    // and CoDiPayActivity sends nothing.
                    if (requireArguments().getString("RESUME_FROM") == ReceiverMoneyQRActivity::class.java.canonicalName) {
                        CollectQrAnalytics(requireContext()).trackCollectQrEvent(
                            if(needLogin) {
                                CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_21
                            } else CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_7
                        )
                    }else if (requireArguments().getString("RESUME_FROM") == EasyPayReadQRActivity::class.java.canonicalName) {

                        if(requireArguments().containsKey("QR_PAYMENT_ORIGIN")){
                            when(requireArguments().getString("QR_PAYMENT_ORIGIN")){
                                "easyQRDapp" ->{
                                    QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(
                                        QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13,
                                        QrPaymentAnalyticsV2.easyQrDappCode()
                                    )

                                }
                                "CoDi" ->{
                                    QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(
                                        QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13,
                                        QrPaymentAnalyticsV2.codiCode()
                                    )
                                }
                                "super" ->{
                                    QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(
                                        QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13,
                                        QrPaymentAnalyticsV2.superMarketCode()
                                    )
                                }
                                else ->{
                                    QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(
                                        QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_13,
                                        QrPaymentAnalyticsV2.defaultCode()
                                    )
                                }
                            }
                        }

                    } else if (requireArguments().getString("RESUME_FROM") == DirectDebitCredimaxActivity::class.java.canonicalName) {
                        val directDebitTracker = DirectDebitTrackerImpl(requireContext())
                        directDebitTracker.trackEvent(
                            DirectDebitTracker.DirectDebitEvent.RESUMEN_CA_CONTINUAR ,
                            requireArguments().getString("ID_TAGGEO_CA")!!
                        )
                    } else if (requireArguments().getString("RESUME_FROM") == DirectDebitTDCActivity::class.java.canonicalName) {
                        val directDebitTracker = DirectDebitTrackerImpl(requireContext())
                        directDebitTracker.trackEvent(
                            DirectDebitTracker.DirectDebitEvent.RESUMEN_CA_CONTINUAR ,
                            requireArguments().getString("ID_TAGGEO_CA")!!
                        )
                    } else if (requireArguments().getString("RESUME_FROM") == CollectionCampaingActivity::class.java.canonicalName) {
                        val collectionEventTracker = CollectionEventTracker(requireContext())
                        collectionEventTracker.trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_4)
                    } else if (requireArguments().getString("RESUME_FROM") == PaymentPlantsActivity::class.java.canonicalName) {
                        PaymentPlansTrackerImpl(requireContext()).trackPlanEvent(
                            PaymentPlansTracker.PaymentPlansEvent.BUTTON_RESUME_PLANS, requireArguments().getInt("ORIGIN_PLAN"))
                    } else if (requireArguments().getString("RESUME_FROM") == PortabilityToBazActivity::class.java.canonicalName) {
                        PortabilityToBazTrackerImpl(requireContext()).trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_21)
                    } else if (requireArguments().getString("RESUME_FROM") == HoldMeActivity::class.java.canonicalName) {
                        HoldMeTrackerImpl(requireContext()).trackEvent(
                            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_5, "", "", "BOTON"
                        )
                    }  else if (requireArguments().getString("RESUME_FROM") == SelectAccountFragment::class.java.canonicalName) {
                        val tradicionalPaymentOrale = arguments?.getBoolean("TRADICIONAL_ORDEN") ?: false
                        val paymentOrderTracker = PaymentOrderAnalytics(
                            requireContext(), tradicionalPaymentOrale
                        )
                        paymentOrderTracker.trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_21)

                    } else if (requireArguments().getString("RESUME_FROM") == LendPledgeActivity::class.java.canonicalName) {
                        LendPledgeTrackerImpl(requireContext()).trackLendPledgeEvent(
                            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_9,
                            arguments?.getString("ORIGIN_TAG")!!,
                            arguments?.getString("FLOW_TAG")!!,
                            arguments?.getString("TRANSMITTER")!!
                        )
                    } else if (requireArguments().getString("RESUME_FROM") == PayCreditOwnActivity::class.java.canonicalName) {
                        // Uses the application context, like the screen-shown event for this
                        // screen.
                        CreditPaymentsTracker(BadApplication.getAppContext()).trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_RESUME)
                    }else if (requireArguments().getString("RESUME_FROM") == SuperMarket::class.java.canonicalName) {
                        SuperMarketTrackerImpl(requireContext()).trackEvent(SuperMarketTracker.SuperMarketEvent.ON_SuperMarket_TAG_10)
                    } else if (requireArguments().getString("RESUME_FROM") == PayCreditOthersActivity::class.java.canonicalName) {
                        OtherCreditsTracker(requireContext()).trackOtherCreditEvent(PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_14)
                    } else if (requireArguments().getString("RESUME_FROM") == EnvelopesActivity::class.java.canonicalName) {
                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_10, "", "", ""
                        )

                        // The envelope continue event also reports whether switch_lenddo is on.
                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_52, "", "", "",
                            findCachedView<Switch>(ViewIds.switch_lenddo).isChecked
                        )

                    } else if (requireArguments().getString("RESUME_FROM") == EnvelopeListActivity::class.java.canonicalName) {
                        val isNewEnvelope = arguments?.getBoolean("IS_NEW_ENVELOPE_FROM_BUTTON")!!
                        if (isNewEnvelope) {
                            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_44, "", "", ""
                            )
                        } else {
                            if (arguments?.getString("OPTION_ENVELOPE") == "D") {
                                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_47, "", "", ""
                                )
                            } else {
                                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_31, "", "", ""
                                )
                            }
                        }
                    }
                    else if (requireArguments().getString("RESUME_FROM") == TravelCreditActivity.getClassName()){
                        AnalyticsTravelTracker().track(TravelCreditTracker.Event.SUMMARY_PAY_BTN)
                    } else if (requireArguments().getString("RESUME_FROM") == SaludATuAlcanceActivity::class.java.canonicalName) {
                        SATATrackerImpl(requireContext()).trackSATAEvent(SATATracker.SATAEVENT.RESUME_BUTTON_PAY)
                    } else if (requireArguments().getString("RESUME_FROM") == SaludATuAlcancePaymentsActivity::class.java.canonicalName) {
                        SATATrackerImpl(requireContext()).trackSATAEvent(SATATracker.SATAEVENT.PAYMENT_RESUME_PAY_BUTTON)
                    } else if (requireArguments().getString("RESUME_FROM") == ReformulationActivity::class.java.canonicalName) {
                        val tracker = LendPledgeTrackerImpl(requireContext())
                        tracker.trackLendPledgeEventSuccess(
                            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_10,
                            arguments?.getString("ORIGIN")!!,
                            arguments?.getString("FLOW_TAG")!!
                        )
                    } else if (requireArguments().getString("RESUME_FROM") == BonusTazActivity::class.java.canonicalName) {

                        BonusRewardsTrackerImpl(requireContext())
                            .trackBonusEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_12, "", "PCR", "", requireArguments().getString("AMOUNT_TAG", ""))

                    } else if (requireArguments().getString("RESUME_FROM") == SegurosActivity::class.java.canonicalName) {
                        var typeSeguroOrigen = requireArguments().getString("TYPE_SEGURO_ORIGEN")
                        SegurosTracker(requireContext()).trackSeguroEvent(Seguros_Tracker.SeguroEvent.SEGURO_TAG_10, "seguros", typeSeguroOrigen!!)

                    } else if (requireArguments().getString("RESUME_FROM") == "PayServiceActivity") {
                        if (requireArguments().getBoolean("isGiftCard", false)) {
                            GiftCardPaymentTracker(activity).trackGiftCardStep(GiftCardsTracker.GiftCardsEvent.ON_GiftCards_TAG_5)
                        }

                    } else if (requireArguments().getString("RESUME_FROM") == RetiroDesempleoAforeActivity::class.java.canonicalName) {
                        RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_13)
                    } else if (requireArguments().getString("RESUME_FROM") == "RetiroDesempleoAforeParcialidades") {
                        RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_20)
                    }

                    else if (requireArguments().getString("RESUME_FROM") == "CREDITO_NOMINA") {
                        //CREDITO-PAYROLL
                        CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_11)
                    }

                    else if (requireArguments().getString("RESUME_FROM") == "CREDITO_PORTABILIDAD") {
                        //CREDITO_PORTABILIDAD
                        CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_17, "", "", "")
                    }
                    else if (requireArguments().getString("RESUME_FROM") == "CREDITO_GS") {
                        //CREDITO_EMPLEADOS_GS
                        CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_10)
                    }

                    else if (requireArguments().getString("RESUME_FROM") == "CREDITO_BIENESTAR") {
                        //CREDITO_BIENESTAR
                        CreditBienestarTrackerImpl(requireContext()).trackCreditBienestarEvent(CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_12)
                    }

                    // Host dispatch in priority order. IS_CREDIT_PAYMENT_ITEM_EKT goes to
                    // CreditPaymentListener. Otherwise the presence of NEED_REMINDER_AIRTIME,
                    // tested with containsKey so that a key set to false also counts, goes to
                    // OnAdviserInfoListener. Otherwise the call goes to ContinueListener.
                    if (requireArguments().getBoolean("IS_CREDIT_PAYMENT_ITEM_EKT", false)) {
                        if (numberChangeListener != null) {
                            numberChangeListener!!.onCreditPaymentItem(null, false)
                        }
                    } else if (requireArguments().containsKey("NEED_REMINDER_AIRTIME")) {
                        // With the reminder on, the host is called only after
                        // AirtimeFormView.validateDefaults accepts the spinner and payment-day
                        // views. If validation fails, nothing is sent and the summary stays open.
                        if (findCachedView<Switch>(ViewIds.switch_remember_me).isChecked) {
                            val airtimeFormView = AirtimeFormView(
                                requireContext()
                            )
                            if (airtimeFormView.validateDefaults(
                                    findCachedView<Switch>(ViewIds.switch_remember_me).isChecked,
                                    frequencyAirtime = findCachedView<Spinner>(ViewIds.spn_frequency),
                                    paymentDaysAirtime = findCachedView<Spinner>(ViewIds.spn_option),
                                    paymentFirstAirtime = findCachedView<TextView>(ViewIds.tv_payment_first_airtime),
                                    paymentSecondAirtime = findCachedView<TextView>(ViewIds.tv_payment_second_airtime)
                                )
                            ) {
                                // Both spinner selections are read only after validation has
                                // passed.
                                val frequency =
                                    findCachedView<Spinner>(ViewIds.spn_frequency).getSelectedItem() as? ClsItemsAdapter
                                val paymentDay =
                                    findCachedView<Spinner>(ViewIds.spn_option).getSelectedItem() as? ClsItemsAdapter
                                // A fresh ServicesTA carries the reminder flag and the frequency
                                // id. It also carries the normalised frequency and day labels as
                                // concept and description, and the payment-day key as value.
                                val airtimeServicesTA = ServicesTA()
                                airtimeServicesTA.reminder = findCachedView<Switch>(ViewIds.switch_remember_me).isChecked
                                // A spinner item that is not a ClsItemsAdapter becomes null
                                // through as?, which leaves frequencyId null. A non-numeric key
                                // makes toInt throw NumberFormatException.
                                airtimeServicesTA.frequencyId = if (frequency != null && frequency.getKey() != null) frequency.getKey().toInt() else null
                                airtimeServicesTA.concept = AirtimeFormView().normalizeValue(frequency?.getLabel())
                                airtimeServicesTA.description = (
                                    AirtimeFormView().normalizeValue(
                                        paymentDay?.getLabel()
                                    )
                                )
                                // A frequency with key 1 has no payment day, so it is sent as 0
                                var paymentDayKey: Int? = null
                                if (frequency != null && frequency.getKey() != null && frequency.getKey()
                                        .toInt() == 1
                                ) {
                                    paymentDayKey = 0
                                } else if (paymentDay != null) {
                                    val key = paymentDay.getKey()
                                    if (key != null) {
                                        paymentDayKey = key.toInt()
                                    }
                                }
                                // Worked cases: frequency key "1" gives value 0 whatever the day.
                                // Frequency "2" with day key "15" gives 15. Frequency "2" with no
                                // selected day, or with a day whose key is null, leaves null.
                                airtimeServicesTA.value = paymentDayKey
                                // Without an OnAdviserInfoListener the built reminder is discarded
                                // and the tap has no host effect.
                                if (adviserInfoListener != null) {
                                    adviserInfoListener!!.onAdviserInfo(
                                        findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked,
                                        airtimeServicesTA
                                    )
                                }
                            }
                        } else if (adviserInfoListener != null) {
                            // With the reminder off, the host is still called, with a blank
                            // ServicesTA.
                            adviserInfoListener!!.onAdviserInfo(
                                findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked,
                                ServicesTA()
                            )
                        }
                    } else if (listener != null) {
                        // The adviser path runs only when the adviser flow is active and the
                        // switch is on. Otherwise the host gets onContinue with both toggles.
                        if (requireArguments().getInt("OPTION_FLOW_ADVISER", 0) != 0 &&
                            findCachedView<Switch>(ViewIds.sw_adviser_search).isChecked
                        ) {
                            val etxID_Asesor = findCachedView<EditText>(ViewIds.edit_number_advisor)
                            val asesor = etxID_Asesor.text.toString()
                            // The checks run in order. A blank number, after trimming, shows an
                            // error. Next, in flow 9, a number shorter than five characters shows
                            // an error. Then an adviser not yet looked up goes to
                            // validateAdvisorNumber. The host gets onContinue only when the
                            // adviser card is showing. For example, "  " fails the first check and
                            // "1234" in flow 9 fails the second.
                            if (asesor.trim().isEmpty()) {
                                if (null != findCachedView<TextInputLayout>(ViewIds.til_number_advisor)) {
                                    findCachedView<TextInputLayout>(ViewIds.til_number_advisor).error =
                                        if (optionFlowAdviser == 9) (getString(R.string.alert_error_advisor_number_validation)) else (getString(
                                            R.string.number_advisor_null
                                        ))
                                    // The error background follows the same themePosition theme
                                    // choice as the toolbar: light when 0, dark otherwise.
                                    etxID_Asesor.background=
                                        ContextCompat.getDrawable(requireContext(),
                                            if(BadApplication.themePosition==0)
                                                R.drawable.corner_edittext_white_error
                                            else R.drawable.sds_corner_edittext_error_dark)
                                } else {
                                    throw NullPointerException()
                                }
                            } else if (asesor.trim().length < 5 && optionFlowAdviser == 9) {
                                if (null != findCachedView<TextInputLayout>(ViewIds.til_number_advisor)) {
                                    findCachedView<TextInputLayout>(ViewIds.til_number_advisor).error =
                                        getString(R.string.alert_error_advisor_number_validation)
                                    etxID_Asesor.background=
                                        ContextCompat.getDrawable(requireContext(),
                                            if(BadApplication.themePosition==0)
                                                R.drawable.corner_edittext_white_error
                                            else R.drawable.sds_corner_edittext_error_dark)
                                } else {
                                    throw NullPointerException()
                                }
                            } else if (findCachedView<LinearLayout>(ViewIds.layou_adviser_info).visibility == View.GONE) {
                                // validateAdvisorNumber repeats the checks on the same field, then
                                // calls the presenter, or the CreditPaymentListener in flow 9.
                                // onContinue is not called on this tap.
                                if (findCachedView<LinearLayout>(ViewIds.layou_adviser_info).visibility == View.GONE) validateAdvisorNumber()
                            } else {
                                // Only the shortcut state is passed, so extraObject takes its
                                // default false.
                                listener?.onContinue(findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked)
                            }
                        } else {
                            // The second argument carries the switch_lenddo state.
                            listener!!.onContinue(
                                findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked,
                                findCachedView<Switch>(ViewIds.switch_lenddo).isChecked
                            )
                        }
                    }
                    // Runs after the dispatch, even when the validation above stopped the flow.
                    if (requireArguments().getBoolean("ISAUTOMATIC", false)) {
                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_62, "", "", "",
                            findCachedView<Switch>(ViewIds.switch_lenddo).isChecked
                        )
                    }

                }

            })

        // The notify button replaces btn_resume when SHOW_NOTIFY applies. It skips the validation,
        // the analytics and the other host paths, and calls onContinue with the shortcut state
        // only.
        findCachedView<Button>(ViewIds.btn_continue_notify).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (null != listener) {
                    listener!!.onContinue(findCachedView<AppCompatCheckBox>(ViewIds.chk_shortcut).isChecked)
                }
            }

        })

        // Returns from the adviser card to the number row so the user can type another number. The
        // button label becomes the fixed CONTINUAR text until showAdviserInfo restores
        // DESC_BTN_RESUME.
        findCachedView<LinearLayout>(ViewIds.ll_change_adviser).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findCachedView<LinearLayout>(ViewIds.layou_adviser_info).visibility = View.GONE
                findCachedView<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.VISIBLE
                val btn_continuar = findCachedView<Button>(ViewIds.btn_resume)
                btn_continuar.text = String.format("CONTINUAR")

            }

        })

        // NEED_SWITCH shows the reminder switch row. TITLE_SWITCH must then be present, and
        // SWITCH_VALUE sets the starting state.
        if (requireArguments().getBoolean("NEED_SWITCH", false)) {
            findCachedView<LinearLayout>(ViewIds.linear_switch_resume).visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.tv_switch_remember_me).text = requireArguments().getString("TITLE_SWITCH")?: throw NullPointerException()
            val toggle_recordatorio_btn = findCachedView<Switch>(ViewIds.switch_remember_me)
            toggle_recordatorio_btn.isChecked = requireArguments().getBoolean("SWITCH_VALUE", false)
            findCachedView<Switch>(ViewIds.switch_remember_me)
                .setOnClickListener(object : View.OnClickListener {
                    // The state is read after the click has already toggled it. Programmatic
                    // isChecked changes, as in updateRememberMeSwitch, do not trigger this click
                    // listener, so they never call onBack or onAccept.
                    override fun onClick(v: View) {
                        if (findCachedView<Switch>(ViewIds.switch_remember_me).isChecked) {
                            if (adviserDialogListener != null) {
                                adviserDialogListener!!.onBack()
                            }
                        } else {
                            if (adviserDialogListener != null) {
                                adviserDialogListener!!.onAccept()
                            }
                        }
                    }
                })
        }
        // The airtime reminder reuses the same switch row. It sets the terms text and wires the
        // frequency spinners through AirtimeFormView.
        if (requireArguments().getBoolean("NEED_REMINDER_AIRTIME", false)) {
            findCachedView<LinearLayout>(ViewIds.linear_switch_resume).visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.tv_flashbar_message_info_resume).text =
                requireContext().getString(R.string.lbl_reminder_terms_and_conditions_recharge)
            findCachedView<TextView>(ViewIds.tv_switch_remember_me).text = requireArguments().getString("TITLE_SWITCH")?: throw NullPointerException()
            val toggle_recordatorio_btn = findCachedView<Switch>(ViewIds.switch_remember_me)
            toggle_recordatorio_btn.isChecked = requireArguments().getBoolean("SWITCH_VALUE", false)
            // A missing LIST_FREQUENCY, or a Parcelable of another type, gives null through as?,
            // so AirtimeFormView receives no frequencies.
            val servicesResponse =
                requireArguments().getParcelable<Parcelable>("LIST_FREQUENCY") as? ResponseFrequency
            // The instance is not stored. The continue handler later reads the spinners directly
            // and validates with its own AirtimeFormView.
            AirtimeFormView(
                requireContext(),
                items = servicesResponse?.frequencies,
                frequencyAirtime = findCachedView<Spinner>(ViewIds.spn_frequency),
                paymentDaysAirtime = findCachedView<Spinner>(ViewIds.spn_option),
                title = findCachedView<TextView>(ViewIds.tv_title_reminder_airtime),
                relativeLayoutRemiderRechargeTime = findCachedView<RelativeLayout>(ViewIds.rl_reminder_recharge_time),
                paymentFirstAirtime = findCachedView<TextView>(ViewIds.tv_payment_first_airtime),
                paymentSecondAirtime = findCachedView<TextView>(ViewIds.tv_payment_second_airtime),
            )

            findCachedView<Switch>(ViewIds.switch_remember_me)
                .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {

                    // Unchecking resets both spinners to their first entry and hides the
                    // payment-day spinner, so a later check starts from the defaults.
                    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                        if (isChecked) {
                            findCachedView<View>(ViewIds.include_step_options_frequencies).visibility = View.VISIBLE
                            findCachedView<LinearLayout>(ViewIds.ll_available_info_resume).visibility = View.VISIBLE
                            findCachedView<LinearLayout>(ViewIds.ll_icon_left_info_resume).visibility = View.VISIBLE
                        } else {
                            findCachedView<Spinner>(ViewIds.spn_frequency).setSelection(0)
                            findCachedView<Spinner>(ViewIds.spn_option).setSelection(0)
                            findCachedView<Spinner>(ViewIds.spn_option).visibility = View.GONE
                            findCachedView<View>(ViewIds.include_step_options_frequencies).visibility = View.GONE
                            findCachedView<LinearLayout>(ViewIds.ll_available_info_resume).visibility = View.GONE
                            findCachedView<LinearLayout>(ViewIds.ll_icon_left_info_resume).visibility = View.GONE
                        }
                    }
                })
        }
        // There are three layouts. Without IS_DOLLAR or NEED_NOTIFY, SHOW_NOTIFY swaps the
        // continue button for a notify card, and otherwise the optional legal card is shown. With
        // either flag, a closable balance flashbar appears above the normal continue button.
        if (!requireArguments().getBoolean("IS_DOLLAR", false) &&
            !requireArguments().getBoolean("NEED_NOTIFY", false)
        ) {
            if (requireArguments().getBoolean("SHOW_NOTIFY", false)) {
                findCachedView<LinearLayout>(ViewIds.ll_flashbar_balance_available).visibility = View.VISIBLE
                findCachedView<Button>(ViewIds.btn_continue_notify).text =
                    requireArguments().getString("DESC_BTN_NOTIFY")
                // Hiding btn_resume leaves btn_continue_notify as the only way forward. In this
                // layout, the adviser checks and the continue analytics never run.
                findCachedView<Button>(ViewIds.btn_resume).visibility = View.GONE
                findCachedView<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
                // SHOW_TOP_FLASHBAR defaults to true.
                findCachedView<LinearLayout>(ViewIds.ll_flashbar).setVisibility(
                    if (requireArguments().getBoolean(
                            "SHOW_TOP_FLASHBAR",
                            true
                        )
                    ) View.VISIBLE else View.GONE
                )
                val resources = getResources()
                // Converts 39 dp to pixels for the alert icon. At density 2.0 this is 78 px. At
                // 2.625 the float 102.375 truncates to 102.
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
                val icAlert = findCachedView<ImageView>(ViewIds.btnCheck)
                icAlert.layoutParams.height = size
                findCachedView<ImageView>(ViewIds.btnCheck).layoutParams.width = size
                findCachedView<ImageView>(ViewIds.btnCheck).requestLayout()
                findCachedView<TextView>(ViewIds.tv_flashbar_message).text =
                    requireArguments().getString("STR_TITLE_NOTIFY")
                // tv_btn_info_legal ends up with STR_BTN_NOTIFY, because the later assignment
                // below replaces this one.
                findCachedView<TextView>(ViewIds.tv_btn_info_legal).text =
                    requireArguments().getString("STR_TITLE_NOTIFY")
                (findCachedView<ImageView>(ViewIds.btnClose).parent as LinearLayout).visibility = View.GONE
                findCachedView<ImageView>(ViewIds.btnCheck)
                    .setImageResource(R.drawable.ic_alert_icon)
                findCachedView<View>(ViewIds.view_separator).visibility = View.GONE
                findCachedView<Button>(ViewIds.btn_continue_notify).visibility = View.VISIBLE
                findCachedView<TextView>(ViewIds.tv_btn_info_legal).text =
                    requireArguments().getString("STR_BTN_NOTIFY")
                // SHOW_BTN_INFO_LEGAL shows a collapsible legal text whose open state is kept in
                // tv_info_legal's tag.
                if (requireArguments().getBoolean("SHOW_BTN_INFO_LEGAL")) {
                    findCachedView<LinearLayout>(ViewIds.ll_info_legal).visibility = View.VISIBLE
                    findCachedView<TextView>(ViewIds.tv_info_legal).text =
                        requireArguments().getString("STR_SUBTITLE_NOTIFY")

                    findCachedView<LinearLayout>(ViewIds.ll_btn_info_legal).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // A tag of "0" counts as closed, so a tap shows the text, switches the
                            // arrow and stores "1". Any other tag makes the tap hide the text and
                            // store "0".
                            if (findCachedView<TextView>(ViewIds.tv_info_legal).tag.equals("0")) {
                                findCachedView<TextView>(ViewIds.tv_info_legal).visibility = View.VISIBLE
                                findCachedView<ImageView>(ViewIds.img_arrow_info_legal).setImageResource(R.drawable.ic_dropdown_close_icon)
                                findCachedView<TextView>(ViewIds.tv_info_legal).tag = "1"

                            } else {
                                findCachedView<TextView>(ViewIds.tv_info_legal).visibility = View.GONE
                                findCachedView<ImageView>(ViewIds.img_arrow_info_legal).setImageResource(R.drawable.ic_dropdown_open_icon)
                                findCachedView<TextView>(ViewIds.tv_info_legal).tag = "0"
                            }
                        }
                    })

                } else {
                    findCachedView<LinearLayout>(ViewIds.ll_btn_info_legal).visibility = View.GONE
                }
            }
            else {
                findCachedView<LinearLayout>(ViewIds.ll_flashbar_balance_available).visibility = View.GONE
                findCachedView<Button>(ViewIds.btn_resume).visibility = View.VISIBLE

                // SHOW_INFO_LEGAL_CA shows the legal card. Its image appears only when
                // SHOW_IMG_INFO_LEGAL_CA is also true.
                if(requireArguments().getBoolean("SHOW_INFO_LEGAL_CA", false)){
                    if(requireArguments().getBoolean("SHOW_IMG_INFO_LEGAL_CA",false)){
                        findCachedView<ImageView>(ViewIds.img_info_legal).visibility = View.VISIBLE
                    }
                    findCachedView<ConstraintLayout>(ViewIds.ll_flashbar_balance_ca).visibility = View.VISIBLE
                    // The text source, in priority order: IS_TEXT_HTML renders STR_SUBTITLE_NOTIFY
                    // as HTML. Otherwise STR_LEGAL_PP builds the text from the LIST_PP legends.
                    // Otherwise STR_SUBTITLE_NOTIFY is used as plain text and must be present.
                    if(requireArguments().getBoolean("IS_TEXT_HTML", false)){

                        findCachedView<TextView>(ViewIds.tv_info_legal_ca).text=
                            Html.fromHtml(requireArguments().getString("STR_SUBTITLE_NOTIFY"))

                    }
                    else if(requireArguments().getBoolean("STR_LEGAL_PP", false)) {
                        // LIST_PP is required when STR_LEGAL_PP is set.
                        val items = requireArguments().getParcelableArrayList<LegalLegend>("LIST_PP") ?: throw NullPointerException()
                        val finalText =  LegalLegendFormatter.buildLegalText(items)
                        findCachedView<TextView>(ViewIds.tv_info_legal_ca).text = finalText
                    }
                    else{
                        findCachedView<TextView>(ViewIds.tv_info_legal_ca).text=
                            requireArguments().getString("STR_SUBTITLE_NOTIFY") ?: throw NullPointerException()
                    }

                    // Both legal containers span the full width and are centred, and the card also
                    // gets the top margin below.
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.gravity = Gravity.CENTER
                    findCachedView<LinearLayout>(ViewIds.ll_legal).layoutParams = params

                    val paramsLegal = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    paramsLegal.gravity = Gravity.CENTER
                    // setMargins takes pixels, so the top margin of 50 does not scale with
                    // density. That is about 19 dp at density 2.625 and 25 dp at 2.0.
                    paramsLegal.setMargins(0, 50, 0, 0)
                    findCachedView<ConstraintLayout>(ViewIds.ll_flashbar_balance_ca).layoutParams= paramsLegal
                }

            }
        } else {
            // Balance flashbar mode. The info icon and STR_TITLE_NOTIFY are shown above the
            // regular continue button, and view_dollar is added when IS_DOLLAR is set.
            findCachedView<Button>(ViewIds.btn_resume).visibility = View.VISIBLE
            findCachedView<ImageView>(ViewIds.btnCheck)
                .setImageResource(R.drawable.ic_info_contextual)
            findCachedView<TextView>(ViewIds.tv_flashbar_message).text =
                requireArguments().getString("STR_TITLE_NOTIFY")
            findCachedView<LinearLayout>(ViewIds.ll_flashbar_balance_available).visibility = View.VISIBLE
            if (requireArguments().getBoolean("IS_DOLLAR", false)){
                findCachedView<View>(ViewIds.view_dollar).visibility = View.VISIBLE
            }
            findCachedView<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
            // NEED_NOTIFY_SHOW_BTN_CLOSE defaults to true.
            if(requireArguments().getBoolean("NEED_NOTIFY_SHOW_BTN_CLOSE", true)){
                findCachedView<ImageView>(ViewIds.btnClose).visibility = View.VISIBLE
            }else{
                findCachedView<ImageView>(ViewIds.btnClose).visibility = View.GONE
            }
            // Closing hides the flashbar and, for dollar summaries, view_dollar. Nothing here
            // shows them again while this view exists.
            findCachedView<ImageView>(ViewIds.btnClose).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    if (requireArguments().getBoolean("IS_DOLLAR", false)){
                        findCachedView<View>(ViewIds.view_dollar).visibility = View.GONE
                    }
                    findCachedView<LinearLayout>(ViewIds.ll_flashbar_balance_available).visibility = View.GONE
                }

            })
        }

        // SHOW_SHORTCUT defaults to true, so the shortcut row shows unless a caller turns it off.
        findCachedView<RelativeLayout>(ViewIds.rl_shortcut).visibility = if(requireArguments().getBoolean("SHOW_SHORTCUT", true)) View.VISIBLE else View.GONE

        // Runs after the flashbar setup. For savings boxes it hides btnClose even when
        // NEED_NOTIFY_SHOW_BTN_CLOSE made it visible.
        if (requireArguments().getBoolean("IS_SAVINGS_BOX", false)) {
            findCachedView<ImageView>(ViewIds.btnClose).visibility = View.GONE
        }
        // The icon and the tooltip style follow the themePosition theme: light when 0, dark
        // otherwise.
        findCachedView<ImageView>(ViewIds.img_help_shortcut).setImageDrawable(ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) R.drawable.ic_helpgrey else R.drawable.ic_helpgrey_dark))
        // Each tap builds and shows a new tooltip with the shortcut help text, styled for the
        // current theme.
        findCachedView<ImageView>(ViewIds.img_help_shortcut).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TooltipBuilder(findCachedView<ImageView>(ViewIds.img_help_shortcut), if(BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark)
                    .setArrow(true)
                    .setDismissOnClick(false)
                    .setOffset(9f)
                    .setText(R.string.tooltip_msj_resume_shct)
                    .show()
            }

        })

        // SHOW_INFO_ENVELOPE shows the envelope information row. BACKGROUND_CHANGE also makes the
        // row transparent and moves the visible separator from the shortcut to the frequency
        // switch.
        if (requireArguments().getBoolean("SHOW_INFO_ENVELOPE")) {

            findCachedView<LinearLayout>(ViewIds.ll_available_info_resume).visibility = View.VISIBLE
            findCachedView<LinearLayout>(ViewIds.ll_icon_left_info_resume).visibility = View.VISIBLE
            if (requireArguments().getBoolean("BACKGROUND_CHANGE", false)){
                findCachedView<LinearLayout>(ViewIds.ll_available_info_resume).background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
                findCachedView<View>(ViewIds.view_separator_switch_frequency).visibility = View.VISIBLE
                findCachedView<View>(ViewIds.view_separator_shortcut).visibility = View.GONE
            }
            // TextUtils.isEmpty is true for both null and "", so either one falls back to
            // lbl_info_resumen_legal_envelopes.
            val customTextGiven = !TextUtils.isEmpty(requireArguments().getString("STR_ENVELOPE_TEXT"))
            findCachedView<TextView>(ViewIds.tv_flashbar_message_info_resume).text =
                if (customTextGiven) requireArguments().getString("STR_ENVELOPE_TEXT")
                else requireContext().getString(R.string.lbl_info_resumen_legal_envelopes)
        }

        // Automatic envelopes show the frequency switch with a fixed label. Every other summary
        // starts with switch_lenddo off, which is the value the continue button reports unless the
        // user changes it.
        if (requireArguments().getBoolean("ISAUTOMATIC")){
            findCachedView<View>(ViewIds.view_separator_switch_frequency).visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.id_include_swtich_frequency_text).text = "Establecer recordatorio de cantidad a apartar"
            findCachedView<View>(ViewIds.id_include_swtich_frequency).visibility = View.VISIBLE
        } else findCachedView<Switch>(ViewIds.switch_lenddo).isChecked = false

        // Uses the same tooltip pattern as the shortcut help, with the envelope frequency text.
        findCachedView<ImageView>(ViewIds.img_help_frequency).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TooltipBuilder(findCachedView<ImageView>(ViewIds.img_help_frequency),
                    if(BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark)
                    .setArrow(true)
                    .setDismissOnClick(false)
                    .setOffset(9f)
                    .setText(R.string.tooltip_msj_envelop_resun)
                    .show()
            }

        })
    }

  private var dataListener: DataListener? = null

  var showAdvisorNumber: Boolean = false
  private var isAdviser: Boolean = false
  private var isLegalAgentEnable: Boolean = false
  private var isTelephoneValidate: Boolean = false
  private var addressText: String? = null
  private var descriptorText: String? = null
  //os tags
  private var tagOs8: String? = null
  private var tagOs17: String? = null
  private var tagOs15: String? = null
  private var eventTrust:Boolean = false
  private var showReadMore:Boolean = false
  private var plusTag:String? = null

  /**
   * TiFragment calls this to create the presenter bound to this view, passing the fragment's
   * current context.
   */
  override fun providePresenter(): RegisterN2Presenter = RegisterN2Presenter(context)

  /**
   * Only typeInvestId 4 sends anything. The row value is compared with four string resources, and
   * the first equal one picks ON_IS_TAG_7, _8, _9 or _24. A null or unmatched value sends nothing.
   */
  override fun trackInvestmentTag(typeInvestId: Int, tag: String?) {
    //Investment Tags
    if (typeInvestId == 4) {
      when (tag) {
        getString(R.string.lbl_invest_from_account_title_group) -> {
          MoneyMarketTracker(requireContext())
            .trackerAztecaMasInvEvent(AztecaMasInvestmentEvent.ON_IS_TAG_7)
        }

        getString(R.string.lbl_invest_final_amount_title_group) -> {
          MoneyMarketTracker(requireContext())
            .trackerAztecaMasInvEvent(AztecaMasInvestmentEvent.ON_IS_TAG_8)
        }

        getString(R.string.lbl_main_azteca_mas_investment) -> {
          MoneyMarketTracker(requireContext())
            .trackerAztecaMasInvEvent(AztecaMasInvestmentEvent.ON_IS_TAG_9)
        }

        getString(R.string.lbl_invest_question_end_terms) -> {
          MoneyMarketTracker(requireContext())
            .trackerAztecaMasInvEvent(AztecaMasInvestmentEvent.ON_IS_TAG_24)
        }
      }
    }
  }

  /**
   * Builds the alert from app_name, incorrect_accessor_number and title, and title must be
   * non-null. negativeButtonText is not used; an empty string is passed in its slot.
   */
  override fun showTwoButtonDialog(
    title: String?, positiveButton: DialogInterface.OnClickListener?,
    negativeButtonText: String?, negativeButton: DialogInterface.OnClickListener?,
    cancelListener: DialogInterface.OnCancelListener?
  ) {
    Utils.showAlertDialog(requireContext(), requireContext().resources.getString(R.string.app_name),
      getString(R.string.incorrect_accessor_number),
      title!!,
      positiveButton,
      "",
      negativeButton, cancelListener)
  }

  /**
   * Sets both callbacks at once. The same onAttach override rule as for setResumeListener applies.
   */
  fun setCallbacks(mCallbackBntResume: ContinueListener, mCallBackClose: AdviserListener) {
    resumeListener = mCallbackBntResume
    adviserListener = mCallBackClose
  }

  /**
   * Only the message reaches the shared dialog helper. The title, the buttons and the cancel
   * listener are not passed on.
   */
  override fun showSimpleDialog(
    message: String, title: String?, positiveButton: DialogInterface.OnClickListener?,
    negativeButtonText: String?, negativeButton: DialogInterface.OnClickListener?,
    cancelListener: DialogInterface.OnCancelListener?
  ) {
    showMessageDialog(message = message)
  }

  /**
   * Does the layout and analytics work only when a host AdviserDialogListener exists. true shows
   * the remember_me_day label and row, sets pendingAction to 1 and sends the switch-on event.
   * false restores TITLE_SWITCH, which must be present, hides the row, sets pendingAction to 0 and
   * sends the switch-off event.
   */
  fun updateRememberMeSwitch(isFromEdit: Boolean) {
    if (adviserDialogListener != null) {
      if (isFromEdit) {
        requireView().findViewById<TextView>(ViewIds.tv_switch_remember_me).text = getString(R.string.remember_me_day)
        requireView().findViewById<LinearLayout>(ViewIds.ll_remember_me).visibility = View.VISIBLE
        pendingAction = 1
        val preferences =
          PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // The event label is retraso_2 for statusCredito 2, and sin_retraso_2 for any other value,
        // including a missing one.
        val statusCredit = preferences.getInt("statusCredito", 0)

        BadApplication.requestManagerFrom(context)
          .sendEvent(
            "pagos_credito", "recordatorio_switch_on_DACX",
            if (statusCredit == 2) "retraso_2" else "sin_retraso_2"
          )

      } else {
        requireView().findViewById<TextView>(ViewIds.tv_switch_remember_me).text =
          requireArguments().getString("TITLE_SWITCH")!!
        requireView().findViewById<LinearLayout>(ViewIds.ll_remember_me).visibility = View.GONE
        pendingAction = 0
        val preferences =
          PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val statusCredit = preferences.getInt("statusCredito", 0)

        BadApplication.requestManagerFrom(context)
          .sendEvent(
            "pagos_credito", "recordatorio_switch_off_DACX",
            if (statusCredit == 2) "retraso_2" else "sin_retraso_2"
          )
      }
    }
    // Applied whether or not a dialog listener exists. If the state changes, this runs the
    // NEED_REMINDER_AIRTIME checked listener when one is attached, but never the NEED_SWITCH click
    // listener.
    requireView().findViewById<Switch>(ViewIds.switch_remember_me).isChecked = isFromEdit
  }

  /**
   * Changes the switch only when a host AdviserDialogListener exists; otherwise the call does
   * nothing.
   */
  fun setRememberMeChecked(isFromEdit: Boolean) {
    if (adviserDialogListener != null) {
      requireView().findViewById<Switch>(ViewIds.switch_remember_me).isChecked = isFromEdit
    }
  }


  //Capture the field value
  override fun validateAdvisorNumber() {

    // Uses the same rules as the continue button: a blank trimmed number is refused, and in flow 9
    // so is one shorter than five characters. Errors go on til_number_advisor, with an error
    // background that matches the theme. For example, "12345" passes in any flow, and "123" passes
    // only outside flow 9.
    if (requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim().length == 0) {
      requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error =
        getString(R.string.number_advisor_null)
      requireView().findViewById<LinearLayout>(ViewIds.ll_number_advisor).background =
        ContextCompat.getDrawable(
          requireContext(),
          if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.corner_edittext_white_error
        )
    } else if (requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim().length < 5 && flowType == 9) {
      requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error =
        getString(R.string.alert_error_advisor_number_validation)
      requireView().findViewById<LinearLayout>(ViewIds.ll_number_advisor).background =
        ContextCompat.getDrawable(
          requireContext(),
          if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.corner_edittext_white_error
        )
    } else {

      // On success, the error text and error background are cleared before the number is handed
      // off.
      requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error = null
      requireView().findViewById<EditText>(ViewIds.edit_number_advisor).background =
        ContextCompat.getDrawable(requireContext(), R.color.transparent)
      // Flow 9 hands the number to the listener instead of the presenter
      if (flowType != 9) {
        // The presenter receives the trimmed number and OPTION_FLOW_ADVISER, which is 0 when
        // absent.
        presenter.requestRegistration(
          requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim(),
          requireArguments().getInt("OPTION_FLOW_ADVISER", 0)
        )
      } else {
        // Flow 9 passes the trimmed number and the adviser switch state as the
        // CreditPaymentListener's two arguments. Nothing is sent when no such listener is
        // attached.
        numberChangeListener?.onCreditPaymentItem(
          requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim(),
          requireView().findViewById<Switch>(ViewIds.sw_adviser_search).isChecked
        )
      }
    }
  }

  /**
   * Looks the view up again on every call; nothing is cached. The !! makes a missing id throw
   * NullPointerException, and requireView throws IllegalStateException when no view exists.
   */
  fun <T : View> findCachedView(id: Int): T = requireView().findViewById<T>(id)!!

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun showCancelable() {

  }

  /** Looks a view of this screen up by id. */
  private fun tg(id: Int): View = requireView().findViewById(id)

}
