/*
 * Runs the second step of a savings-box form. The user either picks a percentage from a spinner or
 * types an amount, and each choice goes to the presenter's simulate call. The quote that comes
 * back through showInsuranceQuote is stored and shown, and the host activity then receives the
 * final choice through SavingsBoxListener. onViewCreated loads the percentage list, amount list,
 * minimum, maximum, email flag and goal name from the fragment arguments, so every listener
 * expects those values to be loaded already. Typed amounts are stripped of "$" and "," and checked
 * against both bounds before any quote or submission. The autoSubmit flag links the submit button
 * to the quote callback, and a sliding panel collects or confirms an email for a statement
 * request.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format.formatUsdCurrency
import ObmeVia.savingsboxplus.SavingsBoxPlusPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import kotlin.text.Regex
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.savingsboxplus.data.analytics.SavingsBoxPlusTracker.SavingsBoxPlusEvent
import mx.com.dradatro.bancadigital.savingsboxplus.data.analytics.SavingsBoxPlusTracker as SavingsBoxPlusTrackerImpl
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.CotizarSeguroCajaAhorroResponse
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Serves as the ThirtyInch view for SavingsBoxPlusPresenter and as click listener for the two mode
 * radio buttons. Almost every view is looked up with requireView().findViewById each time it is
 * used, and requireView throws IllegalStateException when there is no view. So these methods can
 * only run between onCreateView returning the layout and the view being destroyed.
 */
