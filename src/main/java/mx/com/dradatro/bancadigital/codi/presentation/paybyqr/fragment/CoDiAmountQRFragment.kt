/*
 * Runs the amount step of paying with a CoDi QR code: it checks enrollment, decodes the scanned QR
 * through the presenter and shows the payee and amount. It then either forwards a payment bundle
 * to the host or sends a rejection. On view creation it reads the "needLogin" and "CODI_QR_RESULT"
 * arguments, builds the presenter, and either starts the QR operations or asks the user to enroll.
 * The presenter answers through the CoDiAmountView callbacks: showError enriches the QR model and
 * fills the screen, showView toggles the loading dialog, showAccounts hands results to the
 * PaymentNavigator host, and showConfirmation closes the screen. State shared across these steps
 * lives in qrModel, sessionData and originalAmount, so the QR must be parsed before any amount is
 * validated or a rejection sent.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyqr.fragment

import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.LoadingDialogFragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.format2.StringFormatter
import androidx.core.content.ContextCompat as DrawableHelper
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalyticsV2
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiExtractedQrModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.CoDiEnrollmentActivity
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.presenter.CoDiAmountPresenter
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.view.CoDiAmountView
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codi.util.coDiText as replaceSeparators
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Fragment that also acts as the presenter's view; the host activity should implement
 * PaymentNavigator, because showAccounts dereferences the listener with !! and throws otherwise.
 */
class CoDiAmountQRFragment : Fragment(), CoDiAmountView {

    /**
     * Read from the "needLogin" argument; in the enrollment dialog it decides whether the host
     * activity is finished first, and it is forwarded to the enrollment screen.
     */
    private var needLogin = false
    private var listener: PaymentNavigator? = null
    /**
     * Kept from the LOADING_VIEW request so that FORM_VIEW can hide the same dialog; stays null
     * until loading is first requested.
     */
    private var loadingView: LoadingDialogFragment? = null
    /**
     * Created in onViewCreated; the !! uses in validateAmount and in the reject dialog rely on
     * that having run.
     */
    private var presenter: CoDiAmountPresenter? = null
    /**
     * Amount read from the QR in showAmount; the reject transfer and the payment bundle use this
     * value, not what the user typed.
     */
    private var originalAmount: Double = 0.0
    /**
     * Filled by the presenter's withCodiData callback with the source account and the decrypted
     * payee name, destination account and bank name.
     */
    private val sessionData = CoDiDataLocalModel2()
    /**
     * Replaced when the QR is parsed and again when showError enriches it; validateAmount writes
     * the typed amount into it.
     */
    private var qrModel = CoDiExtractedQrModel()
    /**
     * Holds the last key passed to showError.
     */
    private var maskedKey = ""

    /**
     * Hands the current QR model and the decrypted session fields to the presenter; it runs before
     * validateAmount on continue and before sendTransfer on reject.
     */
    private fun richiedoPagamento() {
        presenter?.saveQrData(qrModel, sessionData.payeeName, sessionData.bankName, sessionData.destinationAccount)
    }

    companion object {
        val TAG = CoDiAmountQRFragment::class.java.canonicalName

        /**
         * Creates the fragment without arguments; the caller must set "needLogin" and
         * "CODI_QR_RESULT" before the view is created, since requireArguments throws when no
         * arguments are set.
         */
        fun newInstance() = CoDiAmountQRFragment()
    }

    /**
     * Contract the host activity implements to receive the payment bundle built in showAccounts.
     */
    interface PaymentNavigator {
        /**
         * Called only when exactly one account is available, with that account and the bundle.
         */
        fun openPaymentScreenForAccount(bundle: Bundle, paymentAccount: AccountProduct)
        /**
         * Called with the bundle whenever at least one account is available, including the
         * single-account case.
         */
        fun onBundleReady(bundle: Bundle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null.
        if (context is PaymentNavigator) listener = context
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the layout without attaching it; setupToolbar then relabels and hides its views
        // for this flow.
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the presenter's closeRealm once the fragment is destroyed; the presenter is null
        // if the view was never created, and then nothing is called.
        presenter?.closeRealm()
    }

