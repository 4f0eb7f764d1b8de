/*
 * Shows the step of a clarification request where the user enters a mobile number, then hands the
 * number's digits to the hosting activity. onViewCreated reads the arguments MOTIVE, NUM_STEP_PB,
 * DESCRIPTION and the optional PHONE to fill a header about the previous step and to prefill the
 * field. onResume then animates the progress bar with numStep, so it depends on onViewCreated
 * having set that value. Two text watchers sit on the field: the first is built by
 * PhoneNumberTextWatcher.Factory, and the second clears the error styling that validatePhoneNumber
 * applies. Confirm checks for exactly ten digits before calling the listener, the close icon asks
 * whether to finish the activity, and the previous-step row pops the back stack.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class ClarificationPhoneFragment : Fragment() {
    private var motive: TypificationV2? = null
    /**
     * Read from NUM_STEP_PB with getInt, which gives 0 when the key is absent, so it is non-null
     * once onViewCreated has run. The header labels the previous step numStep - 1 and this step
     * numStep.
     */
    private var numStep: Int? = null
    private var description: String? = null
    /**
     * Stays null when the activity does not implement the interface, and then Confirm does
     * nothing.
     */
    private var listener: PhoneConfirmListener? = null

    interface PhoneConfirmListener {
        fun onPhoneConfirmed(phone: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement PhoneConfirmListener, the cast throws
            // ClassCastException, which is logged here while the listener stays null.
            listener = activity as PhoneConfirmListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(ClarificationFragment.getTag(), e.message, e.cause)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_clarificatrion_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        motive = requireArguments().getParcelable("MOTIVE")
        numStep = requireArguments().getInt("NUM_STEP_PB")
        description = requireArguments().getString("DESCRIPTION")

        // These lines adapt the toolbar and step header: they hide the subtitle and the search
        // button and set the title and close icon.
        view.findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        view.findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        view.findViewById<TextView>(ViewIds.tvTitleBar).text =
            getString(R.string.txt_title_request_clarification)
        view.findViewById<TextView>(ViewIds.txtTitleLastStep).text =
            getString(R.string.txt_title_clarification_motive, (numStep!! - 1).toString())
        view.findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )
        // A themePosition of 0 selects the non-dark colours; any other count selects the dark
        // variants. The same rule picks the field backgrounds further down.
        view.findViewById<View>(ViewIds.navbarView).setBackgroundColor(
            if (BadApplication.themePosition == 0)
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary1)
            else
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_navbar_dark
                )
        )
        setProgressBarColor(
            view.findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )
        view.findViewById<TextView>(ViewIds.txtTitleActualStep).text =
            getString(R.string.txt_title_clarification_phone_number, numStep.toString())
        view.findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
            motive?.description.toString()
        // The field is prefilled, through Utils.formatPhone, only when PHONE is present and not
        // empty.
        requireArguments().getString("PHONE")?.let {
            if (it.isNotEmpty())
                view.findViewById<EditText>(ViewIds.edtMobile).setText(Utils.formatPhone(it))
        }
        // Descriptions longer than 25 characters are cut to 23 and end with an ellipsis
        when {
            description!!.length > 25 -> {
                // A description longer than 25 characters that is only whitespace hides the view
                // instead of being cut.
                if (description?.isBlank() == false) {
                    view.findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                        description?.substring(0, 23)?.trim().toString() + "..."
                } else {
                    view.findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE
                }
            }
            // An empty description hides the view.
            description!!.isEmpty() -> {
                view.findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE
            }
            else -> {
                // Descriptions of up to 25 characters are shown whole unless they are blank.
                if (description?.isBlank() == false) {
                    view.findViewById<TextView>(ViewIds.txtAmountLastStep).text = description
                } else {
                    view.findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE
                }
            }
        }
        // This watcher is added first, so Android calls it before the styling watcher below on
        // each edit.
        view.findViewById<EditText>(ViewIds.edtMobile).addTextChangedListener(
            PhoneNumberTextWatcher.Factory.create(
                view.findViewById<EditText>(ViewIds.edtMobile),
                requireContext()
            )
        )
        view.findViewById<EditText>(ViewIds.edtMobile).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any non-empty text restores the normal themed background and removes the error that
            // validatePhoneNumber set. Emptying the field leaves the current styling as it is.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 0) {
                    view.findViewById<ConstraintLayout>(ViewIds.lyPhoneNumber).background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                            else
                                R.drawable.sds_corner_edittext_dark
                        )
                    view.findViewById<TextInputLayoutPerson>(ViewIds.tilPhoneNumber).error = null
                }
            }
        })

        view.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            dialogCancel()
        }
        // Tapping the summary row of the previous step pops the back stack to return to that step.
        view.findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        view.findViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
            // Because of short-circuit evaluation, validation and its error styling run only when
            // a listener is attached.
            if (listener != null && validatePhoneNumber()) {
                // Only the digits are sent, the same digits that validatePhoneNumber counted.
                var phone =
                    PhoneNumberTextWatcher.Factory.stripNonDigits(view.findViewById<EditText>(ViewIds.edtMobile).text.toString())
                KeyboardUtils.hideKeyboard(
                    requireActivity(),
                    view.findViewById<EditText>(ViewIds.edtMobile)
                )
                listener!!.onPhoneConfirmed(phone)
            }
        }
    }

    /**
     * Passes only when the field holds exactly 10 digits after non-digits are stripped. Any other
     * count shows the phonenumber_null text, sets the themed error background, focuses the field
     * and returns false. On success it changes no styling, because the afterTextChanged watcher
     * clears the error. It calls requireView, so it must run only while the view exists.
     */
    fun validatePhoneNumber(): Boolean {
        var phoneIsValid = true
        if (PhoneNumberTextWatcher.Factory.stripNonDigits(requireView().findViewById<EditText>(ViewIds.edtMobile).text.toString()).length != 10) {
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.tilPhoneNumber).error =
                getString(R.string.phonenumber_null)
            requireView().findViewById<ConstraintLayout>(ViewIds.lyPhoneNumber).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                    else R.drawable.sds_corner_edittext_error_dark
                )
            requireView().findViewById<EditText>(ViewIds.edtMobile).requestFocus()
            phoneIsValid = false
        }
        return phoneIsValid
    }

    /**
     * ACEPTAR dismisses the dialog and finishes the whole activity, which abandons the request.
     * CANCELAR only dismisses the dialog and keeps the user on this step.
     */
    private fun dialogCancel() {
        requireContext().showSimpleDialog(
            requireContext().getString(R.string.txt_exit_clarification_title_dialog),
            requireContext().getString(R.string.txt_question_cancel_clarification),
            "ACEPTAR", "CANCELAR",
            { dialog, id ->
                dialog.dismiss()
                requireActivity().finish()
            },
            { dialog, id ->
                dialog.dismiss()
            }
        )
    }

    /**
     * This runs on every resume, including a return from a later step, so the bar is animated
     * again to numStep out of TOTAL_STEP_PB. The null check skips the animation when the view is
     * missing or has no progress bar.
     */
    override fun onResume() {
        super.onResume()
        if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.animateProgress(
                view?.findViewById<ProgressBar>(ViewIds.progressBar)!!,
                requireArguments().getInt("TOTAL_STEP_PB"),
                numStep!!,
                false,
                false
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The class's canonical name, exposed through getFragmentTag.
         */
        private val TAG: String = ClarificationPhoneFragment::class.java.canonicalName!!
        fun getFragmentTag(): String {
            return TAG
        }

        /**
         * The new instance has no arguments. The caller must set MOTIVE, NUM_STEP_PB, DESCRIPTION,
         * TOTAL_STEP_PB and optionally PHONE before the view is created, because requireArguments
         * throws when there are none.
         */
        fun newInstance(): ClarificationPhoneFragment {
            return ClarificationPhoneFragment()
        }
    }
}
