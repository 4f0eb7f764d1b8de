/*
 * Shows a CoDi payment request to the user and lets them pay, postpone or reject it. onCreate
 * pulls the locally stored session model from the presenter. onViewCreated styles the toolbar,
 * sends unenrolled users to activation, and builds payNotificationModel either by parsing the
 * encrypted notification message or from a parcel in the arguments. It then wires the buttons and
 * stores a QR JSON in CoDiSessionState. A typed amount goes to presenter.loadAccounts;
 * showAccounts then either hands a Bundle to the host's NavigationListener or shows an in-view
 * alert. Postpone and reject call presenter.sendPayment with the original amount, and showLoading
 * cancels the notification, deletes its record and closes the activity.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybynotification.fragment

import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.LoadingDialogFragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.format2.StringFormatter
import rx.functions.Action1
import androidx.core.content.ContextCompat as DrawableHelper
import ObmeVia.storage.SessionRecord
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.codi.data.database.NotificationsQuery
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.CoDiEnrollmentActivity
import mx.com.dradatro.bancadigital.codi.presentation.paybynotification.presenter.CoDiNotificationDataPresenter
import mx.com.dradatro.bancadigital.codi.presentation.paybynotification.view.CoDiNotificationDataView
import mx.com.dradatro.bancadigital.codi.util.CoDiSessionState
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codi.util.coDiText as replaceSeparators
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class CoDiNotificationDataFragment : Fragment(), CoDiNotificationDataView {

    /**
     * Created lazily because requireContext only works once the fragment is attached; the first
     * access is in onCreate, which runs after onAttach.
     */
    private val presenter by lazy { CoDiNotificationDataPresenter(requireContext(), this) }
    private var navigationListener: NavigationListener? = null
    private lateinit var payNotificationModel: CoDiPayNotificationModel
    /**
     * Starts as an empty model and is replaced when the presenter delivers stored data. Its
     * operationId, sourceAccount, reference and payeeName feed decryption, parsing and
     * sendPayment.
     */
    private var session = CoDiDataLocalModel2()

    /**
     * Kept so FORM_VIEW can dismiss the dialog that LOADING_VIEW opened; stays null until the
     * first loading state.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Holds the still-encrypted notification text, read from either CODI_MSG_RESULT or
     * MSG_ENC_NOTIF. It is the lookup key for the stored record and is forwarded in the bundle.
     */
    private var encryptedMessage = ""
    /**
     * Amount carried by the notification before the user edits anything; setupAmountField sets it,
     * and postpone, reject and the bundle use it instead of the typed amount.
     */
    private var mtOriginal: Double = 0.0

    companion object {

        /**
         * The qualified class name, exposed through getTag for callers that need a string tag for
         * this fragment.
         */
        private val TAG: String? = CoDiNotificationDataFragment::class.java.canonicalName

        fun getTag() = TAG

        fun newInstance() = CoDiNotificationDataFragment()
    }

    /**
     * Every exit from this dialog finishes the host activity, so an unenrolled user can never stay
     * on this screen. Only the positive button also opens CoDiEnrollmentActivity. The third
     * callback receives the dialog itself and closes it the same way as Cancel.
     */
    private fun showActivationDialog() {
        Utils.showAlertDialog(
            requireContext(),
            getString(R.string.codi_str_activate),
            getString(R.string.codi_str_message_enrollment_qr),
            "Activar",
            { dialog, _ ->
                dialog.dismiss()
                // The activity is finished before the enrollment activity is launched, so back
                // navigation from enrollment does not return here.
                requireActivity().finish()
                startActivity(
                    Intent(
                        context,
                        CoDiEnrollmentActivity::class.java
                    )
                )
            },
            "Cancelar",
            { dialog, _ ->
                dialog.dismiss()
                requireActivity().finish()
            },
            {
                it.dismiss()
                requireActivity().finish()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the empty session with the stored model so later steps in onViewCreated read
        // real operation and account fields.
        presenter.withLocalData { model ->
            session = model
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates, without attaching to the container; all lookups happen in onViewCreated
        // because requireView needs the view returned here.
        return inflater.inflate(
            R.layout.fragment_sendmoney_commission,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released with the fragment rather than the view, matching the lifetime
        // of the lazy property.
        presenter.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements NavigationListener; otherwise it stays
        // null, and showAccounts dereferences it with !! when accounts exist.
        if (context is NavigationListener)
            navigationListener = context
    }

    override fun showView(view: CoDiNotificationDataView.DisplayView) {
        // FORM_VIEW closes any open loading dialog and LOADING_VIEW opens a new one and keeps it.
        // Any other DisplayView value is ignored.
        when (view) {
            CoDiNotificationDataView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            CoDiNotificationDataView.DisplayView.LOADING_VIEW -> {
                loadingDialog = LoadingDialogFragment.show2(requireActivity().supportFragmentManager)
            }
            else -> Unit
        }
    }

    /**
     * Despite its name, this ends the flow. It removes the system notification and the stored
     * record, both keyed by dataBaseId, then closes the activity. It relies on setupPaymentDetails
     * having copied ceId into dataBaseId first.
     */
    override fun showLoading() {
        // Cancela la notificación y elimina el registro de BD
        CoDiUtils().cancelNotification(requireContext(), payNotificationModel.dataBaseId)
        DeleteCoDiDB().removeNotificationsById(payNotificationModel.dataBaseId)

        activity?.finish()
    }

    /**
     * Called with the result of loadAccounts. A null list throws at the !! check below. A
     * non-empty list forwards the payment to the host, and an empty one shows an
     * insufficient-balance alert. The alert header is styled on every call either way.
     */
    override fun showAccounts(accounts : List<AccountProduct>?) {

        requireView().let { view ->
            
            view.findViewById<ImageView>(ViewIds.closeRed)
                .setImageDrawable(
                    DrawableHelper.getDrawable(
                        requireContext(),
                        R.drawable.sds_icons_cerrar
                    )
                )
            
            //SETUP PADDING FOR ALERT
            var paddingInDp = 12f // Value in dp
            // Converts dp to pixels for the current screen; for example, 12 dp at density 2.0
            // gives 24 px.
            var paddingInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                paddingInDp,
                resources.displayMetrics
            ).toInt()
            view.findViewById<LinearLayout>(ViewIds.clHeader)
                .setPadding(paddingInPx,paddingInPx,paddingInPx,paddingInPx)
            
            //SETUP ALERT IMAGE
            view.findViewById<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
            view.findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)
            
            val finishImage = view.findViewById<ImageView>(ViewIds.btnCheck)
            paddingInDp = 39f // Value in dp
            // The alert icon is resized to a 39 dp square; at density 3.0 that is 117 px for both
            // height and width.
            paddingInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                paddingInDp,
                resources.displayMetrics
            ).toInt()
            finishImage.layoutParams.height = paddingInPx
            finishImage.layoutParams.width = paddingInPx
            // requestLayout is needed because changing layoutParams fields in place does not by
            // itself trigger a new measure pass.
            finishImage.requestLayout()
    
            // Bundle keys are the contract with the host's onBundleReady. The parcelable model
            // carries the typed amount, while AMOUNT_ORIGINAL keeps the notification's amount.
            if (accounts!!.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("CODI_TOOLBAR_TITLE", "Pago con CoDi®")
                bundle.putDouble("AMOUNT_ORIGINAL", mtOriginal)
                bundle.putString("CODI_NOTIF_ENCRYPT", encryptedMessage)
                bundle.putParcelable("CODI_PAYMENT_MODEL", payNotificationModel)
        
                navigationListener!!.onBundleReady(bundle)
            } else {
                // Hiding the account list and the continue button leaves only the alert header as
                // a way forward.
                ActivityUtils.prepare(requireActivity())
                view.findViewById<TextView>(ViewIds.tv_flashbar_message)
                    .text = String.format("Saldo insuficiente en tus cuentas.")
                view.findViewById<ListView>(ViewIds.lv_accounts_origin).visibility = View.GONE
                view.findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
            }
            // The header slides in on both branches. Its close icon hides it again and brings the
            // continue button back.
            SlideAnimator.slideUpAndShow(view.findViewById(ViewIds.headerFinish), context)
            view.findViewById<ImageView>(ViewIds.closeRed).setOnClickListener {
                view.findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
                SlideAnimator.slideDownAndHide(view.findViewById(ViewIds.headerFinish), context)
            }
        }
    }

    /**
     * Order matters. The toolbar is styled before the enrollment check so the screen is themed
     * even when the activation dialog shows. The model is created empty first so later code never
     * reads an uninitialized lateinit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        payNotificationModel = CoDiPayNotificationModel()

        // Unenrolled users get the activation dialog and the rest of setup is skipped, so no
        // buttons are wired.
        if (!CoDiUtils().isEnrolled()) {
            showActivationDialog()
            return
        }

        presenter.requestToken()

        // CODI_MSG_NOTIF marks arrival from a notification, where the message must be decrypted
        // and parsed. Otherwise the model arrives already built as a parcel.
        if (requireArguments().getBoolean("CODI_MSG_NOTIF", false)) {
            // Handle notification arguments
            encryptedMessage = requireArguments().getString("CODI_MSG_RESULT")!!
            // The decryption keys come from the stored session, so this relies on session already
            // holding the stored model at this point.
            val decryptedMessage = CodiCrypto().decryptWithKeys(
                session.operationId,
                session.sourceAccount,
                session.reference
            )

            payNotificationModel = CoDiNotificationParser().parsePayNotification(
                encryptedMessage,
                decryptedMessage,
                session.operationId
            )

            // Finds the stored record whose key equals the encrypted message among those with
            // status2 equal to 1 and copies its updatedAt onto the model. If none match, first
            // throws inside this callback.
            val realm = RealmProvider.getRealm()
            NotificationsQuery(realm).listAll()
                .subscribe(object : Action1<List<SessionRecord>> {
                    override fun call(result: List<SessionRecord>) {
                        result.filter { record -> val status2 = record.status2
                            status2 == 1
                        }.first { record -> val key = record.key
                            key == encryptedMessage
                        }.also { record -> val updatedAt = record.updatedAt
                            payNotificationModel.updatedAt = updatedAt
                        }
                    }
                })

            // Setup the UI
            setupBackButton()
            // Each setup step reads payNotificationModel, so these calls must stay after the model
            // is assigned. setupAmountField must also precede the postpone and reject handlers,
            // which read mtOriginal.
            setupPaymentDetails()
            setupAmountField()
            setupAmountInput()
            setupContinueButton()
            setupPostponeButton()
            setupRejectButton()

        } else {
            // Both keys are force-unwrapped, so a missing MSG_ENC_NOTIF or CODI_PAYMENT_MODEL
            // throws. With no arguments at all, the empty model from above is kept.
            arguments?.let { args ->
                encryptedMessage = args.getString("MSG_ENC_NOTIF")!!
                payNotificationModel =
                    args.getParcelable<Parcelable>("CODI_PAYMENT_MODEL")!! as CoDiPayNotificationModel
            }
            setupBackButton()
            setupPaymentDetails()
            setupAmountField()
            setupAmountInput()
            setupContinueButton()
            setupPostponeButton()
            setupRejectButton()
        }

        // Runs after setupPaymentDetails, so the title built there shows bankName before this
        // replacement, while generateQr and sendPayment see the replaced value.
        payNotificationModel.bankName =
            payNotificationModel.bankName.replaceSeparators()

        // Stores the QR JSON in shared CoDiSessionState; postpone and reject rebuild it so it
        // reflects any amount typed later.
        generateQr()
    }

    override fun onResume() {
        super.onResume()
        // Setup progress bar
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            // Re-runs the step progress animation each time the screen resumes, not only on first
            // display.
            Utils.animateProgress(it, 3, 1, false, false)
        }
    }

    /**
     * Same alert header as the empty-accounts case in showAccounts. The message comes from the
     * caller and the account list is left visible. The continue button is hidden until the close
     * icon is pressed.
     */
    private fun showFlashbarError(message: String) {

         requireView().let { view ->

             view.findViewById<ImageView>(ViewIds.closeRed)
                 .setImageDrawable(
                     DrawableHelper.getDrawable(
                         requireContext(),
                         R.drawable.sds_icons_cerrar
                     )
                 )

             //SETUP PADDING FOR ALERT
             var paddingInDp = 12f // Value in dp
             var paddingInPx = TypedValue.applyDimension(
                 TypedValue.COMPLEX_UNIT_DIP,
                 paddingInDp,
                 resources.displayMetrics
             ).toInt()
             view.findViewById<LinearLayout>(ViewIds.clHeader)
                 .setPadding(paddingInPx,paddingInPx,paddingInPx,paddingInPx)

             //SETUP ALERT IMAGE
             view.findViewById<LinearLayout>(ViewIds.ll_icon_left).visibility = View.VISIBLE
             view.findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)

             val finishImage = view.findViewById<ImageView>(ViewIds.btnCheck)
             paddingInDp = 39f // Value in dp
             paddingInPx = TypedValue.applyDimension(
                 TypedValue.COMPLEX_UNIT_DIP,
                 paddingInDp,
                 resources.displayMetrics
             ).toInt()
             finishImage.layoutParams.height = paddingInPx
             finishImage.layoutParams.width = paddingInPx
             finishImage.requestLayout()

             view.findViewById<TextView>(ViewIds.tv_flashbar_message)
                 .text = String.format(message)
             view.findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE

             SlideAnimator.slideUpAndShow(view.findViewById(ViewIds.headerFinish), context)
             view.findViewById<ImageView>(ViewIds.closeRed).setOnClickListener {
                 view.findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
                 SlideAnimator.slideDownAndHide(view.findViewById(ViewIds.headerFinish), context)
             }
         }
    }

    /**
     * Must run after the view exists, since it uses requireView. Colors switch on
     * BadApplication.themeMode, with 0 selecting the light palette and any other value the dark
     * one.
     */
    private fun setupToolbar() {
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar3,
            0
        )

        requireView().let { view ->
            view.findViewById<ConstraintLayout>(ViewIds.rootContainer)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (BadApplication.themeMode == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
                    )
                )

            // Set progress bar color
            val progressBar = view.findViewById<ProgressBar>(ViewIds.progressBar)
            progressBar.setProgressBarColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_secondary_statusbar3
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_secondary_progress3
                )
            )

            // Set back button icon
            val actionBack = view.findViewById<AppCompatImageView>(ViewIds.actionBack)
            actionBack.setImageResource(R.drawable.ic_close_light_btn)

            // The postpone-style background is only applied when BadApplication.themeMode is 0. In the
            // other case the text color alone changes.
            if (BadApplication.themeMode == 0)
                // Only the background assignment is inside the if; the text color below is set for
                // every theme.
                view.findViewById<TextView>(ViewIds.txt_reject).background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.background_codi_postpone
            )

            view.findViewById<TextView>(ViewIds.txt_reject)
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (BadApplication.themeMode == 0) R.color.charcoal_grey else R.color.sds_color_background3
                    )
                )

            // Set title
            view.findViewById<TextView>(ViewIds.tv_title_bar).text =
                String.format("Pagar con CoDi®")

            // Set up first and last step titles
            val resources = resources
            // Manual dp-to-px with rounding; at density 2.75, 50 × 2.75 + 0.5 = 138.0, so the
            // padding is 138 px.
            val scale = resources.displayMetrics.density
            val paddingLeftPx =
                (50 * scale + 0.5f).toInt() // Convertir el padding de dp a píxeles

            view.findViewById<TextView>(ViewIds.txt_title_last_step)
                .setPadding(paddingLeftPx, 0, 0, 0)

            val txtTitleActualStep = view.findViewById<TextView>(ViewIds.txt_title_actual_step)
            txtTitleActualStep.text =
                String.format("1. ¿Cuánto vas a pagar?")

            // Set visibility of elements
            view.findViewById<TextViewDecimalFormat>(ViewIds.txt_format_amount_last_step).visibility =
                View.VISIBLE
            // The shared layout also serves other flows, so elements this screen does not use are
            // hidden here and the postpone row is shown.
            view.findViewById<View>(ViewIds.postponed_layout).visibility = View.VISIBLE
            view.findViewById<TextView>(ViewIds.btn_reject).visibility = View.GONE
            view.findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
            view.findViewById<TextView>(ViewIds.txt_amount_last_step).visibility = View.GONE
            view.findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).visibility =
                View.GONE
            view.findViewById<TextView>(ViewIds.txt_comision).visibility = View.GONE
            view.findViewById<ImageButton>(ViewIds.ib_back_last_step).visibility = View.GONE
            view.findViewById<TextView>(ViewIds.txt_actual_account_summary).visibility = View.GONE
        }
    }

    private fun setupBackButton() {
        requireView().findViewById<AppCompatImageView>(ViewIds.actionBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Strips the currency sign and thousands separators before parsing; for example "$1,250.50"
     * becomes "1250.50" and the amount is 1250.5. Blank or unparsable text becomes 0.0, which
     * shows the amount error instead of loading accounts.
     */
    private fun submitAmount() {
        requireView().let { view ->
            val amountStr = view.findViewById<MoneyEditText>(ViewIds.txt_amount_send)
                .text.toString()
                .replace("$", "")
                .replace(",", "")
                .trim()

            // The typed amount overwrites the model's amount, while mtOriginal keeps the
            // notification's value.
            payNotificationModel.amount = amountStr.toDoubleOrNull() ?: 0.0

            if (payNotificationModel.amount == 0.0) {
                showFlashbarError(getString(R.string.str_codi_money_error_amount))
            } else {
                presenter.loadAccounts(payNotificationModel.amount)
            }
        }
    }

    private fun generateQr() {
        // Converts the current model to the extracted QR form and builds its JSON with the three
        // remaining fields passed as empty strings.
        val data = CoDiUtils().toExtractedQr(payNotificationModel)

        val jsonValue = CoDiMessageBuilder().buildExtractedQrJson(
            data,
            "",
            "",
            ""
        )

        CoDiSessionState.json = jsonValue
    }

    private fun setupAmountField() {
        // A notification amount of 0.0 leaves the field editable for the user to fill. Any other
        // amount is shown formatted and made non-focusable so it cannot be changed.
        mtOriginal = payNotificationModel.amount

        if (payNotificationModel.amount == 0.0) {

            requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send).isFocusable = true

        } else {
            requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send).let {
                it.isFocusable = false
                it.setText(
                    Utils.formatCurrency(payNotificationModel.amount)
                )
            }
        }
    }

    private fun setupAmountInput() {
        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_send)
            .setOnEditorActionListener { _, actionId, _ ->
                //Verificamos si fue presionado el botón siguiente
                if (actionId != EditorInfo.IME_ACTION_NEXT)
                    // Returning false leaves every action other than Next to the default handling,
                    // while Next is consumed after hiding the keyboard. This path submits without
                    // the hold-limit check the continue button does.
                    false
                else {
                    KeyboardUtils.hideKeyboard(requireActivity())

                    submitAmount()
                    true
                }
            }
    }

    private fun setupContinueButton() {
        requireView().findViewById<Button>(ViewIds.btn_continue)
            .setOnClickListener {
                // holdLimit is compared with System.currentTimeMillis, so it is treated as epoch
                // milliseconds; once it has passed, the button shows the expiry dialog instead of
                // submitting.
                if(payNotificationModel.holdLimit < System.currentTimeMillis()) showExpiredDateDialog()
                else submitAmount()
            }
    }

    /**
     * On confirmation, the QR JSON is rebuilt and sendPayment is called with the original amount
     * and final argument 4. Cancel only closes the dialog.
     */
    private fun setupPostponeButton() {
        requireView().findViewById<TextView>(ViewIds.postponePayment)
            .setOnClickListener {
                Utils.showAlertDialog(
                    requireContext(),
                    getString(R.string.codi_str_alert_name),
                    getString(R.string.codi_payment_amount_postponed_push),
                    "Aceptar",
                    { dialog, _ ->
                        dialog.dismiss()
                        generateQr()

                        // Keeps only the digits of the formatted original amount; if the formatter
                        // yields "$1,250.50", the value sent is "125050".
                        val payeeAmount = StringFormatter.formatUsdCurrency(mtOriginal)
                            .replace("[^0-9]".toRegex(), "")

                        presenter.sendPayment(
                            payNotificationModel.externalId,
                            payNotificationModel.channelId.toString(),
                            payNotificationModel.countryCode,
                            payeeAmount,
                            session.payeeName,
                            payNotificationModel.accountName,
                            payNotificationModel.dvCode.toString(),
                            payNotificationModel.cardBank,
                            payNotificationModel.txCode.toString(),
                            payNotificationModel.bankName,
                            4
                        )
                    },
                    "Cancelar",
                    { dialog, _ -> dialog.dismiss() },
                    null
                )
            }
    }

    /**
     * Same flow as postpone, but sendPayment receives final argument 2.
     */
    private fun setupRejectButton() {
        requireView().findViewById<TextView>(ViewIds.txt_reject)
            .setOnClickListener {
                Utils.showAlertDialog(
                    requireContext(),
                    getString(R.string.codi_str_alert_name),
                    getString(R.string.codi_payment_amount_reject_push),
                    "Aceptar",
                    { dialog, _ ->
                        dialog.dismiss()
                        generateQr()

                        val payeeAmount = StringFormatter.formatUsdCurrency(mtOriginal)
                            .replace("[^0-9]".toRegex(), "")

                        presenter.sendPayment(
                            payNotificationModel.externalId,
                            payNotificationModel.channelId.toString(),
                            payNotificationModel.countryCode,
                            payeeAmount,
                            session.payeeName,
                            payNotificationModel.accountName,
                            payNotificationModel.dvCode.toString(),
                            payNotificationModel.cardBank,
                            payNotificationModel.txCode.toString(),
                            payNotificationModel.bankName,
                            2
                        )
                    },
                    "Cancelar",
                    { dialog, _ -> dialog.dismiss() },
                    null
                )
            }
    }

    /**
     * The message appends the formatted hold limit. Accepting and the third callback both run
     * showLoading, so either way the notification and its record are removed and the activity
     * closes. The negative button has an empty label and no handler.
     */
    private fun showExpiredDateDialog() {

        Utils.showAlertDialog(
            requireContext(),
            getString(R.string.codi_str_alert_name),
            "No se puede procesar el pago, la fecha límite ha expirado, "+CodiFormatUtils().formatDateTime(payNotificationModel.holdLimit),
            getString(R.string.btn_accept),
            { dialog, _ ->

                dialog.dismiss()

                showLoading()
            },
            "",
            null,
            {
                it.dismiss()

                showLoading()
            }
        )
    }

    /**
     * Copies ceId into dataBaseId, which showLoading later uses to cancel the notification and
     * delete the stored record, then fills the payment labels.
     */
    private fun setupPaymentDetails() {
        payNotificationModel.dataBaseId = payNotificationModel.ceId.toLong()

        val random = FontLoader.getFont(requireContext(), R.font.font_regular)


        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txt_format_amount_last_step).typeface =
            random

        requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).isFocusable = false
        requireView().findViewById<TextView>(ViewIds.application).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themeMode == 0) R.color.sds_color_text2 else R.color.sds_color_background3
            )
        )

        requireView().findViewById<TextView>(ViewIds.txt_title_last_step).text =
            String.format("1. Pagas a " + payNotificationModel.bankName)
        // append adds to the text already in these views, so calling this method a second time
        // would repeat the lines.
        requireView().findViewById<TextView>(ViewIds.application).append("Concepto: " + payNotificationModel.countryCode)
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txt_format_amount_last_step).append("Referencia: " + payNotificationModel.reference)
    }

    /**
     * Implemented by the host activity to receive the payment bundle that showAccounts builds once
     * accounts are available.
     */
    interface NavigationListener {
        fun onBundleReady(bundle: Bundle)
    }

}
