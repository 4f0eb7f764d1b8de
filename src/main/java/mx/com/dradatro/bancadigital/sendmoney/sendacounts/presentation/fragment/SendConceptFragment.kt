/*
 * Collects the concept and reference for step four of a send-to-account flow and hands them to the
 * host activity. onViewCreated reads the destination account, origin account, amount and
 * commission from the fragment arguments, builds the step header and themed views, prefills the
 * reference from the destination account and sets the concept hint from the account type and its
 * frequent account. The submit button and the keyboard's next action on the reference field both
 * run validateConcept and, only when it passes, submitConcept, which logs an analytics event and
 * calls the ConceptListener obtained in onAttach. Arguments must be set before the view is
 * created, and the activity must implement ConceptListener for results to be delivered.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import ObmeVia.tooltip.TooltipBuilder
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import ObmeVia.sendaccounts.ContextPresenter

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendAccountTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendMoneyEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView

class SendConceptFragment : TiFragment<ContextPresenter, TiView>(), TiView {

    /**
     * Callback the host activity implements to receive the finished step; this fragment passes
     * only concept and reference, so guardar and favorito always arrive as their false defaults.
     */
    interface ConceptListener {
        fun onResultSendConcept(
            concept: String,
            reference: String,
            guardar: Boolean = false,
            favorito: Boolean = false
        )
    }

    companion object {

        /**
         * Canonical class name, used as the log tag in onAttach and exposed to callers through
         * getTag.
         */
        private val TAG = SendConceptFragment::class.java.canonicalName

        fun getTag(): String? {
            return TAG
        }

        /**
         * Returns a fragment with no arguments; the caller must still attach the bundle keys that
         * onViewCreated reads, or requireArguments throws.
         */
        fun newInstance(): SendConceptFragment {
            return SendConceptFragment()
        }
    }

    /**
     * The four fields below are filled from the arguments in onViewCreated and are not restored
     * anywhere else.
     */
    private var destAccount: AccountProduct? = null
    private var originAccount: AccountProduct? = null
    private var amount: Double? = 0.0
    /**
     * Hold the values last sent through submitConcept; validateConcept reads the fields directly
     * and does not use these.
     */
    private var concept: String? = ""
    private var reference: String? = ""
    private var commissionModel: ResponseGetCommission? = null
    /**
     * Stays null when the activity does not implement ConceptListener, in which case submitConcept
     * reports nothing.
     */
    private var listener: ConceptListener? = null

    /**
     * The presenter is built with the fragment's current context; this fragment is also its TiView
     * and declares no view methods of its own.
     */
    override fun providePresenter(): ContextPresenter {
        return ContextPresenter(context)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that is not a ConceptListener makes this cast throw; the exception is logged
            // and listener keeps its null value.
            listener = activity as ConceptListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; all wiring happens in onViewCreated once the view exists.
        return inflater.inflate(R.layout.fragment_sendmoney_concept, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The progress animation runs only when a view with that progress bar is present, so a
        // resume without a view skips it.
        if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.animateProgress(
                requireView().findViewById<ProgressBar>(ViewIds.progressBar), 5, 4, false, false
            )
        }

        // A screen event with the issuer from FragmentSendAccounts is sent on every resume,
        // including returns from other screens.
        val tracker = SendAccountTracker(context)
        tracker.trackEventWithIssuer(
            SendMoneyEvent.TAG_SCREEN_DATA, FragmentSendAccounts.getIssuer().toString()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closing leaves the whole flow by finishing the activity, not just this step.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }

        // Expected keys: accountDestino and accountOrigen as parcelables, montoEnviar as a double
        // (0.0 when absent) and objGetCommission as a serializable.
        val bundle = requireArguments()
        destAccount = bundle.getParcelable("accountDestino")
        originAccount = bundle.getParcelable("accountOrigen")
        amount = bundle.getDouble("montoEnviar")
        commissionModel = bundle.getSerializable("objGetCommission") as ResponseGetCommission

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
            View.GONE
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).visibility = View.GONE
        // Tapping the previous-step summary pops the back stack to return to the amount step.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            requireFragmentManager().popBackStack()
        }

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )

        // themePosition 0 selects the light resources; any other value selects the dark ones, and
        // the same test is repeated for every themed drawable and tooltip style below.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), if (BadApplication.themePosition == 0) {
                    R.color.sds_color_secondary1
                } else {
                    R.color.sds_color_navbar_dark
                }
            )
        )

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
            ContextCompat.getColor(
                requireContext(), R.color.sds_color_secondary_statusbar2
            ),
            ContextCompat.getColor(
                requireContext(), R.color.sds_color_secondary_progress2
            )
        )

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Enviar a una cuenta"
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.ic_close_light_btn)

        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "3. ¿Cuánto quieres enviar?"
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "4. ¿Cuáles son los datos del envío?"
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).gravity = Gravity.LEFT

        // Touching the field clears any validation error and restores the normal border, then
        // hands the event to the EditText's own handler so focus and cursor placement still work.
        requireView().findViewById<EditText>(ViewIds.edtConceptText)
            .setOnTouchListener { v, event ->
                requireView().findViewById<TextInputLayout>(ViewIds.tilConceptText).error = null
                requireView().findViewById<LinearLayout>(ViewIds.llConceptText).background =
                    ContextCompat.getDrawable(
                        requireContext(), if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext
                        } else {
                            R.drawable.sds_corner_edittext_dark
                        }
                    )
                v?.onTouchEvent(event) ?: true
            }

        // Same reset as the concept field, applied to the reference field's error and border.
        requireView().findViewById<EditText>(ViewIds.edtConceptReference)
            .setOnTouchListener { v, event ->
                requireView().findViewById<TextInputLayout>(ViewIds.tilConceptReference).error =
                    null
                requireView().findViewById<LinearLayout>(ViewIds.llConceptReference).background =
                    ContextCompat.getDrawable(
                        requireContext(), if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext
                        } else {
                            R.drawable.sds_corner_edittext_dark
                        }
                    )
                v?.onTouchEvent(event) ?: true
            }

        // The reference is prefilled from the account number when present, otherwise from the
        // card.
        if (destAccount!!.accountNumber != null || destAccount!!.card != null) {

            val referenceText = if (destAccount!!.accountNumber != null) {
                destAccount!!.accountNumber
            } else {
                destAccount!!.card
            }

            // Whitespace is removed and the last six characters kept, e.g. "4152 3138 0001 9876"
            // becomes "4152313800019876" and then "019876". The value must keep at least six
            // characters, since length minus six is the substring start.
            val referenceText1 = referenceText.replace("\\s".toRegex(), "")
            val referenceText2 =
                referenceText1.trim().substring(referenceText1.trim().length - 6)

            requireView().findViewById<EditText>(ViewIds.edtConceptReference)
                .setText(referenceText2)
        }

        // The amount from the arguments is formatted and shown in the previous-step summary line.
        val amount1 = GenericMethodAmountFormat.formatUsdCurrency(amount)

        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)
            .setText(Utils.formatAmountSpans(amount1))

        // For typeAccount 3 or 5 the concept is optional and the llConceptSendAccount section is
        // hidden; validateConcept skips every check for these same two values, so both places must
        // change together.
        if (destAccount!!.typeAccount == 3 || destAccount!!.typeAccount == 5) {
            requireView().findViewById<EditText>(ViewIds.edtConceptText).hint = "Opcional"
            requireView().findViewById<LinearLayout>(ViewIds.llConceptSendAccount).visibility =
                View.GONE
        } else {
            if (destAccount!!.frequentAccount != null) {
                // With idBanco 127 the reference section and its label are hidden and the concept
                // is optional, prefilled from the frequent account's saved concepto when one
                // exists; validateConcept exempts the same idBanco from the concept check.
                if (destAccount!!.frequentAccount.idBanco == 127) {
                    requireView().findViewById<LinearLayout>(ViewIds.llConceptReference).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(ViewIds.txvReference).visibility =
                        View.GONE
                    if (TextUtils.isEmpty(destAccount!!.getFrequentAccount().concepto)) {
                        requireView().findViewById<EditText>(ViewIds.edtConceptText).hint =
                            "Opcional"
                    } else {
                        requireView().findViewById<EditText>(ViewIds.edtConceptText)
                            .setText(destAccount!!.getFrequentAccount().concepto)
                        requireView().findViewById<EditText>(ViewIds.edtConceptText).hint =
                            "Opcional"
                    }

                } else {
                    // For every other bank the concept is marked required; a saved concepto is
                    // prefilled, otherwise the hint shows "Requerido".
                    Utils.onConceptRequired()

                    if (TextUtils.isEmpty(destAccount!!.getFrequentAccount().concepto)) {
                        requireView().findViewById<EditText>(ViewIds.edtConceptText).hint =
                            "Requerido"
                    } else {
                        requireView().findViewById<EditText>(ViewIds.edtConceptText)
                            .setText(destAccount!!.getFrequentAccount().concepto)
                    }
                }
            } else {
                // With no frequent account there is no concept to prefill, so the field only
                // shows the "Requerido" hint.
                Utils.onConceptRequired()
                if (TextUtils.isEmpty(destAccount!!.getFrequentAccount()?.concepto)) {
                    requireView().findViewById<EditText>(ViewIds.edtConceptText).hint = "Requerido"
                } else {
                    requireView().findViewById<EditText>(ViewIds.edtConceptText)
                        .setText(destAccount!!.getFrequentAccount().concepto)
                }

            }
        }

        // The keyboard is hidden before validation so any error shown stays visible; submission
        // happens only when validation returns true.
        requireView().findViewById<Button>(ViewIds.btnReferenceSubmit).setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            if (validateConcept(destAccount!!)) submitConcept()
        }

        // Focus starts on the concept field, which is the first input of the step.
        requireView().findViewById<EditText>(ViewIds.edtConceptText).requestFocus()

        requireView().findViewById<EditText>(ViewIds.edtConceptReference)
            .setOnEditorActionListener { _, actionId, _ ->
                KeyboardUtils.hideKeyboard(requireActivity())

                // Only IME_ACTION_NEXT submits, through the same validation path as the button,
                // and reports the action consumed; the keyboard is hidden for any action before
                // this check.
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        if (validateConcept(destAccount!!)) {
                            submitConcept()
                        }
                        true
                    }
                    else -> {
                        // Return true if you have consumed the action, else false
                        false
                    }
                }
            }

        requireView().findViewById<ImageView>(ViewIds.ivHelp).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), if (BadApplication.themePosition == 0) {
                    R.drawable.ic_help_az
                } else {
                    R.drawable.ic_help_dark
                }
            )
        )

        // A new tooltip is built on each tap, anchored to the help icon and styled by theme; it
        // can be cancelled but a tap on it does not dismiss it.
        requireView().findViewById<ImageView>(ViewIds.ivHelp).setOnClickListener {
            TooltipBuilder(
                requireView().findViewById<ImageView>(ViewIds.ivHelp),
                if (BadApplication.themePosition == 0) {
                    R.style.sds_tooltip_info_light
                } else {
                    R.style.sds_tooltip_info_dark
                }
            ).setCancelable(true).setDismissOnClick(false)
                .setText(getString(R.string.send_money_concept_field_tooltip)).show()
        }

        requireView().findViewById<ImageView>(ViewIds.ivHelpReference).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), if (BadApplication.themePosition == 0) {
                    R.drawable.ic_help_az
                } else {
                    R.drawable.ic_help_dark
                }
            )
        )

        // Same tooltip setup as the concept help, with the reference explanation text.
        requireView().findViewById<ImageView>(ViewIds.ivHelpReference).setOnClickListener {
            TooltipBuilder(
                requireView().findViewById<ImageView>(ViewIds.ivHelpReference),
                if (BadApplication.themePosition == 0) {
                    R.style.sds_tooltip_info_light
                } else {
                    R.style.sds_tooltip_info_dark
                }
            ).setCancelable(true).setDismissOnClick(false)
                .setText(getString(R.string.send_money_reference_field_tooltip)).show()
        }
    }

    /**
     * Sends the continue event first, then reads both fields as entered, untrimmed and in their
     * original case, and reports them to the listener.
     */
    private fun submitConcept() {

        SendAccountTracker(context).apply {
            trackEventWithIssuer(
                SendMoneyEvent.TAG_BUTTON_CONTINUE_DATA, FragmentSendAccounts.getIssuer().toString()
            )
        }

        concept = requireView().findViewById<EditText>(ViewIds.edtConceptText).text!!.toString() + ""
        reference = requireView().findViewById<EditText>(ViewIds.edtConceptReference).text.toString()

        listener?.onResultSendConcept(
            concept!!, reference!!
        )
    }

    /**
     * Returns true when the step may continue; it checks every rule without stopping early, so
     * concept and reference errors can both show at once. The parameter is the destination
     * account, not a type code.
     */
    private fun validateConcept(typeAccount: AccountProduct): Boolean {
        var valid = true

        // The concept is trimmed before the emptiness check, so a concept of only spaces counts as
        // empty.
        val concept =
            requireView().findViewById<EditText>(ViewIds.edtConceptText).text.toString().trim()
                .toUpperCase()
        val reference = requireView().findViewById<EditText>(ViewIds.edtConceptReference).text.toString()

        // Types 3 and 5 pass with no checks at all, matching the optional concept set up in
        // onViewCreated.
        if (typeAccount.getTypeAccount() == 3 || typeAccount.getTypeAccount() == 5) {
        } else {
            //Validar campo concepto
            if (typeAccount.frequentAccount != null) {
                // The concept is checked only when a frequent account exists and its idBanco is
                // not 127; e.g. a frequent account from any other bank with concept "  " fails
                // here.
                if (typeAccount.frequentAccount.idBanco != 127 && org.apache.commons.lang3.StringUtils.isEmpty(concept)) {
                    requireView().findViewById<TextInputLayout>(ViewIds.tilConceptText).error =
                        getString(R.string.concept_text_required)

                    requireView().findViewById<LinearLayout>(ViewIds.llConceptText).background =
                        ContextCompat.getDrawable(
                            requireContext(), if (BadApplication.themePosition == 0) {
                                R.drawable.sds_corner_edittext_error
                            } else {
                                R.drawable.sds_corner_edittext_error_dark
                            }
                        )
                    // Focus moves to the concept field only on a concept error; a reference error
                    // alone leaves focus where it was.
                    requireView().findViewById<EditText>(ViewIds.edtConceptText).requestFocus()
                    valid = false
                }
            }

            //Validar campo referencia
            if (TextUtils.isEmpty(reference)) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilConceptReference).error =
                    "Es necesario capturar referencia"

                requireView().findViewById<LinearLayout>(ViewIds.llConceptReference).background =
                    ContextCompat.getDrawable(
                        requireContext(), if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext_error
                        } else {
                            R.drawable.sds_corner_edittext_error_dark
                        }
                    )
                valid = false
            }
        }


        return valid
    }

    /**
     * Only defers to the base class; no view is held in a field, since every lookup goes through
     * requireView().
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