    /**
     * Sets colors, titles and visibility on the inflated layout so it shows the first QR payment
     * step.
     */
    private fun setupToolbar(){
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3 ,0)
        // Theme position 0 picks the light background color; any other value picks the dark navbar
        // color.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(ContextCompat.getColor(requireContext(),if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark))
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_close_light_btn)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = String.format("Pagar con CoDi® (QR)")
        // Converts 50dp to pixels, rounding to nearest: at density 2.0 this is 50 * 2.0 + 0.5 =
        // 100.5, truncated to 100 px.
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).setPadding((50 * resources.displayMetrics.density + 0.5f).toInt(), 0, 0, 0)
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = String.format("1. ¿Cuánto vas a pagar?")
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.btnReject).visibility = View.VISIBLE

        //Gone
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtComision).visibility = View.GONE
        requireView().findViewById<ImageButton>(ViewIds.ibBackLastStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).visibility = View.GONE
    }

    /**
     * Parses the typed amount, styles the flashbar, then either shows an error or asks the
     * presenter for accounts that can pay that amount.
     */
    private fun validateAmount() {
        // Strips "$" and "," before parsing, so "$1,250.50" becomes 1250.5; any text that still
        // fails to parse counts as 0.0.
        qrModel.amount = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).text.toString().replace("$", "").replace(",", "").trim().toDoubleOrNull() ?: 0.0

        // Styles the flashbar close icon and alert icon the same way as showErrorMessage and
        // showAccounts, so the bar looks alike whichever path shows it.
        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose).setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.sds_icons_cerrar))

        val padding2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (12).toFloat(), resources.displayMetrics).toInt()
        (requireView().findViewById(ViewIds.llFlashbarContainer) as LinearLayout).setPadding(padding2, padding2, padding2, padding2)
        (requireView().findViewById(ViewIds.llIconLeft) as LinearLayout).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)

        val params = requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams
        // 39dp is converted to pixels and used as both width and height of the alert icon;
        // requestLayout makes the new size take effect.
        val padding3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (39).toFloat(), resources.displayMetrics).toInt()
        params.height = padding3
        params.width = padding3
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()

        // A zero or unparseable amount is rejected locally without calling the presenter.
        if (qrModel.amount == 0.0) {
            showErrorMessage(getString(R.string.str_codi_money_error_amount))
        } else {
           presenter!!.loadAvailableAccounts(qrModel.amount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key reads as false.
        needLogin = requireArguments().getBoolean("needLogin")
        presenter = CoDiAmountPresenter(requireContext(), this@CoDiAmountQRFragment)
        setupToolbar()
        // Without CoDi enrollment the QR is not parsed at all; the enrollment dialog takes over
        // instead.
        if (CoDiUtils().isEnrolled()) performCoDiQrScanOperations() else showEnrollmentDialog()
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { requireActivity().finish() }
        // Saves the QR data first, then validates the typed amount.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener { richiedoPagamento(); validateAmount() }
        // The IME "next" action hides the keyboard and then does the same as the continue button;
        // other actions return false so the default handling runs.
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardUtils.hideKeyboard(requireActivity()); richiedoPagamento(); validateAmount(); return@setOnEditorActionListener true
            } else false
        }
        requireView().findViewById<TextView>(ViewIds.btnReject).setOnClickListener {
            // Rejection is confirmed in a dialog; cancel only dismisses it.
            Utils.showAlertDialog(requireContext(), getString(R.string.codi_str_alert_name), getString(R.string.codi_payment_amount_reject_qr),
                "Aceptar", { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    richiedoPagamento()
                    // Keeps only the digits of the formatted original amount: if the formatter
                    // returned "$1,250.50" the result would be "125050". The typed amount plays no
                    // part here.
                    val amountDigits = StringFormatter.formatUsdCurrency(originalAmount).replace("[^0-9]".toRegex(), "")
                    // Sends the rejection through the same transfer call, with the QR fields, the
                    // decrypted payee name and a final argument of 2.
                    presenter!!.sendTransfer(
                        qrModel.messageId,
                        qrModel.bank.toString(),
                        qrModel.description,
                        amountDigits,
                        sessionData.payeeName,
                        qrModel.sellerPhoneNumber,
                        qrModel.sellerCheckDigit,
                        qrModel.account,
                        qrModel.typeCode.toString(),
                        qrModel.name, 2
                    )
                }, "Cancelar", { dialogInterface, _ -> dialogInterface.dismiss() }, null)
            // The analytics event is sent as soon as the reject button is tapped, before the user
            // answers the dialog.
            QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_8)
        }
    }

    override fun onResume() {
        super.onResume()
        // The view may be gone by resume, so the progress bar lookup is null-safe.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let { Utils.animateProgress(it, 3, 1, false, false) }
    }

    /**
     * Presenter callback carrying the masked key: the QR model is enriched with that key and the
     * source account bytes, its name has separators replaced, and then the summary and amount are
     * shown.
     */
    override fun showError(claveEnmascCr: String) {
        this.maskedKey = claveEnmascCr
        qrModel = CoDiNotificationParser().enrichQrModel(qrModel, sessionData.sourceAccount.toByteArray(charset = Charsets.UTF_8), claveEnmascCr)
        qrModel.name = qrModel.name.replaceSeparators()
        showPaymentSummary()
        // Must follow the enrichment, since showAmount copies qrModel.amount into originalAmount.
        showAmount()
    }

    /**
     * Every way of closing this dialog, accept or cancel, also finishes the host activity.
     */
    override fun showConfirmation(title: String, message: String) {
        Utils.showAlertDialog(requireContext(), title, message, getString(R.string.btn_accept),
                {dialogInterface, _ ->dialogInterface.dismiss()
                    requireActivity().finish()}, "",
                null, { dialogInterface -> dialogInterface.dismiss(); requireActivity().finish() })
    }

    /**
     * Fills the summary texts from the enriched QR model; concept and reference are appended after
     * any text already in their views.
     */
    private fun showPaymentSummary() {
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).typeface = FontLoader.getFont(requireContext(), R.font.font_regular)
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).isFocusable = false
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).setTextColor(ContextCompat.getColor(requireContext(), if(BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = String.format("1. Pagas a "+qrModel.name)
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).append("Concepto: "+qrModel.description)
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).append("Referencia: "+qrModel.reference)
    }

    /**
     * Shows the message in the flashbar and hides the continue button until the flashbar close
     * icon is tapped, which restores the button and slides the bar down.
     */
    private fun showErrorMessage(message: String) {
        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose).setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.sds_icons_cerrar))
        var padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (12).toFloat(), resources.displayMetrics).toInt()
        (requireView().findViewById(ViewIds.llFlashbarContainer) as LinearLayout).setPadding(padding, padding, padding, padding)
        (requireView().findViewById(ViewIds.llIconLeft) as LinearLayout).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)
        val params = requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (39).toFloat(), resources.displayMetrics).toInt()
        params.height = padding
        params.width = padding
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()
        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = String.format(message)

        requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)

        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose).setOnClickListener {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
        }
    }

    private fun showEnrollmentDialog() {
        Utils.showAlertDialog(requireContext(), getString(R.string.codi_str_activate), getString(R.string.codi_str_message_enrollment_qr),
            "ACTIVAR", { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The host activity is finished before enrollment opens only when no login is
                // needed; otherwise it stays beneath the enrollment screen.
                if (!needLogin) activity?.finish()
                val intent = Intent(context, CoDiEnrollmentActivity::class.java)
                intent.putExtra("needLogin", needLogin)
                // Request code 555 identifies the enrollment result.
                startActivityForResult(intent, 555)
            },"CANCELAR", { dialogInterface, _ -> dialogInterface.dismiss(); requireActivity().finish() },
            { dialogInterface -> dialogInterface.dismiss(); requireActivity().finish() })

    }

    /**
     * Any DisplayView other than LOADING_VIEW and FORM_VIEW is ignored.
     */
    override fun showView(view: CoDiAmountView.DisplayView) {
        when (view) {
            CoDiAmountView.DisplayView.LOADING_VIEW -> {
                loadingView = LoadingDialogFragment.showLoading(requireActivity().supportFragmentManager)
            }
            CoDiAmountView.DisplayView.FORM_VIEW -> {
                loadingView?.hideLoading()
            }
            else -> {}
        }
    }

    /**
     * Presenter callback with the accounts loaded for the amount; a null list throws at the !!
     * check below.
     */
    override fun showAccounts(accounts: List<AccountProduct>?) {
        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose).setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.sds_icons_cerrar))
        var padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (12).toFloat(), resources.displayMetrics).toInt()
        (requireView().findViewById(ViewIds.llFlashbarContainer) as LinearLayout).setPadding(padding, padding, padding, padding)
        (requireView().findViewById(ViewIds.llIconLeft) as LinearLayout).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)
        val params = requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (39).toFloat(), resources.displayMetrics).toInt()
        params.height = padding
        params.width = padding
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()

        // For a non-empty list, the pay notification is built from qrModel and bundled with a
        // toolbar title and the original QR amount.
        if (accounts!!.isNotEmpty()) {
            val paymentModel = CoDiMessageBuilder().buildPayNotification(qrModel)
            val extras = Bundle()
            extras.putString("CODI_TOOLBAR_TITLE", "Pago con CoDi® (QR)")
            extras.putDouble("AMOUNT_ORIGINAL", originalAmount)
            extras.putParcelable("CODI_PAYMENT_MODEL", paymentModel)
            // With exactly one account the payment screen opens for it directly; onBundleReady
            // runs in every non-empty case, so three accounts reach only onBundleReady.
            if (accounts.size == 1) {
                listener!!.openPaymentScreenForAccount(extras, accounts[0])
            }
            listener!!.onBundleReady(extras)
        } else {
            // An empty list dismisses loading, shows an insufficient balance message, and hides
            // the reject button, the account list and the continue button.
            ActivityUtils.dismissLoading(requireActivity())
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = String.format("Saldo insuficiente en tus cuentas.")
            requireView().findViewById<TextView>(ViewIds.btnReject).visibility = View.GONE
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.GONE
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
        }
        // The flashbar slides up in both branches.
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)

        // Closing the flashbar restores the continue button, in the empty branch as well.
        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose).setOnClickListener {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
        }
    }

    private fun performCoDiQrScanOperations() {
        QrPaymentAnalyticsV2(requireContext()).trackPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_6)
        // The scanned QR text is required; a missing "CODI_QR_RESULT" argument throws here.
        val sourceQr = requireArguments().getString("CODI_QR_RESULT")!!
        // The callback stores the source account and decrypts the other three fields, passing
        // operationId and sourceAccount along with each value.
        presenter?.withCodiData { sessionData.sourceAccount = it.sourceAccount
            sessionData.payeeName = CodiCrypto().decryptWithKeys(it.operationId, it.sourceAccount, it.payeeName)
            sessionData.destinationAccount = CodiCrypto().decryptWithKeys(it.operationId, it.sourceAccount, it.destinationAccount)
            sessionData.bankName = CodiCrypto().decryptWithKeys(it.operationId, it.sourceAccount, it.bankName) }

        // Parsing reads sessionData, so it relies on the callback above having already filled it.
        qrModel = CoDiNotificationParser().parseQrCode(sourceQr, sessionData.payeeName, sessionData.sourceAccount.toByteArray(charset = Charsets.UTF_8), sessionData.bankName)
        // The token request is issued before the QR request.
        presenter?.requestToken()
        presenter?.sendQrRequest(qrModel, sessionData.payeeName)
    }

    private fun showAmount() {
        // Recorded here so that later typing does not change the amount used for rejection and for
        // the bundle.
        originalAmount = qrModel.amount
        val txtAmount = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
        txtAmount.setText(Utils.formatCurrency(qrModel.amount))
        // A QR with a fixed amount locks the field; only a zero amount lets the user type one.
        txtAmount.isFocusable  = qrModel.amount == 0.0
    }
}
