/*
 * Shows an amount-entry step for envelopes and checks the typed amount against an available
 * balance before handing it to the host activity. onViewCreated reads colors, titles, mode flags,
 * the source account and amounts from the fragment arguments, then shows or hides sections to suit
 * the mode; the same flags later steer submitAmount. The continue button and the keyboard's next
 * action both run submitAmount. It either reports the amount through AmountListener, which
 * onAttach takes from the host activity, or shows a sliding message via showFlashMessage. Closing
 * returns to a fragment found by tag or finishes the activity.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalog
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker.EnvelopesEvent
import mx.com.dradatro.bancadigital.envelopes.presentation.view.OperationEnvelopeView
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.EncryptWS
import ObmeVia.animation.SlideAnimator
import ObmeVia.envelopes3.EnvelopeOperationPresenter
import ObmeVia.tooltip.TooltipBuilder
import ObmeVia.format2.StringFormatter
import ObmeVia.adapters.MoneyFormatter as AmountFormatter
import ObmeVia.model6.BaseResponse

/**
 * Implements OperationEnvelopeView so that the EnvelopeOperationPresenter built in onViewCreated
 * can call back into this fragment.
 */
class AmountEnvelopeFragment : Fragment(), OperationEnvelopeView {

    companion object FragmentFactory{

        /**
         * canonicalName is non-null for a named top-level class, so the !! cannot throw here; the
         * value is used as the fragment manager tag.
         */
        val TAG = AmountEnvelopeFragment::class.java.canonicalName!!

        fun newInstance(): AmountEnvelopeFragment{
            return AmountEnvelopeFragment()
        }

        fun getTag(): String = TAG

    }

    /**
     * Stays null unless the host activity implements AmountListener, and submitAmount dereferences
     * it with !!, so any host that reaches submitAmount must implement the interface.
     */
    private var listener: AmountListener? = null

    /**
     * Set when the step works on an existing envelope; it switches the balance source to
     * amountOrigin and hides the back arrow.
     */
    private var payOrCashOutEnvelope = false
    /**
     * Set when the flow began from the new-envelope button; it forces the toolbar title and sends
     * close back to the envelope list.
     */
    private var newEnvelopeFromButton = false
    private var isPay = false
    /**
     * Cash-out mode compares the amount with the decrypted envelope amount rather than an account
     * balance, and hides the frequency switch and the balance summary.
     */
    private var isCashOut = false
    /**
     * Balance source only when neither payOrCashOutEnvelope nor newEnvelopeFromButton is set; it
     * is dereferenced with !! in that case.
     */
    private var originAccount: AccountProduct?= null
    private var titleToolbar: String? = ""
    private var subtitleQuestion: String? = ""
    private var titleStepActual: String? = ""
    private var envelopeName: String? = ""
    private var amountOrigin: String? = ""
    // Encrypted amount currently held in the envelope
    private var amountEnvelope: String = ""

    private var presenter: EnvelopeOperationPresenter? = null

