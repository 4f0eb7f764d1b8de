/*
 * Runs the summary step of a card request: a list of summary rows, an optional adviser lookup and
 * an email field, with choices reported to the parent as fragment results under the key "TOR".
 * onViewCreated calls initArguments first because every later step reads the flow code, flags and
 * items it stores in ResumTorViewModel. The main button's tag sets its role: 1 means the next tap
 * searches the typed adviser number, and 0 or unset means it continues. A successful lookup
 * arrives through the view model's advisor response, marks the adviser validated and sets the tag
 * back to 0. notifyResult then sends the adviser number, the email and a closing action, in that
 * order.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.fragment

import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.factory.ResumViewModelFactory
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.result.ApiResult
import ObmeVia.tooltip.TooltipBuilder
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.AppUtils.makeCircular
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.tor.coexistence.viewModel.ResumTorViewModel
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IRequestTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorActivationTracker
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements ResumeAdapter.ResumeActionListener so that taps on summary rows come back through
 * onResumeAction.
 */
class ResumTorFragment : Fragment(), ResumeAdapter.ResumeActionListener {

    /**
     * Fragment-scoped view model built by ResumViewModelFactory; it holds the flow code, flags,
     * items and adapter shared by every method below.
     */
    private val viewModel: ResumTorViewModel by viewModels { ResumViewModelFactory() }

    companion object {
        /**
         * Canonical class name of this fragment, for use as its identifier.
         */
        val TAG: String = ResumTorFragment::class.java.canonicalName
    }

