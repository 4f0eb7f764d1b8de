/*
 * Collects and checks the email address for one step of a clarification request, then passes it to
 * the host activity. onViewCreated reads the step data from the arguments and fills the summary of
 * the previous step. It fills the email field from the "EMAIL" argument, or asks the presenter to
 * load an address when none was passed. showWarning puts a non-blank address into the field, and
 * showStatusCode opens or closes a loading dialog. validateEmail sets the field's error text and
 * border and returns whether the address passes. The continue button calls
 * EmailListener.onEmailConfirmed only when that check returns true, and the listener is only set
 * in onAttach.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presentation2.EmailPresenter
import android.annotation.SuppressLint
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
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationAnalytics
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationTracker
import mx.com.dradatro.bancadigital.clarifications.presentation.view.WarningView
import mx.com.dradatro.bancadigital.clarifications.utils.ClarificationHelper
import mx.com.dradatro.bancadigital.clarifications.utils.FlowRequestClarification
import mx.com.dradatro.bancadigital.clarifications.utils.InputFilters
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Implements WarningView itself, so the presenter built in providePresenter reports back to this
 * fragment through showWarning and showStatusCode.
 */
class ClarificationEmailFragment : TiFragment<EmailPresenter, WarningView>(), WarningView {
    /**
     * Stays null when the activity does not implement EmailListener, because onAttach catches the
     * failed cast and only logs it. In that case tapping continue validates the field but delivers
     * nothing.
     */
    private var listener: EmailListener? = null
    /**
     * Holds "0" when no "EMAIL" argument was passed, because of the default used when it is read;
     * onViewCreated uses that value to decide whether to ask the presenter for an address.
     */
    private var email: String? = null
    /**
     * Set once the address has been handed to the listener. Fragment fields outlive a destroyed
     * view, so when the view is rebuilt without an "EMAIL" argument this stops the presenter from
     * loading an address over the one already confirmed.
     */
    private var emailSubmitted = false
    private var loadingDialog: LoadingDialogFragment? = null
    private var motive: TypificationV2? = null
    private var description: String? = null
    /**
     * Filled from "NUM_STEP_PB" in onViewCreated. onResume unwraps it with !!, so it depends on
     * onViewCreated having run first, as the fragment lifecycle orders it.
     */
    private var numStep: Int? = null
    private var withoutMovement: Boolean = false
    private var isSpei: Boolean = false
    /**
     * Sent with every analytics event in this fragment; it keeps the CATCHMENT value unless
     * "FLOW_ORIGIN" gives another.
     */
    private var flowOrigin: String = FlowRequestClarification.CATCHMENT.value