    /**
     * Pops the activity's back stack one entry, returning to the previous step.
     */
    private fun goBack(){
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun submitAmount(){
        KeyboardUtils.hideKeyboard(requireActivity())
        // Strips everything but digits and dots before parsing, so "$1,250.50" becomes 1250.50. An
        // empty field, or one with two dots, shows a message instead of continuing.
        val amount = requireView().findViewById<MoneyEditText>(R.id.txt_amount_send)
            .text.toString().replace("[^0-9.]".toRegex(), "").toDoubleOrNull()
            ?: run { showFlashMessage("El monto debe ser mayor a $0 pesos."); return }
        // Example: cash-out with an envelope holding 500 gives a message for 600, a message for 0,
        // and onAmountWithdrawn(300.0) for 300. In the other existing-envelope modes with
        // amountOrigin "1000", 1200 gives the insufficient-balance message.
        if(payOrCashOutEnvelope || newEnvelopeFromButton){
            if(isCashOut){
                // The stored amount is encrypted, so it is decrypted and run through the formatter
                // before it can be parsed and compared.
                val sobre = EncryptWS.decryptSafeUrl(amountEnvelope)
                val sobreMontoSinFormato = AmountFormatter.formatAmount(sobre).toDouble()
                if(amount > sobreMontoSinFormato){
                    showFlashMessage("No puedes retirar una cantidad mayor al monto que contiene tu sobre.")
                }else{
                    if(amount == 0.0){
                        showFlashMessage("El monto debe ser mayor a $0 pesos.")
                    }else {
                        listener!!.onAmountWithdrawn(amount)
                    }
                }
            }else {
                if (amountOrigin!!.toDouble() >= amount) {
                    // A new envelope from the button goes through onAmountConfirmed with the
                    // switch state rather than onAmountWithdrawn, and the event is tracked after
                    // the listener call.
                    if (newEnvelopeFromButton) {
                        val swLenddo=requireView().findViewById<Switch>(R.id.switch_lenddo).isChecked
                        listener!!.onAmountConfirmed(amount, swLenddo)
                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesEvent.ON_ENVELOPE_TAG_42, "", "", "")
                    } else {
                        if(amount == 0.0){
                            showFlashMessage("El monto debe ser mayor a $0 pesos.")
                        }else {
                            listener!!.onAmountWithdrawn(amount)
                            if(isPay){
                                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesEvent.ON_ENVELOPE_TAG_24, "", "", "")
                            }else{
                                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesEvent.ON_ENVELOPE_TAG_28, "", "", "")
                            }
                        }
                    }
                } else {
                    showFlashMessage("No hay suficiente saldo en esta cuenta.")
                }
            }
        }else{
            // Default flow: compare with the source account's balance; the switch state is sent
            // both to the analytics event and to onAmountConfirmed.
            if(originAccount!!.balance.toDouble() >= amount ) {
                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesEvent.ON_ENVELOPE_TAG_8,"","","")
                val swLenddo=requireView().findViewById<Switch>(R.id.switch_lenddo).isChecked
                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesEvent.ON_ENVELOPE_TAG_49, "", "", "", swLenddo)
                listener!!.onAmountConfirmed(amount,swLenddo)
            }else{
                showFlashMessage("No hay suficiente saldo en esta cuenta.")
            }
        }
    }

    /**
     * Puts the fragment registered under tag into this fragment's container id; the !! throws if
     * no fragment with that tag exists. With an empty back stack the activity is finished instead.
     */
    private fun showFragment(tag: String){
        val fragmentManager = requireActivity().supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.beginTransaction()
                .replace(id, fragmentManager.findFragmentByTag(tag)!!)
                .commit()
        } else{
           requireActivity().finish()
        }
    }

    /**
     * These three presenter callbacks only defer to the OperationEnvelopeView default bodies.
     */
    override fun showDisplay(displayView: OperationEnvelopeView.DisplayView) {
        super.showDisplay(displayView)
    }

    override fun showFrequencies(frequencyCatalog: List<FrequencyCatalog>) {
        super.showFrequencies(frequencyCatalog)
    }

    override fun showOperationResponse(response: BaseResponse) {
        super.showOperationResponse(response)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AmountListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_envelopes_amount, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The progress animation runs only when the layout has a progress bar and arguments exist;
        // TOTAL_STEP_PB and NUM_STEP_PB give the total and current step.
        if(view?.findViewById<ProgressBar>(R.id.progressBar) != null && arguments != null) {
            Utils.animateProgress(requireView().findViewById(R.id.progressBar),
                requireArguments().getInt("TOTAL_STEP_PB"), requireArguments().getInt("NUM_STEP_PB"),
                false, false
            )
        }
    }
    
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
            EnvelopesEvent.ON_ENVELOPE_TAG_7, "", "", ""
        )

        // The presenter gets this fragment as its view, so it must be created after the view
        // exists.
        presenter = EnvelopeOperationPresenter(this, requireContext())

        // requireArguments throws if no arguments were set, so every caller must supply COLOR_SB,
        // COLOR_TB and COLOR_PB as color resource ids; they are resolved through
        // ContextCompat.getColor.
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
        // Theme position 0 takes the caller's toolbar color; any other position uses the fixed
        // dark navbar color.
        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).setBackgroundColor(
            ContextCompat.getColor(requireContext(),
                if(BadApplication.themePosition==0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark))

        setProgressBarColor(
            requireView().findViewById<ProgressBar>(R.id.progressBar),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )

        // Fields keep their empty or false defaults for any key that is missing, except where a
        // value is later dereferenced with !!.
        arguments?.let {
            titleToolbar = it.getString("TITLE_TOOLBAR")
            subtitleQuestion = it.getString("SUBTITLE_QUESTION")            
            titleStepActual = it.getString("TITLE_STEP_ACTUAL")
            envelopeName = it.getString("ENVELOPE_NAME")
            originAccount = it.getParcelable("ORIGIN_ACCOUNT")
            amountOrigin = it.getString("AMOUNT_ORIGIN")
            payOrCashOutEnvelope = it.getBoolean("IS_PAY_OR_CASH_OUT_ENVELOPE")
            newEnvelopeFromButton = it.getBoolean("IS_NEW_ENVELOPE_FROM_BUTTON")
            isPay=it.getBoolean("IS_PAY")
            isCashOut=it.getBoolean("IS_CASHOUT")
            // AMOUNT_ENVELOPE is read only for existing-envelope operations not started from the
            // button, and then it must be present because of the !!.
            if(payOrCashOutEnvelope && !newEnvelopeFromButton)
                amountEnvelope = it.getString("AMOUNT_ENVELOPE")!!
        }

        if(newEnvelopeFromButton){
            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesEvent.ON_ENVELOPE_TAG_41,"","","")
        }

        requireView().findViewById<LinearLayout>(R.id.last_step_layout).elevation  = 5f
        requireView().findViewById<TextView>(R.id.tv_title_bar).text = if(newEnvelopeFromButton)
            "Nuevo sobre" else titleToolbar
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility =  View.GONE
        requireView().findViewById<TextView>(R.id.txt_title_last_step).text = subtitleQuestion
        requireView().findViewById<TextView>(R.id.txt_title_actual_step).text = titleStepActual
        requireView().findViewById<FloatingActionButton>(R.id.btn_search_actual_step).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_comision).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_account_card_last_step).text = envelopeName
        // Shows the envelope's current amount only in the same mode where AMOUNT_ENVELOPE was
        // read, decrypted and formatted as currency.
        if(payOrCashOutEnvelope && !newEnvelopeFromButton){
            requireView().findViewById<TextView>(R.id.txt_amount_last_step).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txt_amount_last_step).text =
                StringFormatter.formatUsdCurrency(AmountFormatter.formatAmount(EncryptWS.decryptSafeUrl(amountEnvelope)).toDouble())
        }

        if(isCashOut){
            requireView().findViewById<View>(R.id.id_include_swtich_frequency).visibility=View.GONE
            requireView().findViewById<View>(R.id.id_v_separator).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.txt_actual_account_summary).visibility=View.GONE
        }else {
            // The account balance text is built from a formatted amount that is then passed
            // through span formatting.
            requireView().findViewById<TextView>(R.id.txt_actual_account_summary).text =
                StringBuilder()
                    .append("Saldo de tu cuenta ").append(
                        Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(
                            if (payOrCashOutEnvelope || newEnvelopeFromButton) amountOrigin?.toDouble() else originAccount!!.balance.toDouble()))
                    ).toString()
        }

        // With this and the cash-out branch, the frequency switch stays visible only in the
        // default flow and the new-envelope flow.
        if(isPay){
            requireView().findViewById<View>(R.id.id_include_swtich_frequency).visibility=View.GONE
            requireView().findViewById<View>(R.id.id_v_separator).visibility=View.GONE
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        // Close goes back to the envelope list for a new envelope, to the operations screen for an
        // existing one, and otherwise ends the activity.
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            if(newEnvelopeFromButton){
                showFragment(FragmentEnvelopeList.TAG)
            }else{
                if(payOrCashOutEnvelope){
                    showFragment(EnvelopeOperationsFragment.canonicalTag)
                }else{
                    requireActivity().finish()
                }
            }
        }

        // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the header does not
        // shift between modes.
        if(payOrCashOutEnvelope)
            requireView().findViewById<ImageButton>(R.id.ib_back_last_step).visibility = View.INVISIBLE
        else
            requireView().findViewById<ImageButton>(R.id.ib_back_last_step).visibility = View.VISIBLE

        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener {
            submitAmount()
        }

        // Only the next action is consumed by returning true; every other action returns false so
        // the default handling still runs.
        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setOnEditorActionListener(
            TextView.OnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        activity?.let {
                            KeyboardUtils.hideKeyboard(it)
                            submitAmount()
                        }
                        return@OnEditorActionListener true
                    }
                }
                false
            }
        )

        // Tapping the previous-step summary goes back only in the default flow, matching the back
        // arrow that is hidden for existing-envelope operations.
        requireView().findViewById<LinearLayout>(R.id.last_step_layout).setOnClickListener {
            if(!payOrCashOutEnvelope)
                goBack()
        }

        requireView().findViewById<ImageView>(R.id.ivInfoTooltip).setOnClickListener {
            // The tooltip style follows the same theme position check used for the background
            // color.
            TooltipBuilder(requireView().findViewById<ImageView>(R.id.ivInfoTooltip),
                if(BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else
                    R.style.sds_tooltip_info_dark)
                .setArrow(true)
                .setCancelable(false)
                .setOffset(9f)
                .setText(R.string.tooltip_msj_envelop)
                .show()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    /**
     * Example: at density 3.0 the padding is 12 dp, or 36 px, and the alert icon is 39 × 3 = 117
     * px square. The continue button stays hidden until the close button is tapped, so no amount
     * can be resent while a message is showing.
     */
    fun showFlashMessage(msg: String){
        val scale = resources.displayMetrics.density
        val dpAsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(R.id.llFlashbarRoot).setPadding(dpAsPixels,dpAsPixels,dpAsPixels,dpAsPixels)
        requireView().findViewById<LinearLayout>(R.id.ll_icon_left).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btnCheck).setImageResource(R.drawable.ic_alert_icon)
        val spHeight = (39f * scale).toInt()
        requireView().findViewById<ImageView>(R.id.btnCheck).layoutParams.height = spHeight
        requireView().findViewById<ImageView>(R.id.btnCheck).layoutParams.width = spHeight
        requireView().findViewById<ImageView>(R.id.btnCheck).requestLayout()
        requireView().findViewById<TextView>(R.id.tv_flashbar_message).text = msg
        SlideAnimator.slideUpAndShow(requireView().findViewById(R.id.llFlashbar), context)
        requireView().findViewById<Button>(R.id.btn_continue).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.btnClose).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            requireView().findViewById<Button>(R.id.btn_continue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById(R.id.llFlashbar), context)
        }
    }

    /**
     * onAmountConfirmed carries the switch state for new-envelope and default flows;
     * onAmountWithdrawn is used for cash-out and for the other existing-envelope operations.
     */
    interface AmountListener{
        fun onAmountConfirmed(amount: Double, swLenddo: Boolean)
        fun onAmountWithdrawn(amount: Double)
    }
}
