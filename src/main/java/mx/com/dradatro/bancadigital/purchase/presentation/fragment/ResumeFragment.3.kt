package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.listeners.ResumeAdapter.ResumeActionListener
import ObmeVia.recharge3.ServicesTA
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityToBazActivity
import mx.com.dradatro.bancadigital.savings.SavingsActivity
import mx.com.dradatro.bancadigital.savings.data.analytics.ATradInvestmentTracker.ATradInvEventApp
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker.InvestmentsEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker.RouletteEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.TradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TraditionalInvestmentTracker
import mx.com.dradatro.bancadigital.seguros.analytics.SegurosTracker
import mx.com.dradatro.bancadigital.seguros.analytics.Seguros_Tracker.SeguroEvent
import mx.com.dradatro.bancadigital.signup.presentation.presenter.RegisterN2Presenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDialogView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

/**
 * Summary step of a sign-up flow; asks whether an adviser helped and lets the user enter the
 * adviser number. Host activity callbacks are picked up in onAttach by interface checks.
 */
class ResumeFragment
    : e<RegisterN2Presenter, SignUpDialogView>(),
    SignUpDialogView,
    ResumeActionListener,
    CompoundButton.OnCheckedChangeListener,
    TextView.OnEditorActionListener {

    private var resumeListener: ContinueListener? = null
    private var adviserDialogListener: AdviserDialogListener? = null
    private var adviserInfoListener: OnAdviserInfoListener? = null
    private var adviserDataListener: DataListener? = null
    private var adviserListener: AdviserListener? = null
    private var flowType = 0
    private var idTag = ""
    private var idTagFragment = ""


    companion object {


        fun newInstance() = ResumeFragment()
        /**
         * Delegates to getTag2, whose result identifies this fragment in the back stack or
         * transaction.
         */
        fun getFragmentTag() = getTag2()

    }

    fun setDataListener(dataListener: DataListener) {
        adviserDataListener = dataListener
    }

    fun setAdviserListener(adviserListener: AdviserListener) {
        this.adviserListener = adviserListener
    }

    interface AdviserListener {
        fun onClose()
    }

    interface ContinueListener {
        /**
         * Both parameters default to false; idTag is nullable, so implementations must handle null
         * as well as true and false.
         */
        fun onContinue(resumeListener: Boolean = false, idTag: Boolean? = false)
    }

    // Both defaults throw, so an implementer that does not override a method fails when it is
    // called rather than silently doing nothing.
    interface AdviserDialogListener {
        fun onBack() {
            throw UnsupportedOperationException()
        }

        fun onAccept() {
            throw UnsupportedOperationException()
        }

    }

    interface OnAdviserInfoListener {
        fun onAdviserInfo(advisorNumber: Boolean, additionalTag : ServicesTA)
    }

    interface DataListener {
        fun onAdviserData(number: String, name: String, subsidiary: String)
    }

    interface CreditPaymentListener {
        fun onCreditPaymentItem(typeNumber: String, enable: Boolean)
    }

    private var numberChangeListener: CreditPaymentListener? = null


    // Each listener is taken from the host only when it implements that interface; the rest stay
    // null, and calls on them use ?. so an unimplemented callback is skipped. Setters below can
    // replace these after attach.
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
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // TYPE_INVESTMENT_OPENING selects which analytics event fires; a missing key reads as
            // 0 and matches no branch, so nothing is tracked. Values 4 and above 5 are also
            // ignored.
            when (requireArguments().getInt("TYPE_INVESTMENT_OPENING")) {
                1 -> {
                    val traditionalInvestmentTracker = TraditionalInvestmentTracker(requireContext())
                    traditionalInvestmentTracker.trackWithDefaults(InvestmentsEvent.ON_ITPT_TAG_9, "3")
                }
                2 -> {
                    val investmentTracker = TraditionalInvestmentTracker(requireContext())
                    investmentTracker.trackWithDefaults(InvestmentsEvent.ON_ITPT_TAG_9, "1")
                }
                3 -> {
                    val investmentTracker = TraditionalInvestmentTracker(requireContext())
                    investmentTracker.trackWithDefaults(InvestmentsEvent.ON_ITPT_TAG_9, "2")
                    val investmentAFTracker = TradInvestmentTracker(requireContext())
                    investmentAFTracker.trackAppsFlyerEvent(ATradInvEventApp.ON_IAT_TAG_AF_5)
                }
                5 -> {
                    // For type 5 the TYPE_SEGURO_ORIGEN argument must be present; the !! throws if
                    // the caller did not put it in the arguments.
                    SegurosTracker(requireContext()).trackSeguroEvent(SeguroEvent.SEGURO_TAG_8, "seguros", requireArguments().getString(
                        "TYPE_SEGURO_ORIGEN")!!)
                }
            }

            // idTagFragment and idTag are compared against activity canonical names here, but
            // nothing shown assigns them, so by default ("") neither branch runs.
            if (idTagFragment == SavingsActivity::class.java.canonicalName){
                val savingsTracker = RouletteTracker(requireContext())
                savingsTracker.trackWithDefaults(RouletteEvent.ON_ROULETTE_TAG_9,idTag)
            }else if (idTagFragment == PortabilityToBazActivity::class.java.canonicalName) {
                val portabilityToBazTranferTracker = PortabilityToBazTrackerImpl(requireContext())
                portabilityToBazTranferTracker.trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_19)
            }

            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text = String.format("Me ayud\u00f3 un asesor")
            if (flowType == 9){
                // Background choice depends on BadApplication.launchCount being exactly 0; any
                // other count, including negative, takes the dark drawable.
                requireView().findViewById<LinearLayout>(ViewIds.layout_adviser_number).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.launchCount == 0) R.drawable.corner_edittext_white else R.drawable.corner_new_edittext_dark)
            }
        } else {

            when (requireArguments().getInt("TYPE_INVESTMENT_OPENING")) {
                1 -> {
                    val traditionalInvestmentTracker = TraditionalInvestmentTracker(requireContext())
                    traditionalInvestmentTracker.trackWithDefaults(InvestmentsEvent.ON_ITPT_TAG_10, "3")
                }
                2 -> {
                    val investmentTracker = TraditionalInvestmentTracker(requireContext())
                    investmentTracker.trackWithDefaults(InvestmentsEvent.ON_ITPT_TAG_10, "1")
                }
                3 -> {
                    val investmentTracker = TraditionalInvestmentTracker(requireContext())
                    investmentTracker.trackWithDefaults(InvestmentsEvent.ON_ITPT_TAG_10, "2")
                }
                5 -> {
                    SegurosTracker(requireContext()).trackSeguroEvent(SeguroEvent.SEGURO_TAG_9,"seguros", requireArguments().getString("TYPE_SEGURO_ORIGEN")!!)
                }
            }

            if (idTagFragment == SavingsActivity::class.java.canonicalName){
                val savingsTracker = RouletteTracker(requireContext())
                savingsTracker.trackWithDefaults(RouletteEvent.ON_ROULETTE_TAG_10,idTag)
            }else if (idTagFragment == PortabilityToBazActivity::class.java.canonicalName) {
                val portabilityToBazTranferTracker = PortabilityToBazTrackerImpl(requireContext())
                portabilityToBazTranferTracker.trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_20)
            }


            // Unchecking resets the adviser input fully: error, background and text are cleared so
            // a later re-check starts from an empty field.
            requireView().findViewById<TextInputLayout>(ViewIds.til_adviser_number).error = null
            requireView().findViewById<EditText>(ViewIds.et_adviser_number).background =
                ContextCompat.getDrawable(requireContext(), R.color.transparent)
            requireView().findViewById<EditText>(ViewIds.et_adviser_number).setText("")

            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text =
                if (flowType == 9) getString(R.string.label_help_adviser_resume) else String.format(
                    "\u00bfTe ayud\u00f3 un asesor en sucursal?"
                )
            // In flow 9 the host's adviser data is left untouched on uncheck; every other flow is
            // told the adviser data is now empty strings.
            if (flowType != 9) {
                adviserDataListener?.onAdviserData("", "", "")
            }


        }
    }
    // The inflate call does not need super.onCreateView; the lint rule is suppressed for that
    // reason.
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_airtime_resume, container, false)
    }

    // Only IME_ACTION_NEXT is consumed: the number is validated and the keyboard hidden. Other
    // actions return false so the default editor handling still applies.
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
        // The progress animation runs only when the bar exists in the layout and arguments were
        // set; requireArguments below is safe because of this check. Missing step keys read as 0.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar)!= null && arguments != null) {
            Utils.animateProgress(
                requireView().findViewById(ViewIds.progressBar),
                requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt("NUM_STEP_PB"),
                pbOptional = false,
                pbCheckGone = false
            )
        }
    }

}