class SavingsBoxPlusFragmentTwo : TiFragment<SavingsBoxPlusPresenter, SavingsBoxPlusView>(),
    View.OnClickListener,
    SavingsBoxPlusView {
    /**
     * Holds the loading dialog that is currently shown, if any. showDisplayView dismisses it
     * before replacing or hiding it, so this field tracks at most one dialog.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var listener: SavingsBoxListener? = null
    /**
     * Filled from the "Porcentajes" argument in onViewCreated. setupPercentSpinner turns each
     * entry into a label with a trailing percent sign, so a spinner position equals an index into
     * this list.
     */
    private lateinit var percentages: List<String>
    /**
     * Filled from the "Montos" argument and read by spinner position, so entry i is the amount
     * paired with the label built from percentages[i]. For example, percentages 5 and 10 with
     * amounts "100" and "200" make the "10%" choice quote and submit "200". This list must be at
     * least as long as percentages, or the lookup by position throws IndexOutOfBoundsException.
     */
    private lateinit var amounts: List<String>

    /**
     * Changed from outside through setPercentMode. In the submit handler, true selects the
     * branches that forward the quoted premium with insurance true; false forwards an empty
     * premium with insurance false.
     */
    private var percentMode = false
    /**
     * Copied from the "hasCorreo" argument. When true it also turns emailEnabled on during setup,
     * and in percentMode it chooses which of the two email branches of submit runs.
     */
    internal var hasEmail = false

    /**
     * Written by setInsuranceChecked, and set true during setup when hasEmail is true. In
     * percentMode, submit does nothing while this is false.
     */
    internal var emailEnabled = false
    /**
     * Filled asynchronously by the login subscription in onViewCreated with the capitalized login
     * name. A null emission resets it to empty.
     */
    internal var userName: String = ""

    /**
     * Set true just before a quote that the submit button requests, so showInsuranceQuote clicks
     * submit again when that quote arrives. The amount field's focus listener clears it when focus
     * arrives, or when focus leaves while it is set; if that happens before the quote returns, no
     * automatic click follows.
     */
    private var autoSubmit = false

    /**
     * Built once by setupPercentSpinner and kept on the fragment instance, so a recreated view
     * reuses the same labels instead of rebuilding them.
     */
    private var adapter: ArrayAdapter<String>? = null
    private var creditUtils: CreditUtils = CreditUtils()
    private var minimumAmount = ""
    private var maximumAmount = ""
    /**
     * Goal amount from the latest quote, forwarded as the goal argument of submitSavingsBox. It
     * stays empty until showInsuranceQuote has run at least once.
     */
    private var goalAmount = ""
    /**
     * Snapshot of the amount field text taken when a quote arrives. Submit compares the field with
     * it to tell whether the shown quote still matches: a snapshot of "$1,000" differs from a
     * field that now reads "$1,200", so a new quote is requested first.
     */
    private var currentAmount: String = ""

    /**
     * Premium and per-period amount from the latest quote, kept as text. The percentMode branches
     * of submit forward both; the other branches forward only the per-period amount.
     */
    private var premium = ""
    private var amountPerDays: String = ""
    /**
     * Starts true so the spinner's first selection callback only clears it instead of requesting a
     * quote. On the first build, setupPercentSpinner clears it early so that the initial selection
     * counts as a real one.
     */
    private var suppressSpinnerEvents = true

    /**
     * Hides the keyboard and slides the panel out at once; after 350 ms, letting the slide play,
     * the request is sent when status is true and the gray overlay is hidden. The canceled flag is
     * not read.
     */
    // Entry points for the listeners of this screen.

    internal fun setPercentMode(enabled: Boolean) {
        percentMode = enabled
    }

    /**
     * Declared internal so code outside the class in the same module can trigger the statement
     * email; it forwards unchanged to sendEmailStatment.
     */
    internal fun callSendStatementEmail(status: Boolean, canceled: Boolean, email: String) =
        sendEmailStatment(status, canceled, email)

    /**
     * Internal wrapper over validateEmail. Besides returning the result, it also changes the error
     * text, background and focus of the email field.
     */
    internal fun checkEmail(): Boolean = validateEmail()

    private fun sendEmailStatment(status: Boolean, canceled: Boolean, email: String) {
        KeyboardUtils.hideKeyboard(requireActivity())
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (status) {
                    // The fragment itself is passed as the view the presenter reports back to.
                    getPresenter().requestStatementEmail(email, this@SavingsBoxPlusFragmentTwo)
                }
                val layoutEmail =
                    requireView().findViewById<LinearLayout>(ViewIds.llViewgraySendEmail)
                layoutEmail.visibility = View.GONE
                Handler().postDelayed(NoOpRunnable, 10)
            }
        }, 350)
        SlideAnimator.slideOut(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
    }

    /**
     * Returns true only for a non-empty trimmed entry that matches Patterns.EMAIL_ADDRESS. On
     * failure it sets the matching error text, swaps the field background for the error drawable
     * of the current theme and moves focus to the field. On success it restores the normal
     * background and clears the error.
     */
    private fun validateEmail(): Boolean {
        var isValid = false
        val txtEmail = requireView().findViewById<EditText>(ViewIds.edtEmail).text.toString().trim()
        // Theme position 0 picks the light drawable and any other value the dark one; the error
        // drawables below follow the same rule.
        val drawable =
            if (BadApplication.themePosition == 0) {
                R.drawable.sds_corner_edittext
            } else {
                R.drawable.sds_corner_edittext_dark
            }
        // An empty entry gets the dedicated no-email message instead of the generic
        // invalid-address message used further down.
        if (org.apache.commons.lang3.StringUtils.isEmpty(txtEmail)) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)
                .setError(getString(R.string.config_status_btn_other_no_email_error))
            requireView().findViewById<LinearLayout>(ViewIds.layoutEmail).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition != 0) {
                        R.drawable.sds_corner_edittext_error_dark
                    } else {
                        R.drawable.sds_corner_edittext_error
                    },
                )
            requireView().findViewById<EditText>(ViewIds.edtEmail).requestFocus()
        } else {
            // The text was trimmed when it was read, so leading or trailing spaces alone never
            // make the match fail.
            val pattern: Pattern = Patterns.EMAIL_ADDRESS
            if (org.apache.commons.lang3.StringUtils.isEmpty(txtEmail) ||
                pattern.matcher(txtEmail).matches()
            ) {
                requireView().findViewById<LinearLayout>(ViewIds.layoutEmail).background =
                    ContextCompat.getDrawable(requireContext(), drawable)
                // Clearing the error here removes a message left over from an earlier failed
                // attempt.
                requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = null
                isValid = true
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.tilEmail)
                    .setError(getString(R.string.error_email))
                requireView().findViewById<LinearLayout>(ViewIds.layoutEmail).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition != 0) {
                            R.drawable.sds_corner_edittext_error_dark
                        } else {
                            R.drawable.sds_corner_edittext_error
                        },
                    )
                requireView().findViewById<EditText>(ViewIds.edtEmail).requestFocus()
            }
        }
        return isValid
    }

    /**
     * On the first call it builds the adapter from percentages, so 5 becomes "5%", attaches it,
     * clears suppressSpinnerEvents and selects position 0, letting that first selection request a
     * quote. Later calls only attach the cached adapter to the current spinner. They leave the
     * flag as onViewCreated set it, so the first callback after a view is rebuilt does not trigger
     * a quote.
     */
    fun setupPercentSpinner() {
        if (adapter == null) {
            val list = ArrayList<String>()
            // The percentages arrive as numeric values despite the declared element type
            (percentages as List<Long>).map { list.add(it.toString() + "%") }
            adapter =
                ArrayAdapter(
                    requireContext(),
                    R.layout.spinner_custom,
                    list as List<String>,
                )
            // The closed spinner and its dropdown rows use separate layouts.
            adapter!!.setDropDownViewResource(R.layout.spiner_dropdown_content_background)
            requireView().findViewById<Spinner>(ViewIds.spPercent).adapter = adapter
            // Cleared before setSelection, so the callback for position 0 passes the suppression
            // check once the listener is attached.
            suppressSpinnerEvents = false
            requireView().findViewById<Spinner>(ViewIds.spPercent).setSelection(0)
        } else {
            // The adapter is attached again because the spinner belongs to the new view, while the
            // adapter outlives it.
            requireView().findViewById<Spinner>(ViewIds.spPercent).adapter = adapter
        }
    }

    /**
     * Stores the insurance switch state in emailEnabled, which both percentMode submit branches
     * require to be true.
     */
    override fun setInsuranceChecked(isChecked: Boolean) {
        emailEnabled = isChecked
    }

    /**
     * ThirtyInch calls this to create the presenter that getPresenter returns; it is built with
     * the fragment's context at that moment.
     */
    override fun providePresenter(): SavingsBoxPlusPresenter {
        return SavingsBoxPlusPresenter(context)
    }

    /**
     * Shows the gray overlay and slides the panel in, then fills it for one of two cases. With a
     * known email, it shows the address, the other-email button and the info icon. Without one, it
     * shows the entry area, hides the other-email button and the update row, and switches to the
     * alert icon. All four click listeners are set again on every call, replacing the earlier
     * ones.
     */
    fun showSendEmailDialog(
        nameUser: String,
        email: String,
    ) {
        requireView().findViewById<LinearLayout>(ViewIds.llViewgraySendEmail).visibility =
            View.VISIBLE
        SlideAnimator.slideIn(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
        // An empty email string selects the layout for typing a new address.
        if (email.isNotEmpty()) {
            requireView().findViewById<TextView>(ViewIds.tvFlashbarEmailTitle).setText(
                getString(
                    R.string.config_status_email_title,
                    nameUser,
                ),
            )
            requireView().findViewById<TextView>(ViewIds.tvFlashbarEmail).text = email
            requireView().findViewById<LinearLayout>(ViewIds.llNoEmail).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.llEmail).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.btnOtherEmail).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvFlashbarEmail).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.ivAlert)
                .setImageResource(R.drawable.ic_card_info)
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.llNoEmail).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.btnOtherEmail).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.llEmail).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvFlashbarEmail).visibility =
                View.GONE
            requireView()
                .findViewById<TextView>(ViewIds.tvFlashbarEmailTitle)
                .setText(getString(R.string.config_status_btn_other_no_email_, nameUser))
            requireView().findViewById<ImageView>(ViewIds.ivAlert)
                .setImageResource(R.drawable.ic_alert_icon)
            requireView().findViewById<ImageView>(ViewIds.ivAlert).background = null
            // Clearing the field keeps an earlier entry from reappearing when the panel opens
            // again without an email.
            requireView().findViewById<EditText>(ViewIds.edtEmail).setText("")
            requireView().findViewById<LinearLayout>(ViewIds.llUpdateEmail).visibility =
                View.GONE
        }
        // Each of these listener classes receives this fragment, which is how the panel's buttons
        // reach the fragment's state.
        requireView()
            .findViewById<ImageView>(ViewIds.ivDismissEmail)
            .setOnClickListener(SendEmailStatementClick1(this))
        requireView()
            .findViewById<TextView>(ViewIds.btnOtherEmail)
            .setOnClickListener(SendEmailStatementClick2(this))
        requireView()
            .findViewById<Button>(ViewIds.btnSendEmail)
            .setOnClickListener(SendEmailStatementClick3(this))
        requireView()
            .findViewById<LinearLayout>(ViewIds.llUpdateEmail)
            .setOnClickListener(SendEmailStatementClick4(this))
    }

    /**
     * Shows a one-button alert with an empty title. The submit, editor and focus handlers use it
     * for their out-of-range messages.
     */
    override fun showStatusMessage(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Only inflates the layout; all lookups and wiring wait for onViewCreated.
        return inflater.inflate(R.layout.fragment_savingsbox_plus_two, container, false)
    }

    /**
     * Replays the progress animation each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        // The safe call skips the animation when there is no view yet or the layout lacks the bar.
        if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.animateProgress(
                requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                5,
                2,
                false,
                false,
            )
        }
    }

    /**
     * LOADING_VIEW dismisses any dialog already shown before it shows a new one, so repeated
     * loading calls do not pile up dialogs. FORM_VIEW only dismisses.
     */
    override fun showDisplayView(displayView: SavingsBoxPlusView.DisplayView) {
        when (displayView) {
            SavingsBoxPlusView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(fragmentManager!!, null)
            }
            SavingsBoxPlusView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Callback for a finished simulate. It stores the goal, per-period amount and premium,
     * snapshots the amount field into currentAmount, and shows the premium and per-period amount
     * as currency. Because currentAmount now equals the field, a submit click made right after
     * this goes past the re-quote step and on to submission.
     */
    override fun showInsuranceQuote(cotizarSeguroCajaAhorroResponse: CotizarSeguroCajaAhorroResponse) {
        goalAmount = cotizarSeguroCajaAhorroResponse.montoMeta
        amountPerDays = cotizarSeguroCajaAhorroResponse.montoPeriodo
        premium = cotizarSeguroCajaAhorroResponse.prima
        currentAmount = requireView().findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
        requireView()
            .findViewById<TextView>(ViewIds.tvSeguroCajaAhorro)
            .text = TextFormatter.toHtmlText(
            getString(
                R.string.seguro_caja_ahorro,
                formatUsdCurrency(java.lang.Double.valueOf(premium.toDouble())),
            ),
        )
        requireView().findViewById<TextView>(ViewIds.tvQuincenal).text =
            formatUsdCurrency(
                java.lang.Double.valueOf(
                    amountPerDays.toDouble(),
                ),
            )

        if (autoSubmit) {
            // performClick runs the submit listener synchronously, and that listener reads the
            // values stored just above.
            requireView().findViewById<Button>(ViewIds.btnSubmit).performClick()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement SavingsBoxListener, the cast fails, the exception
            // is logged and listener stays null. Every submit branch then skips submission, while
            // quoting still works.
            listener = activity as SavingsBoxListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Keeps the two mode radio buttons mutually exclusive by hand. Percent mode checks its own
     * button, enables the spinner, resets the amount to "0" and locks the amount field. Amount
     * mode unlocks the field and disables the spinner, leaving the spinner's selection as it was.
     */
    override fun onClick(v: View?) {
        // Matches against the ids of the looked-up buttons, so any other view falls through both
        // branches and nothing changes.
        when (v!!.id) {
            requireView().findViewById<RadioButton>(ViewIds.rbPercent).id -> {
                requireView().findViewById<RadioButton>(ViewIds.rbPercent).isChecked =
                    true
                requireView().findViewById<Spinner>(ViewIds.spPercent).isEnabled = true
                // With the field at "0", submit in percent mode still goes past the re-quote step,
                // because that step only applies when the amount option is checked.
                requireView().findViewById<MoneyEditText>(ViewIds.txtMonto).setText("0")
                requireView().findViewById<RadioButton>(ViewIds.rbAmount).isChecked =
                    false
                requireView().findViewById<MoneyEditText>(ViewIds.txtMonto).isEnabled =
                    false
            }

            requireView().findViewById<RadioButton>(ViewIds.rbAmount).id -> {
                requireView().findViewById<RadioButton>(ViewIds.rbAmount).isChecked =
                    true
                requireView().findViewById<MoneyEditText>(ViewIds.txtMonto).isEnabled =
                    true
                requireView().findViewById<RadioButton>(ViewIds.rbPercent).isChecked =
                    false
                requireView().findViewById<Spinner>(ViewIds.spPercent).isEnabled = false
            }
        }
    }

    /**
     * Wires the whole screen. It tracks the screen event, colors bars and texts by theme, and
     * loads the arguments that every later check needs. It then installs the submit, radio,
     * editor, focus, spinner and switch listeners, and finally subscribes to login updates.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Reset on every view creation, so a rebuilt view's first spinner callback is ignored
        // unless setupPercentSpinner creates a new adapter and clears the flag.
        suppressSpinnerEvents = true

        // Records the screen-shown event; each submission records TAG_11 instead.
        SavingsBoxPlusTrackerImpl(requireContext()).trackEvent(
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_8,
            "",
        )
        // Posted 100 ms ahead, so it runs after onViewCreated has returned. At that point it
        // disables the spinner if the amount option is checked.
        Handler().postDelayed(
            object : Runnable {
                override fun run() {
                    if (requireView().findViewById<RadioButton>(ViewIds.rbAmount).isChecked) {
                        requireView().findViewById<Spinner>(ViewIds.spPercent).isEnabled = false
                    }
                }
            },
            100,
        )

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0,
        )
        // Theme position 0 gives the light background and any other value the dark navigation
        // color.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) {
                    R.color.sds_color_secondary1
                } else {
                    R.color.sds_color_navbar_dark
                },
            ),
        )
        // The bar gets the same status-bar color set just above, paired with the secondary
        // progress color.
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_statusbar2,
            ),
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_progress2,
            ),
        )
        // Only the light theme recolors the step texts and the back icon; the dark theme keeps the
        // layout's own colors.
        if (BadApplication.themePosition == 0) {
            requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_text2),
            )
            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_text2),
            )
            requireView().findViewById<TextView>(ViewIds.txtDescriptionLastStep).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_text2),
            )
            requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_text2),
            )

            requireView().findViewById<ImageButton>(ViewIds.btnBack).setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_text2,
                ),
            )
        }
        // Hides the subtitle and uses the close icon in the title bar of this step.
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView()
            .findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)

        // The two lists are read with !! and throw when missing. The two amount strings fall back
        // to empty text and hasCorreo to false.
        percentages = requireArguments().getStringArrayList("Porcentajes")!!
        amounts = requireArguments().getStringArrayList("Montos")!!
        maximumAmount = requireArguments().getString("montoMaximo", "")
        hasEmail = requireArguments().getBoolean("hasCorreo", false)
        minimumAmount = requireArguments().getString("montoMinimo", "")
        // A user with a stored email starts with emailEnabled on; setInsuranceChecked can change
        // it later.
        if (hasEmail) {
            emailEnabled = true
        }
        // Fixed Spanish texts name the app bar and the finished and current steps.
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Caja de Ahorro Plus"
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_background3),
        )
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
            "1. ¿Para qué quieres ahorrar?"
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text =
            "2. ¿Cuánto y cómo quieres ahorrar?"
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
            View.GONE
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility =
            View.GONE

        requireView()
            .findViewById<LinearLayout>(ViewIds.lastStepLayout)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tapping the previous-step summary pops the back stack of this fragment's
                        // manager.
                        fragmentManager!!.popBackStack()
                    }
                },
            )
        requireView()
            .findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The close icon finishes the whole activity instead of popping one step.
                        requireActivity().finish()
                    }
                },
            )

        // Submit handler, in two stages. In amount mode, with a field that differs from the last
        // quote, it checks the range, sets autoSubmit, asks for a new quote and returns;
        // showInsuranceQuote then clicks again. Otherwise it submits through the listener, with
        // arguments shaped by percentMode, emailEnabled and the checked radio option.
        requireView()
            .findViewById<Button>(ViewIds.btnSubmit)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A quote taken at "$1,000" followed by typing "$1,200" makes these
                        // differ, so the amount is quoted again before anything is submitted. In
                        // percent mode this stage is skipped even when they differ.
                        if (currentAmount != requireView().findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()) {
                            if (requireView().findViewById<RadioButton>(ViewIds.rbAmount)
                                    .isChecked
                            ) {
                                // The field text loses "$" and "," before parsing, so "$1,500.00"
                                // becomes 1500.0. It is checked against the maximum first, then
                                // the minimum, and both bounds are inclusive.
                                if (requireView()
                                        .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                        .replace("$", "")
                                        .replace(",", "")
                                        .toDouble() <= maximumAmount.toDouble()
                                ) {
                                    if (requireView()
                                            .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                            .replace("$", "")
                                            .replace(",", "")
                                            .toDouble() >= minimumAmount.toDouble()
                                    ) {
                                        // Set before simulate so the quote callback knows to click
                                        // submit once more.
                                        autoSubmit = true
                                        // Mode 0 carries the typed amount in the second argument;
                                        // the spinner handler uses mode 1 and the third argument
                                        // instead.
                                        getPresenter().simulate(
                                            0,
                                            requireView()
                                                .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                .replace("$", "")
                                                .replace(",", ""),
                                            "",
                                            this@SavingsBoxPlusFragmentTwo,
                                        )

                                        // Returns without submitting; the automatic click from
                                        // showInsuranceQuote does the submission.
                                        return
                                    } else {
                                        // Each bound failure shows its own message and returns, so
                                        // no quote is requested.
                                        showStatusMessage("El monto definido debe ser mayor a " + formatUsdCurrency(minimumAmount.toDouble()))
                                        return
                                    }
                                } else {
                                    showStatusMessage("El monto definido no puede ser mayor al monto máximo anual")
                                    return
                                }
                            }
                        }
                        // The percentMode branches forward the quoted premium with insurance true.
                        // Whether hasEmail is true or false, the branch runs the same range checks
                        // and submission, gated by emailEnabled; with emailEnabled false nothing
                        // is submitted.
                        if (percentMode) {
                            if (hasEmail) {
                                if (hasEmail && emailEnabled) {
                                    // With the amount option checked, the typed amount is
                                    // range-checked again before submitting. With the percent
                                    // option checked, the paired amount from the spinner is
                                    // submitted without a range check.
                                    if (requireView()
                                            .findViewById<RadioButton>(ViewIds.rbAmount).isChecked
                                    ) {
                                        if (requireView()
                                                .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                .replace("$", "")
                                                .replace(",", "")
                                                .toDouble() <= maximumAmount.toDouble()
                                        ) {
                                            if (requireView()
                                                    .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                    .replace("$", "")
                                                    .replace(",", "")
                                                    .toDouble() >= minimumAmount.toDouble()
                                            ) {
                                                // A null listener, left that way by a failed cast in
                                                // onAttach, skips both the tracking event and the
                                                // submission.
                                                if (listener != null) {
                                                    SavingsBoxPlusTrackerImpl(
                                                        requireContext(),
                                                    ).trackEvent(
                                                        SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_11,
                                                        "",
                                                    )
                                                    // Argument order: first the amount, which is amounts
                                                    // at the spinner position when the percent option is
                                                    // checked and otherwise the stripped field text.
                                                    // Then come the per-period amount and premium from
                                                    // the last quote, the spinner label such as "10%"
                                                    // (empty in amount mode), the goal amount and the
                                                    // insurance flag.
                                                    listener!!.submitSavingsBox(
                                                        if (requireView()
                                                                .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                                        ) {
                                                            amounts[requireView()
                                                                    .findViewById<Spinner>(ViewIds.spPercent).selectedItemPosition]
                                                        } else {
                                                            requireView()
                                                                .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                                .replace("$", "")
                                                                .replace(",", "")
                                                        },
                                                        amountPerDays,
                                                        premium,
                                                        if (requireView()
                                                                .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                                        ) {
                                                            requireView()
                                                                .findViewById<Spinner>(ViewIds.spPercent).selectedItem.toString()
                                                        } else {
                                                            ""
                                                        },
                                                        goalAmount,
                                                        true,
                                                    )
                                                }
                                            } else {
                                                showStatusMessage("El monto definido debe ser mayor a " + formatUsdCurrency(minimumAmount.toDouble()))
                                            }
                                        } else {
                                            showStatusMessage("El monto definido no puede ser mayor al monto máximo anual")
                                        }
                                    } else {
                                        // Percent option checked: the amount paired with the
                                        // spinner position is submitted as it is.
                                        if (listener != null) {
                                            SavingsBoxPlusTrackerImpl(
                                                requireContext(),
                                            ).trackEvent(
                                                SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_11,
                                                "",
                                            )
                                            listener!!.submitSavingsBox(
                                                if (requireView()
                                                        .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                                ) {
                                                    amounts[requireView()
                                                            .findViewById<Spinner>(ViewIds.spPercent).selectedItemPosition]
                                                } else {
                                                    requireView()
                                                        .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                        .replace("$", "")
                                                        .replace(",", "")
                                                },
                                                amountPerDays,
                                                premium,
                                                if (requireView()
                                                        .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                                ) {
                                                    requireView()
                                                        .findViewById<Spinner>(ViewIds.spPercent).selectedItem.toString()
                                                } else {
                                                    ""
                                                },
                                                goalAmount,
                                                true,
                                            )
                                        }
                                    }
                                }
                            } else {
                                // Without a stored email, emailEnabled alone gates submission. The
                                // setup copy from hasEmail did not turn it on here, so it needs
                                // setInsuranceChecked or another write to be true.
                                if (emailEnabled) {
                                    if (requireView()
                                            .findViewById<RadioButton>(ViewIds.rbAmount).isChecked
                                    ) {
                                        if (requireView()
                                                .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                .replace("$", "")
                                                .replace(",", "")
                                                .toDouble() <= maximumAmount.toDouble()
                                        ) {
                                            if (requireView()
                                                    .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                    .replace("$", "")
                                                    .replace(",", "")
                                                    .toDouble() >= minimumAmount.toDouble()
                                            ) {
                                                if (listener != null) {
                                                    SavingsBoxPlusTrackerImpl(
                                                        requireContext(),
                                                    ).trackEvent(
                                                        SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_11,
                                                        "",
                                                    )
                                                    listener!!.submitSavingsBox(
                                                        if (requireView()
                                                                .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                                        ) {
                                                            amounts[requireView()
                                                                    .findViewById<Spinner>(ViewIds.spPercent).selectedItemPosition]
                                                        } else {
                                                            requireView()
                                                                .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                                .replace("$", "")
                                                                .replace(",", "")
                                                        },
                                                        amountPerDays,
                                                        premium,
                                                        if (requireView()
                                                                .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                                        ) {
                                                            requireView()
                                                                .findViewById<Spinner>(ViewIds.spPercent).selectedItem.toString()
                                                        } else {
                                                            ""
                                                        },
                                                        goalAmount,
                                                        true,
                                                    )
                                                }
                                            } else {
                                                showStatusMessage("El monto definido debe ser mayor a " + formatUsdCurrency(minimumAmount.toDouble()))
                                            }
                                        } else {
                                            showStatusMessage("El monto definido no puede ser mayor al monto máximo anual")
                                        }
                                    } else {
                                        if (listener != null) {
                                            SavingsBoxPlusTrackerImpl(
                                                requireContext(),
                                            ).trackEvent(
                                                SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_11,
                                                "",
                                            )
                                            listener!!.submitSavingsBox(
                                                if (requireView()
                                                        .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                                ) {
                                                    amounts[requireView()
                                                            .findViewById<Spinner>(ViewIds.spPercent).selectedItemPosition]
                                                } else {
                                                    requireView()
                                                        .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                        .replace("$", "")
                                                        .replace(",", "")
                                                },
                                                amountPerDays,
                                                premium,
                                                if (requireView()
                                                        .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                                ) {
                                                    requireView()
                                                        .findViewById<Spinner>(ViewIds.spPercent).selectedItem.toString()
                                                } else {
                                                    ""
                                                },
                                                goalAmount,
                                                true,
                                            )
                                        }
                                    }
                                }
                            }
                        } else if (requireView()
                                .findViewById<RadioButton>(ViewIds.rbAmount).isChecked
                        ) {
                            // Outside percentMode, the amount option is range-checked and then
                            // submitted with an empty premium and insurance false.
                            if (requireView()
                                    .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                    .replace("$", "")
                                    .replace(",", "")
                                    .toDouble() <= maximumAmount.toDouble()
                            ) {
                                if (requireView()
                                        .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                        .replace("$", "")
                                        .replace(",", "")
                                        .toDouble() >= minimumAmount.toDouble()
                                ) {
                                    if (listener != null) {
                                        // Sets autoSubmit here as well, so the next quote callback
                                        // clicks submit unless the focus listener clears the flag
                                        // first.
                                        autoSubmit = true
                                        SavingsBoxPlusTrackerImpl(
                                            requireContext(),
                                        ).trackEvent(
                                            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_11,
                                            "",
                                        )
                                        listener!!.submitSavingsBox(
                                            if (requireView()
                                                    .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                            ) {
                                                amounts[requireView()
                                                        .findViewById<Spinner>(ViewIds.spPercent).selectedItemPosition]
                                            } else {
                                                requireView()
                                                    .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                    .replace("$", "")
                                                    .replace(",", "")
                                            },
                                            amountPerDays,
                                            "",
                                            if (requireView()
                                                    .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                            ) {
                                                requireView()
                                                    .findViewById<Spinner>(ViewIds.spPercent).selectedItem.toString()
                                            } else {
                                                ""
                                            },
                                            goalAmount,
                                            false,
                                        )
                                    }
                                } else {
                                    showStatusMessage("El monto definido debe ser mayor a " + formatUsdCurrency(minimumAmount.toDouble()))
                                }
                            } else {
                                showStatusMessage("El monto definido no puede ser mayor al monto máximo anual")
                            }
                        } else {
                            // Percent option outside percentMode: submits the paired amount and
                            // the spinner label with no range check, an empty premium and
                            // insurance false.
                            if (listener != null) {
                                SavingsBoxPlusTrackerImpl(
                                    requireContext(),
                                ).trackEvent(
                                    SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_11,
                                    "",
                                )
                                listener!!.submitSavingsBox(
                                    if (requireView()
                                            .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                    ) {
                                        amounts[requireView()
                                                .findViewById<Spinner>(ViewIds.spPercent).selectedItemPosition]
                                    } else {
                                        requireView()
                                            .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                            .replace("$", "")
                                            .replace(",", "")
                                    },
                                    amountPerDays,
                                    "",
                                    if (requireView()
                                            .findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                                    ) {
                                        requireView()
                                            .findViewById<Spinner>(ViewIds.spPercent).selectedItem.toString()
                                    } else {
                                        ""
                                    },
                                    goalAmount,
                                    false,
                                )
                            }
                        }
                    }
                },
            )

        requireView()
            .findViewById<TextView>(ViewIds.tvMaxAmount)
            .text =
            StringBuilder().append(
                formatAmountText(
                    "Monto máximo de ahorro ${formatUsdCurrency(requireArguments().getString(
                        "montoMaximo",
                    )!!.toDouble())}",
                ),
            ).append(" anual.").toString()
        // Shows the goal name from the arguments as the summary of the finished step.
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
            requireArguments().getString("nombreMeta")
        requireView().findViewById<RadioButton>(ViewIds.rbPercent).setOnClickListener(this)
        requireView().findViewById<RadioButton>(ViewIds.rbAmount).setOnClickListener(this)
        // The Next key on the amount field requests a quote for an in-range amount, or shows the
        // matching range message.
        requireView()
            .findViewById<MoneyEditText>(ViewIds.txtMonto)
            .setOnEditorActionListener(
                object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                        v: TextView?,
                        actionId: Int,
                        event: KeyEvent?,
                    ): Boolean {
                        // Only IME_ACTION_NEXT is handled. Any other action returns false, so the
                        // editor's default handling runs.
                        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            if (requireView()
                                    .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                    .replace("$", "")
                                    .replace(",", "")
                                    .toDouble() <= maximumAmount.toDouble()
                            ) {
                                if (requireView()
                                        .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                        .replace("$", "")
                                        .replace(",", "")
                                        .toDouble() >= minimumAmount.toDouble()
                                ) {
                                    // No autoSubmit is set here, so this quote only refreshes the
                                    // shown values and never submits.
                                    getPresenter().simulate(
                                        0,
                                        requireView()
                                            .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                            .replace("$", "")
                                            .replace(",", ""),
                                        "",
                                        this@SavingsBoxPlusFragmentTwo,
                                    )
                                } else {
                                    showStatusMessage("El monto definido debe ser mayor a " + formatUsdCurrency(minimumAmount.toDouble()))
                                }
                            } else {
                                showStatusMessage("El monto definido no puede ser mayor al monto máximo anual")
                            }
                            // The action is consumed whether or not the amount passed the checks.
                            true
                        } else {
                            false
                        }
                    }
                },
            )
        // Handles focus changes on the amount field. When focus leaves and no auto-submit is
        // pending, the keyboard is reopened on the field after 100 ms and, in amount mode, an
        // in-range amount is quoted. When focus arrives, or leaves while autoSubmit is set, the
        // flag is cleared instead.
        requireView()
            .findViewById<MoneyEditText>(ViewIds.txtMonto)
            .setOnFocusChangeListener(
                object : View.OnFocusChangeListener {
                    override fun onFocusChange(
                        v: View?,
                        hasFocus: Boolean,
                    ) {
                        if (!hasFocus && !autoSubmit) {
                            if (requireView().findViewById<MoneyEditText>(ViewIds.txtMonto) !=
                                null
                            ) {
                                Handler().postDelayed(object : Runnable {
                                    override fun run() {
                                        KeyboardUtils.showKeyboard(
                                            requireActivity(),
                                            requireView()
                                                .findViewById<MoneyEditText>(ViewIds.txtMonto),
                                        )
                                    }
                                }, 100)
                            }

                            // Only the amount option validates and quotes here; when percent is
                            // checked, the spinner drives quoting.
                            if (!requireView().findViewById<RadioButton>(ViewIds.rbPercent).isChecked) {
                                if (requireView()
                                        .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                        .replace("$", "")
                                        .replace(",", "")
                                        .toDouble() <= maximumAmount.toDouble()
                                ) {
                                    if (requireView()
                                            .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                            .replace("$", "")
                                            .replace(",", "")
                                            .toDouble() >= minimumAmount.toDouble()
                                    ) {
                                        getPresenter().simulate(
                                            0,
                                            requireView()
                                                .findViewById<MoneyEditText>(ViewIds.txtMonto).text.toString()
                                                .replace("$", "")
                                                .replace(",", ""),
                                            "",
                                            this@SavingsBoxPlusFragmentTwo,
                                        )
                                    } else {
                                        showStatusMessage("El monto definido debe ser mayor a " + formatUsdCurrency(minimumAmount.toDouble()))
                                    }
                                } else {
                                    showStatusMessage("El monto definido no puede ser mayor al monto máximo anual")
                                }
                            }
                        } else {
                            // Clearing here means a pending auto-submit is dropped if focus
                            // changes before its quote arrives.
                            autoSubmit = false
                        }
                    }
                },
            )
        // Runs before the selection listener is attached; suppressSpinnerEvents decides whether
        // the first selection callback requests a quote.
        setupPercentSpinner()
        requireView()
            .findViewById<Spinner>(ViewIds.spPercent)
            .onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // With suppression off and the percent option checked, selecting position i
                    // quotes mode 1 with amounts[i], for example "200" for "10%" in the pairing
                    // above.
                    if (!suppressSpinnerEvents && requireView().findViewById<RadioButton>(ViewIds.rbPercent).isChecked
                    ) {
                        getPresenter().simulate(
                            1,
                            "",
                            amounts[requireView().findViewById<Spinner>(ViewIds.spPercent).selectedItemPosition],
                            this@SavingsBoxPlusFragmentTwo,
                        )
                    } else {
                        // Any call that does not quote clears the flag, so after one ignored event
                        // later selections quote normally.
                        suppressSpinnerEvents = false
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // The insurance switch and the row around it get separate listeners, and each listener
        // class receives this fragment.
        requireView()
            .findViewById<Switch>(ViewIds.swInsurance)
            .setOnClickListener(SwitchClickListener(this))
        requireView()
            .findViewById<LinearLayout>(ViewIds.llSwitch)
            .setOnClickListener(NoOpClickListener)

        // Keeps userName in step with the login stream for as long as that stream emits.
        LogInGatewayImpl().observeLogIn().subscribe(
            object : rx.functions.Action1<LogIn> {
                override fun call(logIn: LogIn?) {
                    userName = if (logIn != null) TextFormatter.capitalizeFully(logIn.nombre) else ""
                }
            },
        )
    }

    /**
     * Text that starts with "$" is split on "$". The part before the first "$", which is empty in
     * that case, is kept as plain text, followed by a space, and "$" plus the second part is
     * formatted by Utils.formatAmountSpans. For example, "$1,000" yields "", " " and the spans for
     * "$1,000". Any other text comes back unstyled, and null input throws at the !!.
     */
    fun formatAmountText(text: String?): CharSequence {
        return if (text!!.startsWith("$")) {
            TextUtils.concat(
                SpannableString(
                    text.split(
                        Regex(
                            "\\\$",
                        ),
                    ).dropLastWhile { it.isEmpty() }.toTypedArray()[0],
                ),
                " ",
                Utils.formatAmountSpans(
                    "$" + text.split(Regex("\\\$")).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1],
                ),
            )
        } else {
            SpannableString(text)
        }
    }

    /**
     * Implemented by the host activity, which onAttach casts to this type; it receives the final
     * choice of this step.
     */
    interface SavingsBoxListener {
        /**
         * amount is numeric text without "$" or ","; percent is a spinner label such as "10%" or
         * empty; insurance is true only from the percentMode branches of submit.
         */
        fun submitSavingsBox(
            amount: String,
            days: String,
            premium: String,
            percent: String,
            goal: String,
            insurance: Boolean,
        )
    }

    companion object {
        /**
         * Used as the log tag when the activity cast fails in onAttach.
         */
        val TAG = SavingsBoxPlusFragmentTwo::class.java.canonicalName
    }
}
