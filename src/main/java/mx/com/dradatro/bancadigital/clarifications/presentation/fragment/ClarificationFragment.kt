/*
 * Runs the motive-selection step of a clarification request on account or card movements. On view
 * creation it reads the movement, card, account and flow flags from the arguments. Unless
 * typifications are already held, it asks the presenter to load them through one of three
 * requests, chosen by isCredit, then isTaz, then the default; onTypificationsLoaded then fills the
 * motive list, flags the principal movement and stores the movement limit. The continue button
 * passes the chosen typification to the presenter's routeFlow, and the confirming path of each
 * ClarificationView callback here ends in sendClarification, which hands the shared selection
 * fields to the host activity's ClarificationSubmitter. selectedTypification, selectedMovements
 * and movements are read with !! there, so onTypificationsLoaded must have run before any
 * submission.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import ObmeVia.amount.formatAmount
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.motive.MotiveAdapter
import ObmeVia.presentation2.ClarificationPresenter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.regex.Pattern

import kotlin.math.absoluteValue

import kotlinx.android.synthetic.main.fragment_clarification.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationAnalytics
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationTracker.ClarificationEvent
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.presentation.activity.ClarificationStatusActivity
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.CancelCardDialog.CancelCardListener
import mx.com.dradatro.bancadigital.clarifications.presentation.view.ClarificationView
import mx.com.dradatro.bancadigital.clarifications.utils.ClarificationHelper
import mx.com.dradatro.bancadigital.clarifications.utils.FlowRequestClarification
import mx.com.dradatro.bancadigital.clarifications.utils.FlowTypeClarification
import mx.com.dradatro.bancadigital.clarifications.utils.InputFilters
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * ThirtyInch fragment that acts as the ClarificationView for its own ClarificationPresenter; the
 * presenter is created in providePresenter and calls back into the overridden view methods below.
 */
class ClarificationFragment : net.grandcentrix.thirtyinch.TiFragment<ClarificationPresenter, ClarificationView>(), ClarificationView {

    /**
     * Taken from the host activity in onAttach; stays null when the activity does not implement
     * ClarificationSubmitter, in which case sendClarification's safe call submits nothing.
     */
    private var submitter: ClarificationSubmitter? = null
    /**
     * Null until onTypificationsLoaded runs; onViewCreated checks it to decide between requesting
     * typifications and rebuilding the adapter from the list already held.
     */
    private var typifications: ArrayList<TypificationV2>? = null
    /**
     * Set to the first typification on load and replaced from the adapter's selection when
     * continue is pressed; resetMovementSelection and submit both dereference it with !!.
     */
    private var selectedTypification: TypificationV2? = null
    private var motivesAdapter: MotiveAdapter? = null
    /**
     * One-element list holding the principal movement, rebuilt on load and again on an
     * operation-error retry; it is the first argument of submit.
     */
    private var selectedMovements: ArrayList<MovementClarification>? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Movements from the arguments; forwarded to the presenter in the default load path and in
     * routeFlow.
     */
    private var allMovements: ArrayList<MovementClarification>? = null
    /**
     * Initially the movement from the arguments; for credit and Taz flows it is replaced by the
     * first movement in the typification response.
     */
    private var principalMovementClarification: MovementClarification? = null
    /**
     * Movements from the typification response, with the principal and checked flags set in
     * onTypificationsLoaded and possibly cleared in resetMovementSelection before submit.
     */
    private var movements: ArrayList<MovementClarification>? = null
    private var numAccount: String? = null
    private var numCard: String? = null
    private var contract: String? = null
    private var numStep: Int? = null
    private var isSpei: Boolean = false
    /**
     * Used only to build the request movements in the credit and Taz load paths.
     */
    private var selectedMovementList : List<MovementClarification>? = null
    private var isCredit = false
    private var isTaz = false
    /**
     * Kept as a field so that the retry in showOperationError resends the same request that
     * onViewCreated built.
     */
    private val requestTypifications = RequestTypifications()
    /**
     * Sent with every analytics event so each tag is attributed to the flow that opened this
     * screen.
     */
    private var flowOrigin = ""
    /**
     * Starts at 1 and is replaced by the response's movementsLimit; passed unchanged to submit.
     */
    private var stepCount = 1
    /**
     * Sent as the ORIGIN extra when opening ClarificationStatusActivity.
     */
    private val flowId = "1"