    companion object {
        private val TAG: String = ClarificationEmailFragment::class.java.canonicalName!!

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): ClarificationEmailFragment {
            return ClarificationEmailFragment()
        }
    }

    /**
     * Implemented by the host activity to receive the confirmed address; onAttach obtains it by
     * casting the activity.
     */
    interface EmailListener {
        fun onEmailConfirmed(email: String)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_clarification_email, container, false)
    }

    override fun onResume() {
        super.onResume()
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        // getInt returns 0 when "TOTAL_STEP_PB" is absent, so the progress animation then runs
        // against a total of zero.
        val totalSteps = requireArguments().getInt("TOTAL_STEP_PB")
        // Runs on every resume, so the bar animates to the current step again each time the user
        // returns to this screen.
        Utils.animateProgress(progressBar, totalSteps, numStep!!, false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colores dinámicos
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        // themePosition 0 picks the light palette and any other value the dark one; the same rule
        // chooses every edit-text border below.
        requireView().findViewById<View>(ViewIds.rootLayout).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
            )
        )
        val progressDrawable = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        val backgroundColor = ContextCompat.getColor(
            requireContext(),
            R.color.sds_color_secondary_statusbar2
        )
        val progressColor = ContextCompat.getColor(
            requireContext(),
            R.color.sds_color_secondary_progress2
        )
        // Tints the step progress bar with the status bar colour as its track and the secondary
        // progress colour as its fill.
        progressDrawable.setProgressBarColor(backgroundColor, progressColor)

        // The "0" default only applies when the arguments exist but lack "EMAIL"; it is the
        // sentinel tested below.
        email = arguments?.getString("EMAIL", "0")
        motive = arguments?.getParcelable("MOTIVE")
        description = arguments?.getString("DESCRIPTION")
        // getInt yields 0 when the key is missing, and that 0 is then shown in the step title and
        // used for the progress animation.
        numStep = requireArguments().getInt("NUM_STEP_PB")
        withoutMovement = requireArguments().getBoolean("WITHOUT_MOVE", false)
        isSpei = requireArguments().getBoolean("IS_SPEI", false)
        flowOrigin = requireArguments().getString("FLOW_ORIGIN", FlowRequestClarification.CATCHMENT.value)
        // The step-7 event fires on every view creation, including when the user comes back from a
        // later step.
        ClarificationAnalytics(requireContext()).track(
            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_7,
            flowOrigin
        )
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            getString(R.string.txt_title_request_clarification)
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text =
            getString(R.string.txt_title_clarification_add_email, numStep.toString())
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).hide()
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
            requireArguments().getString("TITLE_LAST_STEP")
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
            requireArguments().getString("SUBTITLE_LAST_STEP")
        requireView().findViewById<EditText>(ViewIds.editEmail).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )

        // Flows without a movement never show the amount line of the previous step, whatever the
        // description holds.
        if (!withoutMovement) {
            // Descriptions longer than 25 characters are cut to their first 23, trimmed, and given
            // "...", so a 30-character text shows as at most 26 characters. The length check runs
            // first and treats a null description as empty, so it reaches the isNullOrEmpty
            // branch.
            if (description.orEmpty().length > 25 && !description!!.isBlank()) {
                val text = buildString {
                    append(description!!.substring(0, 23).trim())
                    append("...")
                }
                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text = text
            } else if (description.isNullOrEmpty()) {
                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility =
                    View.GONE
            } else if (description!!.length in 0..25 && !description!!.isBlank()) {
                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text = description
            } else {
                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility =
                    View.GONE
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE
        }
        // A passed address is validated as soon as it is shown, so a bad one displays its error
        // before the user types anything.
        if (email!! != "0") {
            requireView().findViewById<EditText>(ViewIds.editEmail).setText(email)
            validateEmail(requireView().findViewById<EditText>(ViewIds.editEmail).text.toString())
        } else if (!emailSubmitted) {
            getPresenter().loadEmail()
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            showCancelDialog()
        }
        // Tapping the previous step's summary pops this fragment off the back stack so the earlier
        // step can be edited.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        requireView().findViewById<EditText>(ViewIds.editEmail).filters =
            InputFilters.createFilters(50)
        requireView().findViewById<EditText>(ViewIds.editEmail)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Any edit clears the error and restores the normal border. The address is checked
                // again only when continue is pressed, or when showWarning sets new text.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = null
                    requireView().findViewById<EditText>(ViewIds.editEmail).background =
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                        )
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // The step-8 event is tracked on every tap, before and regardless of validation. The
            // field text is read when the delayed block runs, not when the button is pressed.
            Utils.runAfterDelay(requireContext()) {
                ClarificationAnalytics(requireContext()).track(
                    ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_8,
                    flowOrigin
                )
                if (validateEmail(requireView().findViewById<EditText>(ViewIds.editEmail).text.toString())) {
                    // Marked before the listener call, so the flag is already set even if the
                    // activity moves to another screen inside onEmailConfirmed.
                    emailSubmitted = true
                    listener?.onEmailConfirmed(
                        requireView().findViewById<EditText>(
                            ViewIds.editEmail
                        ).text.toString()
                    )
                }
            }}
    }

    override fun providePresenter(): EmailPresenter {
        // The presenter receives this fragment as its view; loadEmail in onViewCreated is the only
        // call made on it here.
        return EmailPresenter(this)
    }

    /**
     * A blank address is ignored and the field keeps its text. A non-blank one replaces the text
     * and is validated at once.
     */
    override fun showWarning(email: String) {
        if (email.isNotBlank()) {
            requireView().findViewById<EditText>(ViewIds.editEmail).setText(email)
            validateEmail(requireView().findViewById<EditText>(ViewIds.editEmail).text.toString())
        }
    }

    /**
     * Accepting dismisses the dialog, sets result code 0 and finishes the whole activity, leaving
     * the clarification flow. Cancelling only closes the dialog.
     */
    private fun showCancelDialog() {
        context?.showSimpleDialog(
            requireContext().getString(R.string.txt_exit_clarification_title_dialog),
            requireContext().getString(R.string.txt_question_cancel_clarification),
            "ACEPTAR",
            "CANCELAR",
            { dialog, _ ->
                dialog.dismiss()
                requireActivity().setResult(0)
                requireActivity().finish()
            },
            { dialog, _ ->
                dialog.dismiss()
            })
    }

    /**
     * Code 1 opens a loading dialog and code 0 closes it; any other code changes nothing.
     */
    override fun showStatusCode(statusCode: Int) {
        when (statusCode) {
            1 -> {
                // Dismissing any earlier dialog first keeps at most one loading dialog referenced,
                // so the single dismiss for code 0 closes the one on screen.
                loadingDialog?.dismiss()
                requireView().findViewById<EditText>(ViewIds.editEmail).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                // Stored in the field so that a later status of 0 can find and dismiss this
                // instance.
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(parentFragmentManager, null)
            }

            0 -> loadingDialog?.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A non-matching activity throws ClassCastException even with the nullable cast; it is
            // caught and logged, and listener stays null.
            listener = activity as EmailListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Gives one of three outcomes. An empty address shows the "input email" message with the error
     * border and returns false. An address rejected by ClarificationHelper.isValidEmail shows the
     * email-error message with the error border and returns false. Otherwise the error is cleared,
     * the normal border is restored, and it returns true. It uses requireView, so it must run only
     * while the view exists.
     */
    private fun validateEmail(mail: String): Boolean {
        return if (mail.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error =
                requireContext().getString(R.string.txt_input_email_clarification)
            requireView().findViewById<EditText>(ViewIds.editEmail).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            false
        } else {
            if (ClarificationHelper.isValidEmail(mail)) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = null
                requireView().findViewById<EditText>(ViewIds.editEmail).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                true
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error =
                    requireContext().getString(R.string.txt_email_error)
                requireView().findViewById<EditText>(ViewIds.editEmail).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                    )
                false
            }
        }
    }

    /**
     * Only defers to the superclass; the fragment releases nothing itself when its view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
