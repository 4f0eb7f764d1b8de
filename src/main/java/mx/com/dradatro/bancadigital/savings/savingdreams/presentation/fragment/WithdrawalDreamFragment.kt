/*
 * Screen step where the user types how much to withdraw from a savings dream, checks it against
 * the dream's current balance and hands the accepted text to the host activity. The host must set
 * dream before the view is created and implement StepWithdrawalDreamFragment, which onAttach picks
 * up as stepListener. Input comes either from the keyboard's Next action or from the Continue
 * button. Both paths run validateAmount, which reports errors through the slide-up flashbar built
 * in showErrorMessage. They then call onWithdrawalConfirmed either directly or, when the amount
 * equals the whole balance, only after a confirmation dialog. Each stage records a tracking event
 * tagged with SavingsDreamsActivity.flowId.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.SavingDreamsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDreamARC
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TypeOperation
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.ItemDeseo
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import ObmeVia.animation.SlideAnimator
import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Has no constructor arguments; its inputs arrive through the public properties below, set by
 * whoever creates it.
 */
class WithdrawalDreamFragment: Fragment() {

    /**
     * Host activity cast in onAttach. It stays null when the activity does not implement the
     * interface; the keyboard path then does nothing, and the button path validates but confirms
     * to nobody.
     */
    var stepListener: StepWithdrawalDreamFragment? = null
    /**
     * Dream being withdrawn from. Its amountNow is both the upper limit in validateAmount and the
     * balance shown on screen, so it must be set before onViewCreated runs.
     */
    var dream: ItemDeseo? = null
    var index: Int? = null
    var account: AccountProduct? = null
    /**
     * Last text read from the amount field, still holding the $ sign and thousands separators;
     * this is what onWithdrawalConfirmed receives.
     */
    private var amountText: String? = null
    /**
     * Exclusive lower bound for a withdrawal: with 0.0, an amount of 0 is rejected and 0.01
     * passes.
     */
    private var minimumAmount: Double? = 0.0

    /**
     * Stores the field text in amountText and returns true only when the parsed amount lies in
     * (minimumAmount, amountNow]. With amountNow 500.0, "$500.00" passes, "$0.00" shows the
     * enter-amount error and "$600" shows the insufficient-balance error; each failure displays
     * the flashbar before returning false.
     */
    private fun validateAmount(): Boolean {
        amountText = view!!.findViewById<MoneyEditText>(ViewIds.txtAmountSendDream).text.toString()
        // Strips the currency sign and thousands separators before parsing, so "$1,250.50" becomes
        // 1250.5.
        val amount = amountText!!.replace("$", "").replace(",", "").toDouble()
        // The minimum check runs first, so a zero entry reports the enter-amount message even when
        // the balance is also zero.
        if (amount <= minimumAmount!!){
            showErrorMessage(getString(R.string.msg_error_enter_amount_alc))
            return false
        } else if(amount > dream!!.amountNow!!){
            showErrorMessage(getString(R.string.msg_error_insuff_balance_ret_alc))
            return false
        }
        return true
    }

    /**
     * Fills in and shows the flashbar banner inside this fragment's layout: close button, padding,
     * alert icon and message, then a slide-up. Sizes are given in dp and converted with the screen
     * density.
     */
    fun showErrorMessage(message: String) {
        val btnClose: ImageView? = view?.findViewById(ViewIds.btnClose)!!
        btnClose?.visibility = View.VISIBLE

        val dpValue = 12
        val d = resources.displayMetrics.density
        // Converts dp to pixels: at a density of 2.0 the 12 dp padding becomes 24 px, and toInt
        // drops any fraction.
        val padding = (dpValue * d).toInt()
        (view?.findViewById(ViewIds.flashbarContent) as LinearLayout).setPadding(padding,padding,padding,padding)

        val container: LinearLayout? = view?.findViewById<LinearLayout>(ViewIds.llIconLeft)
        container?.visibility = View.VISIBLE
        val ivIcon: ImageView? = view?.findViewById<ImageView>(ViewIds.btnCheck)
        ivIcon?.setImageResource(R.drawable.ic_alert_icon)

        val dpHeight = 20
        val dHeight = resources.displayMetrics.density
        // Applies the same conversion to the square alert icon: 20 dp is 40 px at density 2.0,
        // used for both height and width. requestLayout makes the new size take effect.
        val heightImageMessage = (dpHeight * dHeight).toInt()
        ivIcon?.layoutParams?.height = heightImageMessage
        ivIcon?.layoutParams?.width = heightImageMessage
        ivIcon?.requestLayout()

        val flashMessage: TextView? = view?.findViewById<TextView>(ViewIds.tvFlashbarMessage)
        flashMessage?.text = message
        // The flashbar layout must exist in the inflated view, since the !! throws otherwise.
        SlideAnimator.slideUpAndShow(view?.findViewById(ViewIds.flashbarLayout)!!,context)

        // Replaces any earlier close listener; tapping close shows the Continue button again and
        // slides the banner down.
        btnClose?.setOnClickListener {
            val btnContinue : Button? = view?.findViewById(ViewIds.btnContinueDream)
            btnContinue?.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(view?.findViewById(ViewIds.flashbarLayout)!!,context)
        }
    }