    companion object {

        /**
         * The canonical name is non-null for this named top-level class, so the !! holds; it
         * serves both as the fragment tag and as the log tag in onAttach.
         */
        private val CLASS_NAME = ClarificationFragment::class.java.canonicalName!!

        fun getTag(): String {
            return CLASS_NAME
        }

        fun newInstance(): ClarificationFragment {
            return ClarificationFragment()
        }
    }

    /**
     * Callback implemented by the host activity to submit the clarification.
     */
    interface ClarificationSubmitter
    {
        // selection and childSelection default to null, which is what every caller except
        // onMovementsSelected relies on.
        fun submit(selectedMovements: ArrayList<MovementClarification>, selection: ArrayList<MovementClarification>? = null,
                   childSelection: ArrayList<MovementClarification>? = null, typification: TypificationV2, description: String,
                   movements: ArrayList<MovementClarification>, stepCount: Int)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_clarification, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the progress animation replays each time the fragment returns
        // to the foreground.
        Utils.animateProgress(progressBar, 3, 1, false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Defaults to "-1" when absent; the credit path pads and encrypts whatever value is read
        // here.
        contract = requireArguments().getString("CONTRACT", "-1")
        // When no origin is passed, analytics events are attributed to the CATCHMENT flow.
        flowOrigin = requireArguments().getString("FLOW_ORIGIN", FlowRequestClarification.CATCHMENT.value)
        isSpei = requireArguments().getBoolean("IS_SPEI")
        // May be null if the argument is missing; the credit and Taz paths below dereference it
        // with !!.
        principalMovementClarification = requireArguments().getParcelable("PRINCIPAL_MOVEMENT")
        allMovements = requireArguments().getParcelableArrayList("ALL_MOVEMENTS")
        numCard = requireArguments().getString("NUM_CARD")
        numAccount = requireArguments().getString("NUM_ACCOUNT")
        // getInt returns 0 when the key is missing.
        numStep = requireArguments().getInt("NUM_STEP_PB")
        isCredit = requireArguments().getBoolean("IS_CREDIT", false)
        isTaz = requireArguments().getBoolean("IS_TAZ", false)

        // Tag 1 is sent on every view creation, including recreation of a retained fragment.
        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_1,
            flowOrigin
        )
        // This layout is reused for the motive step, so the last-step section and the search
        // button are hidden and the title asks for the motive.
        last_step_layout.visibility = View.GONE
        btnSearchActualStep.hide()

        txt_title_actual_step.text = requireContext().getString(R.string.txt_question_motive)
        tv_subtitle_bar.visibility = View.GONE

        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        tv_title_bar.text = getString(R.string.txt_title_request_clarification)

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