    /**
     * The loading dialog last created by showLoading, or null before the first search; showLoading
     * replaces it and dismissLoading closes it.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Inflates without attaching to the container; every requireView() lookup in this class
     * depends on the views of this layout.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_airtime_resume, container, false)
    }

    /**
     * Re-runs the progress bar animation with the values 4 and 4 on each resume; the safe calls
     * skip it when there is no view or no bar.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            Utils.animateProgress(it, 4, 4, false, false)
        }

    }

    /**
     * The order matters: initArguments fills the view model before trackOrigin and setupView
     * branch on the flow code, and setupToolbar reads the same arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        setupToolbar()
        setupListeners()
        trackOrigin()
        setupView()
    }

    /**
     * Sets up the screen from the flow code, which is "PREAPPROVE", "PAYROLL", "TORCONV" or any
     * other value read from arguments.
     */
    private fun setupView() {
        requireView().findViewById<TextView>(ViewIds.tvTitleResume).text =
            if (viewModel.getAdvisorCode() == "PREAPPROVE") getString(R.string.btn_resum) else getString(R.string.btn_resum)
        //ocultar infobar
        requireView().findViewById<View>(ViewIds.viewSeparator).visibility = GONE
        requireView().findViewById<LinearLayout>(ViewIds.llFlashbarBalanceAvailable).visibility = GONE
        // The starting label is "confirm" for "PREAPPROVE" and "continue" otherwise;
        // resetAdviserSearch, the switch listener and showAdviserInfo overwrite it later.
        requireView().findViewById<Button>(ViewIds.btnResume).text =
            if (viewModel.getAdvisorCode() == "PREAPPROVE") getString(R.string.str_confirm) else getString(R.string.btn_cont)

        // Fixed size is off because the number of rows comes from the "LIST_RESUME" argument.
        requireView().findViewById<RecyclerView>(ViewIds.rvResume).apply {
            setHasFixedSize(false)
            val layoutManager = LinearLayoutManager(this@ResumTorFragment.context)
            this.layoutManager = layoutManager
        }
        // The adapter is built from the argument items and handed to setAdvisorInfo, then read
        // back through getAdvisorInfo; the !! below relies on this call having just run.
        viewModel.setAdvisorInfo(ResumeAdapter(context, viewModel.getItemsResume(), parentFragmentManager, true, 0F))
        viewModel.getAdvisorInfo()!!.apply {
            // Registers this fragment so that row taps reach onResumeAction.
            setListener(this@ResumTorFragment)
        }
        requireView().findViewById<RecyclerView>(ViewIds.rvResume).apply {
            adapter = viewModel.getAdvisorInfo()
        }

        // Only "PAYROLL" and "TORCONV" change these info bars; any other code leaves them as the
        // layout defines them. For "PAYROLL", the express flag from "TYPE_CARD" picks between the
        // express and personalised message.
        when (viewModel.getAdvisorCode()) {
            "PAYROLL" -> {
                requireView().findViewById<LinearLayout>(ViewIds.llAvailableInfoResume).visibility = VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.llIconLeftInfoResume).visibility = VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvFlashbarMessageInfoResume).text =
                    if (viewModel.isExpressEnabled()) getString(R.string.str_info_express_payroll_resum) else getString(R.string.str_info_perso_payroll_resum)
            }
            "TORCONV" -> {
                requireView().findViewById<ConstraintLayout>(ViewIds.llFlashbarBalanceCa).visibility = VISIBLE
            }
        }

        // The email block is always shown here, without its title; validateEmail checks it only on
        // paths where canContinue is true.
        requireView().findViewById<LinearLayout>(ViewIds.llEmail).visibility = VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvTitleEmail).visibility = GONE
        // Html.fromHtml is used so that the line break, bold text and font colour in the legal
        // text render instead of showing as tags.
        requireView().findViewById<TextView>(ViewIds.tvInfoLegalCa).text = Html.fromHtml("Consulta términos, condiciones, comisiones y requisitos de contratación, así como CAT aplicable del producto Tarjeta de Crédito Oro en <br /><strong><font color=\"#17a54d\">www.bank.example</font></strong>")
        requireView().findViewById<View>(ViewIds.includeAdviser).visibility = VISIBLE


        // A themePosition of 0 picks the light drawables here and in the other theme checks of
        // this class; any other value picks the dark ones.
        requireView().findViewById<Switch>(ViewIds.swAdviserSearch).trackDrawable =
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_switch_custom_track else R.drawable.sds_switch_custom_track_dark
            )

        requireView().findViewById<ImageView>(ViewIds.icInfoEmail).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.ic_helpgrey else R.drawable.ic_helpgrey_dark
            )
        )
        // Each tap builds a new tooltip anchored above the info icon; it closes when cancelled but
        // not on a tap of the tooltip itself.
        requireView().findViewById<ImageView>(ViewIds.icInfoEmail).setOnClickListener {
            TooltipBuilder(
                requireView().findViewById<ImageView>(ViewIds.icInfoEmail),
                if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark
            )
                .setCancelable(true)
                .setDismissOnClick(false)
                .setCornerRadius(9f)
                .setGravity(Gravity.TOP)
                .setText("Recibe los comprobantes y documentos de tu tarjeta de crédito.")
                .show()
        }
        requireView().findViewById<ImageView>(ViewIds.icInfoEmail).visibility = VISIBLE
        // Prefills the email with Utils.getLoginFirstValue(); the user may edit it before
        // validateEmail runs.
        requireView().findViewById<EditText>(ViewIds.emailEditText).setText(Utils.getLoginFirstValue())
    }

    private fun setupListeners() {
        // Closing asks the parent for "GOTOSELECTCARD", the same action a card row sends from
        // onResumeAction.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            parentFragmentManager.setFragmentResult(
                "TOR",
                bundleOf(
                    "ACTION" to "GOTOSELECTCARD"
                )
            )
        }

        requireView().findViewById<Button>(ViewIds.btnResume).setOnClickListener {
            // The tag is compared with the Int 1, so an unset (null) tag takes the continue
            // branch.
            if (requireView().findViewById<Button>(ViewIds.btnResume).tag == 1) {
                when (viewModel.getAdvisorCode()) {
                    "PREAPPROVE" -> {
                        // For "PREAPPROVE", the search event carries the trimmed adviser number
                        // typed so far.
                        TorActivationTracker(requireContext()).trackRequest(
                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_18,
                            "",
                            "",
                            requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).text.toString()
                                .trim(),
                            "",
                            false
                        )
                    }
                }

                // The observer is attached before the request is made, so the response is not
                // missed. An empty number stops here, with the field error shown and no request.
                if (validateAdviserNumber()) {
                    showLoading()
                    observeResponse()
                    submitAdviserNumber()
                }
            } else {
                // Continue branch: it sends the flow's continue event, then checks the adviser and
                // email before notifying the parent.
                when (viewModel.getAdvisorCode()) {
                    "TORCONV" -> {
                        CreditTorTracker(requireContext()).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_11,
                            "",
                            "",
                            "",
                            "",
                            viewModel.getFlowType(),
                            viewModel.getCreditType(),
                            viewModel.getAdvisorName()
                        )
                    }
                    "PREAPPROVE" -> {
                        TorActivationTracker(requireContext()).trackRequest(
                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_18,
                            "",
                            "",
                            "",
                            "",
                            false
                        )
                    }
                }
                // With the adviser switch on, nothing is sent unless a lookup succeeded
                // (validated) and the field is not empty. canContinue then decides whether the
                // email must pass validateEmail. For example, with the switch on, a successful
                // lookup, canContinue true and the email "ana@", validateEmail fails and no result
                // is sent.
                if (viewModel.isAdvisorFlag()) {
                    if (viewModel.isValidated() && validateAdviserNumber()) {
                        if (viewModel.canContinue()) {
                            if (validateEmail()) notifyResult()
                        } else {
                            notifyResult()
                        }
                    }
                } else {
                    // With the switch off, the adviser is ignored and only canContinue and the
                    // email decide.
                    if (viewModel.canContinue()) {
                        if (validateEmail()) notifyResult()
                    } else {
                        notifyResult()
                    }
                }
            }
        }

        // Both switch states first send the flow's switch event, then change the adviser UI.
        requireView().findViewById<Switch>(ViewIds.swAdviserSearch)
            .setOnCheckedChangeListener { _, _ ->
                when (viewModel.getAdvisorCode()) {
                    "TORCONV" -> {
                        CreditTorTracker(requireContext()).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_10,
                            "",
                            "",
                            "",
                            "",
                            viewModel.getFlowType(),
                            viewModel.getCreditType(),
                            viewModel.getAdvisorName()
                        )
                    }
                    "PREAPPROVE" -> {
                        TorActivationTracker(requireContext()).trackRequest(
                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_17,
                            "",
                            "",
                            "",
                            "",
                            false)
                    }
                }
                // Turning the switch on puts the button in search mode (tag 1), sets the adviser
                // flag and opens an empty number input.
                if (requireView().findViewById<Switch>(ViewIds.swAdviserSearch).isChecked) {
                    requireView().findViewById<Button>(ViewIds.btnResume).tag = 1
                    viewModel.setAdvisorFlag(true)
                    resetAdviserSearch()
                } else {
                    // Turning it off clears both the flag and any earlier validation, so
                    // notifyResult will not send an adviser number; it also hides both adviser
                    // panels and restores the continue label.
                    viewModel.setAdvisorFlag(false)
                    viewModel.setValidated(false)
                    requireView().findViewById<Button>(ViewIds.btnResume).tag = 0
                    requireView().findViewById<LinearLayout>(ViewIds.layoutAdviserEditNumber).visibility =
                        GONE
                    requireView().findViewById<LinearLayout>(ViewIds.layoutAdviserInfo).visibility = GONE
                    requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).clearFocus()
                    requireView().findViewById<TextView>(ViewIds.tvAdvisoryQuestion).text =
                        getString(R.string.cn_help_question_asesor)
                    requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).setText("")
                    requireView().findViewById<Button>(ViewIds.btnResume).text = getString(R.string.btn_cont)
                }
            }

        requireView().findViewById<ImageView>(ViewIds.ivResetAdviser).setOnClickListener {
            // Reopens the number input and clears the validation, so a new lookup is needed before
            // continuing with the switch on.
            resetAdviserSearch()
        }

        requireView().findViewById<EditText>(ViewIds.editNumberAdvisor)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    when (viewModel.getAdvisorCode()) {
                        "PREAPPROVE" -> {
                            TorActivationTracker(requireContext()).trackRequest(
                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_18,
                                "",
                                "",
                                requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).text.toString().trim(),
                                "",
                                false
                            )
                        }
                    }
                    KeyboardUtils.hideKeyboard(requireActivity())
                    if (validateAdviserNumber()) {
                        showLoading()
                        observeResponse()
                        submitAdviserNumber()
                    }
                    return@setOnEditorActionListener true
                }
                false
            }
    }

    /**
     * Clears validation and any field error, shows the empty input with the search label and hides
     * the adviser details. The button tag is left as it is.
     */
    private fun resetAdviserSearch() {
        viewModel.setValidated(false)
        requireView().findViewById<TextInputLayout>(ViewIds.dataNumberAdvisorTextInput).error = null
        requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).background =
            ContextCompat.getDrawable(requireContext(), R.color.transparent)
        requireView().findViewById<LinearLayout>(ViewIds.layoutAdviserEditNumber).visibility =
            VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layoutAdviserInfo).visibility = GONE
        requireView().findViewById<TextView>(ViewIds.tvAdvisoryQuestion).text =
            getString(R.string.cn_help_asesor)
        requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).setText("")
        requireView().findViewById<Button>(ViewIds.btnResume).text = getString(R.string.cn_lbl_buscar)
    }

    private fun observeResponse() {
        // Called on every search, but the hasObservers check keeps it to one observer. The
        // observer is bound to viewLifecycleOwner, so it is dropped with the view and a recreated
        // view attaches a new one.
        if (viewModel.getAdvisorResponse().hasObservers()) return
        viewModel.getAdvisorResponse().observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is ApiResult.Success -> {
                    dismissLoading()
                    showAdviserInfo(response.data)
                }
                is ApiResult.Failure -> {
                    dismissLoading()
                    // Only these two exception types show a dialog; any other failure just closes
                    // the loading dialog.
                    when (response.exception) {
                        is BadResponseException -> {
                            // The message begins with Utils.getLoginSecondValue() formatted by
                            // Utils.formatNomina.
                            showSimpleFragmentDialog(
                                this,
                                "Asesor inexistente",
                                "${Utils.formatNomina(Utils.getLoginSecondValue())}, el asesor no existe en el sistema, favor de verificar.",
                                getString(R.string.btn_accept),
                                "",
                                null,
                                null,
                                true,
                                null
                            )
                        }
                        is GenericServiceErrorException -> {
                            showSimpleFragmentDialog(
                                this,
                                "Asesor inexistente",
                                getString(R.string.generic_subtitle_error),
                                getString(R.string.btn_accept),
                                "",
                                null,
                                null,
                                true,
                                null
                            )
                        }
                    }

                }
                // Idle changes nothing on screen.
                ApiResult.Idle -> {
                }
            }
        })
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Any earlier dialog is dismissed first, so repeated searches do not stack dialogs; the new
     * one is shown through parentFragmentManager with no tag.
     */
    private fun showLoading() {
        loadingDialog?.apply {
            dismiss()
        }

        loadingDialog = LoadingDialogFragment().apply {
            show(parentFragmentManager, null)
        }
    }

    private fun validateEmail(): Boolean {
        var isValid = true
        val fields = mutableListOf<EditText>()
        if (requireView().findViewById<EditText>(ViewIds.emailEditText).text.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.emailTextInput).error = "Ingresa tu correo"
            requireView().findViewById<LinearLayout>(ViewIds.emailLayout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            fields.add(requireView().findViewById<EditText>(ViewIds.emailEditText))
            isValid = false
        }

        // The pattern check runs only on non-empty text, so an empty field gets just the first
        // error message.
        if (requireView().findViewById<EditText>(ViewIds.emailEditText).text.toString().isNotEmpty()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(
                    requireView().findViewById<EditText>(ViewIds.emailEditText).text.toString()
                ).matches()
            ) {
                requireView().findViewById<TextInputLayout>(ViewIds.emailTextInput).error =
                    getString(R.string.error_email)
                requireView().findViewById<LinearLayout>(ViewIds.emailLayout).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                    )
                fields.add(requireView().findViewById<EditText>(ViewIds.emailEditText))
                isValid = false
            }
        }

        // The same pattern is checked again to reset the field's look when the input is valid;
        // isValid is not changed here.
        if (requireView().findViewById<EditText>(ViewIds.emailEditText).text.toString().isNotEmpty()) {
            if (Patterns.EMAIL_ADDRESS.matcher(
                    requireView().findViewById<EditText>(ViewIds.emailEditText).text.toString()
                ).matches()
            ) {
                requireView().findViewById<TextInputLayout>(ViewIds.emailTextInput).error = ""
                requireView().findViewById<LinearLayout>(ViewIds.emailLayout).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                fields.add(requireView().findViewById<EditText>(ViewIds.emailEditText))
            }
        }
        return isValid
    }

    /**
     * Only emptiness is checked here. Trimming happens later, in submitAdviserNumber, and the
     * server lookup decides whether the adviser exists.
     */
    private fun validateAdviserNumber(): Boolean {
        return if (requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).text.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.dataNumberAdvisorTextInput).error =
                getString(R.string.number_advisor_null)
            requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            // Moves focus to the number field so the error is in view.
            requireView().findViewById<TextInputLayout>(ViewIds.dataNumberAdvisorTextInput).requestFocus()
            false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.dataNumberAdvisorTextInput).error = null
            requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).background =
                ContextCompat.getDrawable(requireContext(), R.color.transparent)
            true
        }
    }

    /**
     * Fills the adviser panel from the lookup response and switches the screen from input to
     * details.
     */
    private fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse) {
        // The photo is Base64 text, decoded to bytes and then to a bitmap shown as a circle. A
        // null or empty photo leaves the current image untouched.
        getInfoAdviserResponse.foto?.let { photoBase64 ->
            if (photoBase64.isNotEmpty()) {
                val imageBytes = Base64.decode(photoBase64.toByteArray(), Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                requireView().findViewById<ImageView>(ViewIds.ivAdviserPhoto).setImageBitmap(makeCircular(bitmap))
            }
        }

        // Null name parts are turned into "" before buildAdviserName, which then falls back to the
        // app name.
        requireView().findViewById<TextView>(ViewIds.tvNombreAdvisor).text =
            buildAdviserName(
                if (getInfoAdviserResponse.name != null) getInfoAdviserResponse.name else "",
                if (getInfoAdviserResponse.lastName != null) getInfoAdviserResponse.lastName else ""
            )
        requireView().findViewById<TextView>(ViewIds.tvNumberAdvisor).text =
            if (getInfoAdviserResponse.numEmpleado != null) getInfoAdviserResponse.numEmpleado else ""
        // The displayed employee number, trimmed, is saved through setErrorMessage; notifyResult
        // later reads it back with getErrorMessage as the "ADVISERNUMBER" data.
        viewModel.setErrorMessage(requireView().findViewById<TextView>(ViewIds.tvNumberAdvisor).text.toString().trim())
        requireView().findViewById<LinearLayout>(ViewIds.layoutAdviserInfo).visibility = VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layoutAdviserEditNumber).visibility = GONE
        requireView().findViewById<Button>(ViewIds.btnResume).text = getString(R.string.btn_cont)
        // Marking it validated and setting tag 0 makes the next button tap continue instead of
        // searching again.
        viewModel.setValidated(true)
        requireView().findViewById<Button>(ViewIds.btnResume).tag = 0
    }

    /**
     * Example: ("A", "B") gives "A B", ("A", "") gives "A", and ("", "B") or (null, anything)
     * gives the app name string, so the last name alone is never shown.
     */
    private fun buildAdviserName(firstName: String?, lastName: String?): String {
        return if (firstName.isNullOrEmpty()) {
            getString(R.string.app_name)
        } else {
            if (lastName.isNullOrEmpty()) {
                firstName
            } else {
                "$firstName $lastName"
            }
        }
    }

    /**
     * Sends the trimmed number to loadDigitalAdvisor. Its outcome arrives through the observer set
     * up by observeResponse. A throwable raised while starting the call is recorded to Crashlytics
     * and not rethrown.
     */
    private fun submitAdviserNumber() {
        try {
            viewModel.loadDigitalAdvisor(
                requireView().findViewById<EditText>(ViewIds.editNumberAdvisor).text.toString().trim()
            )
        } catch (error: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }

    /**
     * Sends up to three results under the same "TOR" key, in a fixed order. A parent listener that
     * is not active when they are sent receives only the last, because a pending result for a key
     * is replaced by the next one.
     */
    private fun notifyResult() {
        // The adviser number goes out only after a successful lookup that was not later reset or
        // switched off.
        if (viewModel.isValidated()) {
            parentFragmentManager.setFragmentResult(
                    "TOR",
                    bundleOf(
                        "ACTION" to "ADVISERNUMBER",
                        "data" to viewModel.getErrorMessage()
                    )
                )
        }
        // The email is sent exactly as typed, whether or not validateEmail ran on this path.
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf(
                "ACTION" to "EMAIL",
                "data" to requireView().findViewById<EditText>(ViewIds.emailEditText).text.toString()
            )
        )

        // "ONCLICKRESUMEN" always comes last, after the data results.
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf(
                "ACTION" to "ONCLICKRESUMEN"
            )
        )
    }

    /**
     * Records entry to this step for "TORCONV" and "PREAPPROVE"; other flow codes send nothing.
     */
    private fun trackOrigin() {

        when (viewModel.getAdvisorCode()) {
            "TORCONV" -> {
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_7,
                    "",
                    "",
                    "",
                    "",
                    viewModel.getFlowType(),
                    viewModel.getCreditType(),
                    viewModel.getAdvisorName()
                )
            }
            "PREAPPROVE" -> {
                TorActivationTracker(requireContext()).trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_15,
                    "",
                    "",
                    "",
                    "",
                    false
                )
                // "PREAPPROVE" also logs an event through the application's request manager, with
                // flow SOLICITUD_TOR, origin NOTIFICACIONES and event TOR5.
                BadApplication
                    .requestManagerFrom(requireContext())
                    .logEvent(
                        TipoFlujo.SOLICITUD_TOR,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.TOR5
                    )
            }
        }
    }

    private fun initArguments() {
        // Creating an empty bundle keeps requireArguments from throwing. With no arguments,
        // though, the "LIST_RESUME" read below still fails on its !!.
        if (arguments == null) {
            arguments = Bundle()
        }
        viewModel.setAdvisorName(requireArguments().getString("ORIGINTAG", ""))
        viewModel.setAdvisorCode(requireArguments().getString("FLOW", ""))
        // Defaults: "ORIGINTAG" and "FLOW" give "", "emisor" gives "no_credito", and "TYPE_CARD"
        // gives true. So with no "TYPE_CARD" the flow type becomes "expres", and false gives
        // "personalizada".
        viewModel.setCreditType(requireArguments().getString("emisor", "no_credito"))
        viewModel.setExpressEnabled(requireArguments().getBoolean("TYPE_CARD", true))
        viewModel.setFlowType(if (viewModel.isExpressEnabled()) "expres" else "personalizada")
        // "LIST_RESUME" is required: if it is missing, !! throws and the screen cannot be set up.
        viewModel.setItemsResume(requireArguments().getParcelableArrayList("LIST_RESUME")!!)
    }

    /**
     * Fills the title and subtitle from arguments and colours the status bar and progress bar.
     */
    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            requireArguments().getString("TITLE", "")
        val subTitle = requireArguments().getString("SUBTITLE", "")
        // An empty or missing "SUBTITLE" hides the subtitle view instead of showing blank text.
        if (subTitle.length == 0) {
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = subTitle
        }
        // Here the theme is compared with ThemeHelper.lightThemeValue(), not 0; a match gives the
        // primary colour and anything else the dark navbar colour.
        Utils.setStatusBarColor(
            requireActivity(),
            if (BadApplication.themePosition == ThemeHelper.lightThemeValue()) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
            0
        )

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_primary_statusbar1
            ),
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_primary_progress1
            )
        )
    }

    /**
     * Routes a summary row tap by its title, compared with another fragment's TAG or tag. The
     * clave argument is not used, and a title matching none of them does nothing.
     */
    override fun onResumeAction(title: String?, clave: String?) {
        if (title == AddressTorFragment.TAG) {
            // Address row: tracks the flow's event, then asks for "GOTOUPDATEADRESS". "PREAPPROVE"
            // sends TAG_16 here and for the card row, so the two are not told apart in that
            // tracker.
            when (viewModel.getAdvisorCode()) {
                "TORCONV" -> {
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_9,
                        "",
                        "",
                        "",
                        "",
                        viewModel.getFlowType(),
                        viewModel.getCreditType(),
                        viewModel.getAdvisorName()
                    )
                }
                "PREAPPROVE" -> {
                    TorActivationTracker(requireContext()).trackRequest(
                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_16,
                        "",
                        "",
                        "",
                        "",
                        false
                    )
                }
            }

            parentFragmentManager.setFragmentResult(
                "TOR",
                bundleOf(
                    "ACTION" to "GOTOUPDATEADRESS",
                    "data" to ""
                )
            )
        } else if (title == TypeCardFragment.getTag()) {
            // Card type row: tracks the flow's event, then asks for "GOTOSELECTCARD", the same
            // action as the close icon.
            when (viewModel.getAdvisorCode()) {
                "TORCONV" -> {
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_8,
                        "",
                        "",
                        "",
                        "",
                        viewModel.getFlowType(),
                        viewModel.getCreditType(),
                        viewModel.getAdvisorName()
                    )
                }
                "PREAPPROVE" -> {
                    TorActivationTracker(requireContext()).trackRequest(
                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_16,
                        "",
                        "",
                        "",
                        "",
                        false
                    )
                }
            }

            parentFragmentManager.setFragmentResult(
                "TOR",
                bundleOf(
                    "ACTION" to "GOTOSELECTCARD",
                    "data" to ""
                )
            )
        } else if (title == ChangeLimitCreditFragment.TAG) {
            // Credit limit row: sends TAG_7_1 through CreditTorTracker whatever the flow code is,
            // then asks for "GOTOPERSOLIMIT".
            CreditTorTracker(requireContext()).trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_7_1,
                "",
                "",
                "",
                "",
                viewModel.getFlowType(),
                viewModel.getCreditType(),
                viewModel.getAdvisorName()
            )
            parentFragmentManager.setFragmentResult(
                "TOR",
                bundleOf(
                    "ACTION" to "GOTOPERSOLIMIT",
                    "data" to ""
                )
            )
        }
    }

    /**
     * Only calls super. The response observer needs no manual cleanup because it is bound to
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