    /**
     * Takes the host activity as the step listener. A ClassCastException is swallowed, which
     * leaves stepListener at its previous value; for a new fragment that value is null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            stepListener =
                activity as StepWithdrawalDreamFragment
        } catch (e: ClassCastException) {
        }
    }

    /**
     * Inflates the layout, records TAG_Retiro_1 and immediately shows an informational dialog
     * saying where the withdrawal will be sent. Its accept button is KeepDreamDialogListener, and
     * no listener is given for a second button. All view setup happens later, in onViewCreated.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dream_principal, container, false)
        SavingDreamsTracker().trackAlcanciaEvent(
            TrackDreamARC.TAG_Retiro_1,
            typeOperation = TypeOperation.GENERAL_AL,
            origin = SavingsDreamsActivity.flowId
        )
        Utils.showAlertDialog(requireContext(), getString(R.string.tv_title_withdrawaldream_alc), "Tu retiro se enviará automáticamente a la cuenta que seleccionaste para abrir tu alcancía.",
            getString(R.string.btn_accept), KeepDreamDialogListener, "", null, null)
        return view
    }

    /**
     * Hides the flashbar each time the fragment resumes, so a banner from before does not stay on
     * screen. The background colour depends on BadApplication.themePosition being zero or not.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<ConstraintLayout>(ViewIds.mainContainer)?.setBackgroundColor(ContextCompat.getColor(requireContext(),
            if(BadApplication.themePosition == 0) R.color.flash_white else R.color.color_black))
        // The view exists here because onResume follows onCreateView, so the !! only throws if
        // flashbarLayout is missing from the layout.
        SlideAnimator.slideDownAndHide(view?.findViewById(ViewIds.flashbarLayout)!!,context)
    }

    /**
     * Records TAG_Retiro_2, styles the shared layout for the withdrawal step and wires up the two
     * ways of submitting an amount.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SavingDreamsTracker().trackAlcanciaEvent(
            TrackDreamARC.TAG_Retiro_2,
            typeOperation = TypeOperation.GENERAL_AL,
            origin = SavingsDreamsActivity.flowId
        )
        Utils.setStatusBarColor(requireActivity(),R.color.sds_color_primary_statusbar1, 0)
        // Follows the same theme rule as onResume: themePosition 0 selects the primary colour, and
        // any other value selects the dark navbar colour.
        view.findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(ContextCompat.getColor(requireContext(),
            if(BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark))
        view.findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        view.findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)

        view.findViewById<TextView>(ViewIds.tvTitleBar).text =  getString(R.string.tv_title_withdrawaldream_alc)
        val subtitleBar  = view.findViewById<TextView>(ViewIds.tvSubtitleBar)
        subtitleBar.apply {
            visibility = View.VISIBLE
            text = "Ingresa la cantidad que quieres retirar de tu sueño"
        }
        // Closing ends the whole activity, not just this step.
        view.findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
        // The shared layout also serves other dream steps; only the amount section stays visible
        // here.
        view.findViewById<LinearLayout>(ViewIds.lastStepLayoutDream).visibility = View.GONE
        view.findViewById<LinearLayout>(ViewIds.linearDreamName).visibility = View.GONE
        view.findViewById<LinearLayout>(ViewIds.linearDreamNameTop).visibility = View.GONE
        view.findViewById<LinearLayout>(ViewIds.linearDreamAmount).visibility = View.VISIBLE
        view.findViewById<TextView>(ViewIds.txtTitleActualStepTwoDream).text = "¿Cuánto retiras de tu sueño?"
        view.findViewById<MoneyEditText>(ViewIds.txtAmountSendDream).apply {
            filters = arrayOf(InputFilter.LengthFilter(13))
        }
        view.findViewById<TextView>(ViewIds.txtAmount).text = "Tu alcancía lleva"
        // Shows the current dream balance formatted as currency; dream!! throws here if the host
        // has not set dream.
        view.findViewById<TextView>(ViewIds.txtAccountBalanceV2).text =
            Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(dream!!.amountNow))
        view.findViewById<MoneyEditText>(ViewIds.txtAmountSendDream).setImeActionLabel("Continuar", EditorInfo.IME_ACTION_NEXT)
        // Handles only IME_ACTION_NEXT, the action the label above is tied to, and only while a
        // step listener exists. Returning false at the end reports the action as not consumed, so
        // the editor's default handling still runs.
        view.findViewById<MoneyEditText>(ViewIds.txtAmountSendDream).setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    if (stepListener != null) {
                        KeyboardUtils.hideKeyboard(requireActivity())
                        val isValid = validateAmount()
                        if (isValid) {
                            // Reads the field again (validateAmount already stored the same text)
                            // before the full-balance comparison below. That comparison uses exact
                            // equality: "$1,000.00" against amountNow 1000.0 counts as the whole
                            // balance, while "$999.99" does not.
                            amountText = view!!.findViewById<MoneyEditText>(ViewIds.txtAmountSendDream).text.toString()
                            // Withdrawing the whole balance cancels the dream, so it asks for confirmation first
                            if(amountText!!.replace("$", "").replace(",", "").toDouble() == dream!!.amountNow) {
                                // Hides any error banner before the warning dialog opens.
                                SlideAnimator.slideDownAndHide(view!!.findViewById(ViewIds.flashbarLayout), context)
                                // TAG_Retiro_12 marks that the full-withdrawal warning was shown.
                                // TAG_Retiro_13 in the accept handler marks that it was accepted,
                                // and cancelling records TAG_Retiro_14 through
                                // CancelEditorDismissListener.
                                SavingDreamsTracker().trackAlcanciaEvent(
                                    TrackDreamARC.TAG_Retiro_12,
                                    typeOperation = TypeOperation.GENERAL_AL,
                                    origin = SavingsDreamsActivity.flowId
                                )
                                Utils.showAlertDialog(
                                    requireContext(),
                                    getString(R.string.tv_title_withdrawaldream_alc),
                                    "¿Estás seguro que quieres retirar todo el dinero de tu alcancía? Al retirarlo, se cancelará tu sueño.",
                                    getString(R.string.btn_accept),
                                    { dialog, _ ->
                                        SavingDreamsTracker().trackAlcanciaEvent(
                                            TrackDreamARC.TAG_Retiro_13,
                                            typeOperation = TypeOperation.GENERAL_AL,
                                            origin = SavingsDreamsActivity.flowId
                                        )
                                        dialog.dismiss()
                                        // amountText is read when accept is tapped, so it holds
                                        // the text from the latest validation.
                                        stepListener?.onWithdrawalConfirmed(amountText)
                                    },
                                    "Cancelar",
                                    CancelEditorDismissListener,
                                    null)
                            } else {
                                // A partial withdrawal skips the dialog: the banner is hidden and
                                // the text is passed on at once.
                                SlideAnimator.slideDownAndHide(
                                    view!!.findViewById(ViewIds.flashbarLayout),
                                    context
                                )
                                stepListener?.onWithdrawalConfirmed(amountText)
                            }
                        }
                    }
                }
            }
            // Returning false here applies to every action ID, including ones the when block
            // ignores.
            false
        }
        // Mirrors the keyboard path with some differences. It runs even when stepListener is null,
        // and the ?. calls then go nowhere. It neither hides the keyboard nor slides the banner
        // down. Its warning's cancel button is CancelButtonDismissListener.
        view.findViewById<Button>(ViewIds.btnContinueDream).setOnClickListener {
            val isValid = validateAmount()
            if (isValid) {
                amountText = view.findViewById<MoneyEditText>(ViewIds.txtAmountSendDream).text.toString()
                // Withdrawing the whole balance cancels the dream, so it asks for confirmation first
                if(amountText!!.replace("$", "").replace(",", "").toDouble() == dream!!.amountNow)
                {
                    // Records the same warning, accept and cancel events as the keyboard path: 12
                    // when shown, 13 on accept, 14 via the cancel listener.
                    SavingDreamsTracker().trackAlcanciaEvent(
                        TrackDreamARC.TAG_Retiro_12,
                        typeOperation = TypeOperation.GENERAL_AL,
                        origin = SavingsDreamsActivity.flowId
                    )
                    Utils.showAlertDialog(requireContext(), getString(R.string.tv_title_withdrawaldream_alc), "¿Estás seguro que quieres retirar todo el dinero de tu alcancía? Al retirarlo, se cancelará tu sueño.",
                        getString(R.string.btn_accept),
                        { dialog, _ ->
                            SavingDreamsTracker().trackAlcanciaEvent(
                                TrackDreamARC.TAG_Retiro_13,
                                typeOperation = TypeOperation.GENERAL_AL,
                                origin = SavingsDreamsActivity.flowId
                            )
                            dialog.dismiss()
                            stepListener?.onWithdrawalConfirmed(amountText)
                        }, "Cancelar", CancelButtonDismissListener, null)
                } else {
                    // An amount below the full balance goes straight to the host with no dialog.
                    stepListener?.onWithdrawalConfirmed(amountText)
                }
            }
        }
    }

    companion object {
        /**
         * Fully qualified class name, exposed through getTag() as String? because Java declares
         * canonicalName as nullable.
         */
        private val TAG = WithdrawalDreamFragment::class.java.canonicalName

        fun getTag():String? {
            return TAG
        }
    }

    /**
     * Implemented by the host activity. onWithdrawalConfirmed receives the amount exactly as it
     * appears in the field, with $ and commas, so the receiver must parse it itself. The call can
     * come from a dialog's accept handler after the fragment's own handler has already returned.
     */
    interface StepWithdrawalDreamFragment {
        fun onWithdrawalConfirmed(amount: String?) : Unit
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