        // The status color depends on whether themePosition is zero.
        V_STATUS.setBackgroundColor(ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark)
        )

        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )

        edit_description.setHintTextColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.grey_hint else R.color.grey_hint))

        // On first creation typifications is null, so a request is sent; if the fragment survives
        // a view rebuild with data loaded, only the adapter is recreated and no request goes out.
        if (typifications.isNullOrEmpty()) {

            // Credit path: the principal's amount is encrypted onto the movement, and card,
            // encrypted account and encrypted padded contract are set before calling
            // submitTypification.
            if(isCredit) {
                principalMovementClarification?.let {
                    // Parses formattedAmount, drops the sign and keeps two decimals; for example
                    // "-1234.5" becomes "1234.50". That value goes through formatAmount and is
                    // left-padded to width 9 before encryption.
                    val amount = String.format("%.2f", it.formattedAmount!!.toDouble().absoluteValue)
                    it.encryptedAmount = EncryptWS.encryptSafeUrl(ResourceUtil.padLeftWithZeros(amount.formatAmount(), 9))
                }

                // Requires a principal movement; the !! throws when none was passed in the
                // arguments.
                selectedMovementList = arrayListOf(principalMovementClarification!!)
                requestTypifications.cardNumber = numCard
                requestTypifications.accountNumber = EncryptWS.encryptSafeUrl("00000000000000")
                // The contract is left-padded to width 14 before encryption, so the default "-1"
                // read above is also padded and sent.
                requestTypifications.contractNumber = EncryptWS.encryptSafeUrl(ResourceUtil.padLeftWithZeros(contract, 14))
                requestTypifications.movements = ClarificationHelper.copyClarifications(selectedMovementList!!)

                getPresenter().submitTypification(requestTypifications)
            }
            else if (isTaz){
                // Taz path: the request carries the card, the principal movement and a fixed
                // encrypted account value, with no contract or amount encryption, and goes through
                // submitTypificationV2.
                selectedMovementList = arrayListOf(principalMovementClarification!!)
                requestTypifications.cardNumber = numCard
                requestTypifications.movements = ClarificationHelper.copyClarifications(selectedMovementList!!)
                requestTypifications.accountNumber = EncryptWS.encryptSafeUrl("0000000000000")

                getPresenter().submitTypificationV2(requestTypifications)
            }
            else {
                // Default path: card and account are sent as read, and the presenter also receives
                // all movements and the principal.
                requestTypifications.cardNumber = numCard
                requestTypifications.accountNumber = numAccount
                getPresenter().submitClarification(requestTypifications, allMovements, principalMovementClarification)
            }
        } else {
            motivesAdapter = MotiveAdapter(typifications!!, requireContext())
            rv_motives.adapter = motivesAdapter
        }

        // The layout manager is set on both branches, so the list can display whether the adapter
        // is attached now or later in onTypificationsLoaded.
        rv_motives.layoutManager = LinearLayoutManager(context)
        // Shows the counter for the current text before any typing, so a recreated view with
        // restored text starts with the right count.
        tv_character_count.text = getString(R.string.txt_display_caracteres_description, edit_description.text.toString().length.toString())
        rv_motives.addOnItemTouchListener(RecyclerItemClickListener(context, rv_motives,  object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The adapter keeps the selection itself; continue reads it back through
                // getSelectedTypification.
                Utils.runDebounced(requireContext()) { motivesAdapter!!.select(position) }
            }

        }))

        // Stops the surrounding NestedScrollView from taking the gesture so the multi-line field
        // can scroll its own text. Returning false lets the EditText still handle the touch for
        // focus and cursor placement.
        edit_description.setOnTouchListener { view, _ ->
            nested_scroll_view.requestDisallowInterceptTouchEvent(true)
            view.performClick()
            false
        }

        // Tag 3 is tracked, the adapter's current choice replaces the preselected typification,
        // and routeFlow gets the credit and Taz flags to pick the next step.
        btn_continue.setOnClickListener {
            Utils.runDebounced(requireContext()) {
                ClarificationAnalytics(requireContext()).track(
                    ClarificationEvent.ON_CLARIFICATION_TAG_3,
                    flowOrigin
                )
                selectedTypification = motivesAdapter?.getSelectedTypification()
                getPresenter().routeFlow(selectedTypification!!, allMovements!!, principalMovementClarification!!, isCredit, isTaz)
            }
        }

        ivClose.setOnClickListener {
            // Passes null because no other dialog is open that the exit confirmation would need to
            // close.
            showExitDialog(null)
        }

       // The limit argument given to createFilters is separate from the counter, which always
       // shows the current length.
       edit_description.filters = InputFilters.createFilters(400)
        edit_description.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // Recomputes the counter from the full text on every change rather than tracking
            // deltas.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                val count = charSequence.toString().length
                tv_character_count.text = getString(R.string.txt_display_caracteres_description, count.toString())
            }
        })
    }

    /**
     * Callback carrying the movements chosen on a selection step; it is the only path that passes
     * non-null selection lists to submit.
     */
    override fun onMovementsSelected(
        selection: ArrayList<MovementClarification>,
        childSelection: ArrayList<MovementClarification>
    ) {
        sendClarification(selection, childSelection)
    }

    /**
     * Submits with only the state gathered on this screen and no extra selection.
     */
    override fun onContinue() {
        sendClarification()
    }

    /**
     * movementsLimit is stored before the empty check, so stepCount changes even when the screen
     * then closes.
     */
    override fun onTypificationsLoaded(response: TypificationResponse) {
        stepCount = response.movementsLimit

        typifications = response.typifications as ArrayList<TypificationV2>
        // Preselects the first motive, which matches selectedTypification set below, so continue
        // works without a tap.
        if(typifications!!.isNotEmpty()){
            typifications!![0].isSelected = true
        }else{
            // With no typifications, both the button and a dismiss finish the activity, and the
            // early return leaves movements and selectedMovements unset.
            requireContext().showSimpleDialog(
                "No se encontraron tipificaciones",
                "No se encontraron tipificaciones para este movimiento",
                "ACEPTAR",
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    requireActivity().finish()
                },
                onDismiss = { dialog ->
                    dialog.dismiss()
                    requireActivity().finish()
                }
            )
            return
        }

        // For credit and Taz every returned movement is flagged principal and checked. Otherwise
        // only those whose operationNumber equals the principal's are flagged: with principal "A1"
        // and response movements "A1" and "B2", only "A1" is.
        for (movement in response.movements!!) {
            movement.principal = (isCredit || isTaz) || principalMovementClarification?.operationNumber == movement.operationNumber
            movement.checked = (isCredit || isTaz) || principalMovementClarification?.operationNumber == movement.operationNumber
            // Copies description into opDescription and clears header so every movement is treated
            // as a plain row.
            movement.opDescription = movement.description
            movement.header = false
        }

        movements = response.movements as ArrayList<MovementClarification>
        selectedTypification = typifications!![0]

        motivesAdapter = MotiveAdapter(typifications!!, requireContext())
        rv_motives.adapter = motivesAdapter

        // For credit and Taz the principal becomes the first response movement, already flagged by
        // the loop above, and its card number is encrypted when it is a plain 16-digit number.
        if(isCredit || isTaz) {
            principalMovementClarification = response.movements!![0]
            if (principalMovementClarification != null) {
                principalMovementClarification!!.encryptedCardNumber = encryptCardNumber(principalMovementClarification!!.numCardByMovement)
            }
        }

        // The !! requires a principal here; in the default path that is the argument movement.
        selectedMovements = arrayListOf(principalMovementClarification!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host activity must implement ClarificationSubmitter. A failed cast is logged and
            // leaves submitter null rather than crashing.
            submitter = activity as ClarificationSubmitter
        } catch (ex: ClassCastException) {
            AppLogger.logException(CLASS_NAME, ex.message, ex.cause)
        }

    }

    /**
     * Called by ThirtyInch to create the presenter; passing this fragment makes it the view that
     * receives the callbacks.
     */
    override fun providePresenter(): ClarificationPresenter {
        return ClarificationPresenter(requireContext(), this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tag 35 is tracked, then a lockout alert is shown whose note has a twelve-character span made
     * bold and clickable; continuing tracks tag 36 and submits.
     */
    override fun showAccountLockout() {

        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_35,
            flowOrigin
        )
        val initialText = requireContext().getString(R.string.txt_note_account_lockout)

        // The text before the first "5" has the same length as that character's index, so the span
        // starts there. For example, a first "5" at index 20 gives spans over 20 to 32.
        val startPosition = initialText.split("5")[0].length

        val finalText = SpannableString(initialText)

        val typeface = FontLoader.getFont(requireContext(), R.font.font_regular)
        // StyleSpan takes only the style flags of the loaded font, not the font itself, so this
        // span and the BOLD span below both only set style over the same range.
        finalText.setSpan(
            StyleSpan(typeface!!.style),
            startPosition,
            startPosition+12,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        finalText.setSpan(
            StyleSpan(Typeface.BOLD),
            startPosition,
            startPosition+12,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
        // EXCLUSIVE_INCLUSIVE lets the click area grow if text is inserted at its end.
        finalText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100000")))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Drops the default link underline and uses the primary color for the span.
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            }

        }, startPosition, startPosition+12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        ClarificationHelper.showClarificationAlert(
            parentFragmentManager,
            requireContext().getString(R.string.txt_title_account_lockout),
            requireContext().getString(R.string.txt_message_account_lockout),
            finalText,
            if (BadApplication.themePosition == 0) R.drawable.ic_suspended_app else R.drawable.ic_suspended_app_dark,
            requireContext().getString(R.string.txt_account_lockout),
            null,
            listener = object : CancelCardListener {
                override fun onContinue(dialog: Dialog?) {
                    ClarificationAnalytics(requireContext()).track(
                        ClarificationEvent.ON_CLARIFICATION_TAG_36,
                        flowOrigin
                    )

                    sendClarification()
                }

                override fun onSecondaryAction(dialog: Dialog?) {
                    // Passes null, so confirming exit closes only the confirmation dialog before
                    // finishing the activity.
                    showExitDialog(null)
                }
            },
        )
    }

    /**
     * Tag 42 on show, tag 43 and submission on continue. The secondary action passes the alert to
     * showExitDialog so that confirming exit closes both dialogs.
     */
    override fun showDomiciliationBlockDialog() {

        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_42,
            flowOrigin
        )
        ClarificationHelper.showClarificationAlert(
            parentFragmentManager,
            "Bloqueo de domiciliación",
            "Para evitar movimientos no deseados en tu cuenta, se bloqueará este cargo y continuaremos con tu aclaración.",
            null,
            R.drawable.clarification_cr,
            "ACLARAR Y BLOQUEAR",
            null,
            listener = object : CancelCardListener {
                override fun onContinue(dialog: Dialog?) {
                    ClarificationAnalytics(requireContext()).track(
                        ClarificationEvent.ON_CLARIFICATION_TAG_43,
                        flowOrigin
                    )

                    sendClarification()
                }

                override fun onSecondaryAction(dialog: Dialog?) {
                    showExitDialog(dialog)
                }
            },
        )

    }

    /**
     * Same pattern as the domiciliation block, with tags 40 and 41 and a subtitle added to the
     * alert.
     */
    override fun showRecurringChargeDialog() {

        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_40,
            flowOrigin
        )
        val recurringChargeSubtitle: SpannableString  =
            SpannableString("Una vez concluida la aclaración, podrás solicitar la reactivación del cargo recurrente en Línea Nova.")

        ClarificationHelper.showClarificationAlert(
            parentFragmentManager,
            "Cancelación de cargo recurrente",
            "Para evitar movimientos no deseados en tu tarjeta, se bloqueará este cargo y continuaremos con tu aclaración.",
            recurringChargeSubtitle,
            R.drawable.clarification_cr,
            "ACLARAR Y CANCELAR",
            null,
            listener = object : CancelCardListener {
                override fun onContinue(dialog: Dialog?) {
                    ClarificationAnalytics(requireContext()).track(
                        ClarificationEvent.ON_CLARIFICATION_TAG_41,
                        flowOrigin
                    )

                    sendClarification()
                }

                override fun onSecondaryAction(dialog: Dialog?) {
                    showExitDialog(dialog)
                }
            },
        )
    }

    override fun closeScreen() {

        // The result is set before finish so the caller receives RESULT_CANCELED.
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    override fun showNoClarifyMessage(message: String) {

        // Both buttons lead to the same outcome: dismiss, report RESULT_CANCELED and close.
        requireContext().showSimpleDialog(
            requireContext().getString(R.string.app_name),
            message,
            requireContext().getString(R.string.btn_accept),
            requireContext().getString(R.string.txt_exit_clarification),
            { dialog, _ ->
                dialog.dismiss()
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()
            },
            { dialog, _ ->
                dialog.dismiss()
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()
            }
        )
    }

    override fun showDuplicateMovementsError() {
        // Accept only dismisses and keeps the user on this screen; the exit button closes with
        // RESULT_CANCELED.
        requireContext().showSimpleDialog(
            requireContext().getString(R.string.app_name),
            requireContext().getString(R.string.txt_doubled_movements_clarification_error),
            requireContext().getString(R.string.btn_accept),
            requireContext().getString(R.string.txt_exit_clarification),
            { dialog, _ ->
                dialog.dismiss()
            },
            { dialog, _ ->
                dialog.dismiss()
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()
            }
        )
    }

    /**
     * Tag 26 is tracked. The positive button opens the status screen with the clarification and
     * flowId, then finishes; the neutral button and any dismissal also finish, so the screen never
     * stays open after this dialog.
     */
    override fun showInFavorMessage(message: String, clarification: Clarification) {

        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_26,
            flowOrigin
        )

        val positiveButtonText = requireContext().getString(R.string.txt_btn_positive_see_clarification)

        val neutralButtonText = requireContext().getString(R.string.txt_exit_clarification)

        requireContext().showSimpleDialog(
            "Solicitar Aclaración",
            message,
            positiveButtonText,
            neutralButtonText,
            {dialog,_ ->
                dialog.dismiss()
                val intent = Intent(requireContext(), ClarificationStatusActivity::class.java)
                intent.putExtra("CLARIFICATION",clarification)
                intent.putExtra("ORIGIN",flowId)
                requireActivity().startActivity(intent)
                requireActivity().finish()
            },
            {dialog,_ ->
                dialog.dismiss()
                requireActivity().finish()
            },
            onDismiss = { requireActivity().finish() }
        )
    }

    /**
     * Same behavior as showInFavorMessage, with tag 30 and the in-progress title.
     */
    override fun showInProcessMessage(message: String, clarification: Clarification) {
        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_30,
            flowOrigin
        )
        val positiveButtonText = requireContext().getString(R.string.txt_btn_positive_see_clarification)
        val neutralButtonText = requireContext().getString(R.string.txt_exit_clarification)
        requireContext().showSimpleDialog(
            requireContext().getString(R.string.txt_clarification_in_progress_title),
            message,
            positiveButtonText,
            neutralButtonText,
            {dialog,_ ->
                dialog.dismiss()
                val intent = Intent(requireContext(), ClarificationStatusActivity::class.java)
                intent.putExtra("CLARIFICATION",clarification)
                intent.putExtra("ORIGIN",flowId)
                requireActivity().startActivity(intent)
                requireActivity().finish()
            },
            {dialog,_ ->
                dialog.dismiss()
                requireActivity().finish()
            },
            onDismiss = { requireActivity().finish() }
        )
    }

    /**
     * Clears extra movement flags first so the submitted movements reflect the typification's
     * rules. The description is read from the field at call time, and the !! dereferences require
     * onTypificationsLoaded to have filled the fields.
     */
    private fun sendClarification(
        selection: ArrayList<MovementClarification>? = null,
        childSelection: ArrayList<MovementClarification>? = null
    ) {
        resetMovementSelection()
        submitter?.submit(
            selectedMovements!!,
            selection,
            childSelection,
            selectedTypification!!,
            edit_description.text.toString(),
            movements!!,
            stepCount
        )
    }

    /**
     * Tags 19 with the folio. Two of the dialog callbacks close the screen with RESULT_CANCELED;
     * onStart tracks tag 20 and resends the stored request through the same three-way choice used
     * in onViewCreated.
     */
    override fun showOperationError(folio: String, description: String) {

        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_19,
            flowOrigin,
            folio = folio
        )
        Utils.showMessageDialog(
            parentFragmentManager, false,
            "Operación no realizada",
            description,
            folio,
            true,
            "REINTENTAR",
            true,
            "Salir",
            object : DialogCallbacks {
                override fun onShow(dialogInterface: DialogInterface?) {
                    dialogInterface!!.dismiss()
                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    requireActivity().finish()
                }

                override fun onStart(dlg: Dialog?) {

                    ClarificationAnalytics(requireContext()).track(
                        ClarificationEvent.ON_CLARIFICATION_TAG_20,
                        flowOrigin
                    )
                    dlg!!.dismiss()
                    if(isCredit) {
                        getPresenter().submitTypification(requestTypifications)
                    }
                    else if(isTaz){
                        getPresenter().submitTypificationV2(requestTypifications)
                    }
                    else {
                        getPresenter().submitClarification(requestTypifications, allMovements, principalMovementClarification)
                    }
                    // Resets the selection to the principal right away; the response then sets it
                    // again in onTypificationsLoaded, after possibly replacing the principal.
                    selectedMovements = arrayListOf(principalMovementClarification!!)
                }

                override fun onCancel(dlg: Dialog?) {
                    dlg!!.dismiss()
                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    requireActivity().finish()
                }
            })
    }

    /**
     * Tag 17 on show, tag 18 and submission on accept; the secondary action passes the alert to
     * showExitDialog so both can be closed.
     */
    override fun showSpeiReturnDialog() {

        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_17,
            flowOrigin
        )
        ClarificationHelper.showClarificationAlert(
            parentFragmentManager,
            "Retorno SPEI",
            "Al dar clic en \"Aceptar\", se hará la devolución del abono reflejado en tu cuenta, a la cuenta emisora.",
            SpannableString("Para cualquier duda o aclaración comunícate a la línea Nova al 50100000"),
            R.drawable.clarification_error_spei,
            "ACEPTO",
            null,
            listener = object : CancelCardListener {
                override fun onContinue(dialog: Dialog?) {
                    ClarificationAnalytics(requireContext()).track(
                        ClarificationEvent.ON_CLARIFICATION_TAG_18,
                        flowOrigin
                    )
                    sendClarification()
                }

                override fun onSecondaryAction(dialog: Dialog?) {
                    showExitDialog(dialog)
                }
            },
        )
    }

    /**
     * Tag 44 is tracked. RESULT_OK is set before the dialog appears and again in each callback, so
     * the caller sees OK whichever callback finishes the activity.
     */
    override fun showOperationFailed(message: String) {

        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_44,
            flowOrigin
        )
        requireActivity().setResult(Activity.RESULT_OK)

        Utils.showMessageDialog(
            parentFragmentManager, false,
            "Operación no realizada",
            message,
            "",
            true, "Salir", false, "",
            object : DialogCallbacks {
                override fun onShow(dialogInterface: DialogInterface?) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    dialogInterface!!.dismiss()
                    requireActivity().finish()
                }

                override fun onStart(dlg: Dialog?) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    dlg!!.dismiss()
                    requireActivity().finish()
                }
            }
        )
    }

    override fun showView(displayView: ClarificationView.DisplayView) {
        when(displayView) {

            ClarificationView.DisplayView.LOADING_VIEW -> {
                // Dismisses any loading dialog already shown before creating a new one, so
                // repeated LOADING_VIEW calls do not stack dialogs.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(parentFragmentManager, null)
            }
            ClarificationView.DisplayView.FORM_VIEW -> {
                // Only hides the loader; the form is already in place underneath.
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * All three callbacks dismiss, report RESULT_CANCELED and close, so every exit from this
     * message ends the flow.
     */
    override fun showServiceUnavailable() {
        Utils.showMessageDialog(
            parentFragmentManager,
            false,
            "Servicio no disponible",
            " Lo sentimos, por el momento no podemos procesar tu solicitud.\n\n " +
                    "Realiza tu aclaración a través de Línea Nova." +
                    "\n Comunícate al 55 5010 0000" +
                    " \nen la opción 3.",
            "",
            true, "SALIR", false, "",
            object : DialogCallbacks {
                override fun onShow(dialogInterface: DialogInterface?) {
                    dialogInterface!!.dismiss()

                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    requireActivity().finish()
                }

                override fun onStart(dlg: Dialog?) {
                    dlg!!.dismiss()
                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    requireActivity().finish()
                }

                override fun onCancel(dlg: Dialog?) {
                    dlg!!.dismiss()
                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    requireActivity().finish()
                }
            }
        )
    }

    /**
     * Tag 10 on show and tag 11 with submission on continue. The note text depends on the credit
     * or Taz flag and is styled over its full length with the font's style flags and a
     * theme-dependent color.
     */
    override fun showCancelCardDialog() {

        ClarificationAnalytics(requireContext()).track(
            ClarificationEvent.ON_CLARIFICATION_TAG_10,
            flowOrigin
        )
        val stringResource = if(isCredit || isTaz) {
            R.string.txt_note_cancel_card_credit
        } else {
            R.string.txt_note_cancel_card
        }

        val text = requireContext().getString(stringResource)
        val subtitle = SpannableString(text)

        subtitle.setSpan(
            StyleSpan(
                FontLoader.getFont(requireContext(),
                    R.font.avenir_next_it_pro_medium)!!.style),
                0,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        subtitle.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0)
                    R.color.sds_color_text1 else R.color.sds_color_background3)),
                0,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ClarificationHelper.showClarificationAlert(
            parentFragmentManager,
            requireContext().getString(R.string.txt_title_cancel_card),
            requireContext().getString(R.string.txt_message_cancel_card),
            subtitle,
            R.drawable.ic_card_report_success,
            requireContext().getString(R.string.txt_cancel_card),
            null,
            listener = object : CancelCardListener {
                override fun onContinue(dialog: Dialog?) {
                    ClarificationAnalytics(context!!).track(
                        ClarificationEvent.ON_CLARIFICATION_TAG_11,
                        flowOrigin
                    )
                    sendClarification()
                }

                override fun onSecondaryAction(dialog: Dialog?) {
                    showExitDialog(dialog)
                }
            },
        )
    }

    /** Encrypts the value only when it is a plain 16-digit card number. */
    private fun encryptCardNumber(numCard: String): String {
        // Only an exact 16-digit string matches. "1234567812345678" is encrypted, while a value
        // with spaces, masking or any other length is returned unchanged.
        return if (Pattern.compile("^\\d{16}$").matcher(numCard).matches())
            EncryptWS.encryptSafeUrl(numCard)
        else
            numCard;
    }

    /**
     * The positive button closes the confirmation, then the optional calling dialog, then finishes
     * with RESULT_CANCELED. The negative button closes only the confirmation and leaves the
     * calling dialog open.
     */
    private fun showExitDialog(dialog: Dialog?) {

        requireContext().showSimpleDialog(
            requireContext().getString(R.string.txt_exit_clarification_title_dialog),
            requireContext().getString(R.string.txt_question_cancel_clarification),
            "ACEPTAR",
            "CANCELAR",
            positiveListener = { dlg, _ ->
                dlg.dismiss()
                dialog?.dismiss()
                requireActivity().run {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            },
            negativeListener = { dlg, _ ->
                dlg.dismiss()
            }
        )
    }

    private fun resetMovementSelection() {
        // For DUPLICATE or CR flows, or any typification that requires a voucher, every movement
        // except the principal is unflagged. For example, after the credit path flagged all
        // movements, choosing CR leaves only the one matching the principal's operationNumber;
        // other flows keep the flags set on load.
        if (selectedTypification!!.flowType == FlowTypeClarification.DUPLICATE.value
            || selectedTypification!!.flowType == FlowTypeClarification.CR.value
            || selectedTypification!!.requireVoucher
        ) {
            for (mov in movements!!) {
                if (mov.operationNumber != principalMovementClarification?.operationNumber) {
                    mov.principal = false
                    mov.checked = false
                }
            }
        }
    }

}
