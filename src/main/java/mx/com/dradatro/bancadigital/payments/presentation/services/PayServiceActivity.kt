package mx.com.dradatro.bancadigital.payments.presentation.services

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.callback.ScreenGuard
import ObmeVia.card.ProductCodeLists
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payments3.LoginView
import ObmeVia.payments3.SendMoneyView
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.view.DirectDebitTotalplayView
import ObmeVia.issuers.ArcusResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServiceOrderClass
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ServicePaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.EmailFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.EmitterListener
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.NewServiceFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.ServiceEmitterFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.ServiceOrdersFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.fragment.ServiceReferenceFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.PayServicesFromPushLoginPresenter
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.ServicePaymentPresenter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Payment of a service: origin account, the service (a frequent or an emitter of the catalogue),
 * its reference, the emitter's validation (and the order to pay, when it lists orders), the email
 * for the receipt, the summary, authentication and the ticket. The payment goes through
 * [ServicePaymentPresenter].
 *
 * Extras: NAME_ACCOUNT, NUM_ACCOUNT and AMOUNT give the origin account and skip its screen;
 * "needLogin" (an entry from a notification) signs in with the stored credentials first
 * ([AuthResultHandler]); "FOLIO_NUMBER" is the account folio a type-one emitter's payment carries;
 * "isQrPayment" marks a payment started from a QR code.
 */
class PayServiceActivity : AppCompatActivity(),
    OriginAccountFragment.OriginAccountListener, ServiceEmitterFragment.Listener, EmitterListener,
    ServiceReferenceFragment.ReferenceListener, ServiceOrdersFragment.OrderConfirmListener,
    EmailFragment.EmailListener, ResumeFragment.ContinueListener, TicketFragment.TicketActionListener,
    LoginView, DirectDebitTotalplayView {

    companion object {
        private const val TITLE = "Pagar un servicio"

        /** True when the payment was started from a QR code. */
        @JvmStatic
        fun getQrPayment(activity: Activity): Boolean = activity.intent.getBooleanExtra("isQrPayment", false)
    }

    private var originAccount: AccountProduct? = null
    private var selectedService: EmitterFreq? = null
    private var validation: ValidateReferenceResponse? = null
    /** The order chosen when the emitter lists orders; its amount is paid instead of the total. */
    private var selectedOrder: ServiceOrderClass? = null
    private var email: String = ""
    private var loadingDialog: LoadingDialogFragment? = null
    private var authenticateDialog: AuthenticateDialogFragment? = null

    /** The token of the sign-in of a "needLogin" entry. */
    var paymentReference: String? = null
    var servicePresenter: PayServicesFromPushLoginPresenter? = null

    /** Folio of the customer's account with the emitter, for type-one emitters. */
    val folioNumber: String?
        get() = intent.getStringExtra("FOLIO_NUMBER")

    fun hasAccountNumber(): Boolean = !folioNumber.isNullOrEmpty()

    /** Type-one emitters are paid with the folio of the customer's account with them. */
    fun isTypeOneEmitter(service: EmitterFreq?): Boolean = service?.emisor?.tipo == 1

    /** The orders screen lets the user switch to an account that covers the order. */
    fun setOriginAccount(account: AccountProduct?) {
        originAccount = account
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar3, 0)
        // This screen pays services; lend-pledge and tax payments use the reference screen otherwise.
        ServiceReferenceFragment.setLendPledge(false)
        ServiceReferenceFragment.setAccountOrigin(false)

        if (savedInstanceState == null) {
            if (intent.getBooleanExtra("needLogin", false)) showLoginAuthentication() else start()
        }
    }

    private fun start() {
        if (intent.hasExtra("NAME_ACCOUNT")) {
            val account = AccountProduct()
            account.accountNumber = intent.getStringExtra("NUM_ACCOUNT")
            account.balance = intent.getDoubleExtra("AMOUNT", 0.0).toString()
            account.alias = intent.getStringExtra("NAME_ACCOUNT")
            account.description = intent.getStringExtra("NAME_ACCOUNT")
            onAccountProductSelected(account)
            return
        }
        val bundle = Bundle().apply {
            flowArguments(this, 1)
            putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta pagas?")
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, OriginAccountFragment.newInstance().apply { arguments = bundle }, OriginAccountFragment.TAG)
            .commit()
    }

    private fun flowArguments(bundle: Bundle, step: Int) {
        bundle.putString("TITLE_TOOLBAR", TITLE)
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
        bundle.putInt("TOTAL_STEP_PB", 5)
        bundle.putInt("NUM_STEP_PB", step)
    }

    private fun show(fragment: androidx.fragment.app.Fragment, tag: String?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun showLoginAuthentication() {
        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setFragmentTag("PayServiceActivity")
        dialog.setDialogInterface(AuthResultHandler(dialog, this))
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
        authenticateDialog = dialog
    }

    // ------------------------------------------------------------------ account and service

    override fun onAccountProductSelected(product: AccountProduct?) {
        originAccount = product ?: return
        val bundle = Bundle().apply {
            flowArguments(this, 2)
            putParcelable("ORIGIN_ACCOUNT_SELECT", product)
        }
        show(ServiceEmitterFragment.newInstance().apply { arguments = bundle }, ServiceEmitterFragment.TAG)
    }

    /** "New service": the emitter catalogue. */
    override fun showEmitters(objectsCategory: ArrayList<Emitter>, objectsEmitters: ArrayList<Emitter>, objectsTops: ArrayList<Emitter>) {
        val bundle = Bundle().apply {
            flowArguments(this, 2)
            putParcelableArrayList("LIST_CATEGORIES", objectsCategory)
            putParcelableArrayList("LIST_ALL_EMITTERS", objectsEmitters)
            putParcelableArrayList("LIST_TOPS", objectsTops)
        }
        show(NewServiceFragment.newInstance().apply { arguments = bundle }, NewServiceFragment::class.java.canonicalName)
    }

    override fun onEmitterSet(emisor: Emitter, path: String) {
        showReference(EmitterFreq(emisor), false)
    }

    override fun onEmitterFreqChosen(frequentSelect: EmitterFreq) {
        showReference(frequentSelect, true)
    }

    private fun showReference(service: EmitterFreq, frequent: Boolean) {
        selectedService = service
        val bundle = Bundle().apply {
            flowArguments(this, 3)
            putParcelable("serviceSelected", service)
            putBoolean("is_fav", frequent)
            putParcelable("ORIGIN_ACCOUNT_SELECT", originAccount)
        }
        show(ServiceReferenceFragment.newInstance().apply { arguments = bundle }, ServiceReferenceFragment::class.java.canonicalName)
    }

    /** A frequent whose stored reference is still valid goes straight to its validation. */
    override fun onEmitterFreqValid(emitterFrequent: EmitterFreq?) {
        emitterFrequent?.let { showReference(it, true) }
    }

    /** The validation of a frequent's reference (the list may have to show the frequent again). */
    override fun showValidationError(validateReferenceResponse: ValidateReferenceResponse, emitterFrequent: EmitterFreq?, updateList: Boolean?) {
        onReferenceValidated(validateReferenceResponse, emitterFrequent)
    }

    override fun confirmReference(emitterFrequent: EmitterFreq, validateReferenceResponse: ValidateReferenceResponse) {
        onReferenceValidated(validateReferenceResponse, emitterFrequent)
    }

    /** A frequent was saved or changed: the list of services is shown again. */
    override fun showFrequentUpdate(frequent: Frequent?) {
        supportFragmentManager.popBackStack(ServiceEmitterFragment.TAG, 0)
    }

    override fun onReferenceValidated(response: ValidateReferenceResponse?, selectedService: EmitterFreq?) {
        validation = response ?: return
        this.selectedService = selectedService ?: this.selectedService
        selectedOrder = null
        showEmail()
    }

    /** A type-one emitter without an account folio takes the reference as typed; the emitter validates it on payment. */
    override fun onReferenceSubmitted(reference: String) {
        ServiceReferenceFragment.setReference(reference)
        Utils.showAlertDialog(this, "", "Verifica la referencia con tu proveedor del servicio.",
            getString(R.string.btn_accept), null)
    }

    override fun onOrderConfirmed(order: ServiceOrderClass, validateReferenceResponse: ValidateReferenceResponse) {
        validation = validateReferenceResponse
        selectedOrder = order
        showEmail()
    }

    private fun showEmail() {
        val bundle = Bundle().apply {
            flowArguments(this, 4)
            putParcelable("ACCOUNT_ORIGIN", originAccount)
            putParcelable("serviceSelected", selectedService)
        }
        show(EmailFragment.newInstance().apply { arguments = bundle }, EmailFragment::class.java.canonicalName)
    }

    private fun amountToPay(): Double =
        selectedOrder?.amount ?: validation?.total ?: validation?.amount ?: 0.0

    override fun onEmailSubmitted(email: String, emailPrefilled: Boolean) {
        this.email = email
        val account = originAccount ?: return
        val response = validation ?: return
        val resume = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta pagas")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem((account.description ?: "") + " " +
                    maskAccountNumber(AesBase64Cipher.decryptTrimmed(account.accountNumber)))
                .setTagFragment(OriginAccountFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("Qué servicio pagas")
                .setTitleItem(response.emitterName ?: selectedService?.emisor?.nombreComercial ?: "")
                .setSubtitleOneDescription("Referencia ${response.reference ?: ""}")
                .setTagFragment(ServiceReferenceFragment::class.java.canonicalName),
            ClsItemsResume()
                .setTitleGroup("Cuánto pagas")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleTwoDescription(Utils.formatCurrency(amountToPay()) + "&")
                .setTagFragment(ResumeFragment.TAG)
        )
        val bundle = Bundle().apply {
            flowArguments(this, 5)
            putString("DESC_BTN_RESUME", "PAGAR")
            putString("RESUME_FROM", "PayServiceActivity")
            putParcelableArrayList("LIST_RESUME", resume)
        }
        show(ResumeFragment.newInstance().apply { arguments = bundle }, ResumeFragment.TAG)
    }

    override fun onContinue(extraBoolean: Boolean, extraObject: Boolean?) {
        authenticateDialog?.dismiss()
        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setFragmentTag("PayServiceActivity")
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog.dismiss()
                        pay(result?.token ?: "")
                    }
                    AuthenticateDialogFragment.Status.FAIL,
                    AuthenticateDialogFragment.Status.CANCEL -> dialog.dismiss()
                    else -> Unit
                }
            }
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
        authenticateDialog = dialog
    }

    /** The validated reference is paid from the origin account, signed with the token. */
    private fun pay(token: String) {
        val response = validation ?: return
        val account = originAccount ?: return
        val frequent = selectedService?.frecuente
        val clientCommission = response.clientCommission ?: 0.0
        val total = selectedOrder?.let { it.amount + clientCommission } ?: response.total ?: 0.0
        val request = ServicePaymentRequest(
            frequent?.alias ?: "", email.isNotEmpty(),
            AesBase64Cipher.encryptClean((response.emitterId ?: 0).toString()),
            response.emitterId ?: 0, response.emitterName, selectedOrder?.referenceorder ?: response.reference,
            frequent == null, response.checkDigit?.toString(),
            SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date()),
            response.concentratorAccount, response.commissionAccount,
            response.withholding ?: 0, response.contract ?: 0,
            response.emitterCommission ?: 0.0, clientCommission, total,
            account.accountNumber, token, frequent?.id, null,
            frequent == null, email.isNotEmpty(), folioNumber?.takeIf { isTypeOneEmitter(selectedService) },
            response.attInfo, response.additional, null, 0
        ).withRecipientEmail(email)
        ServicePaymentPresenter(this, paymentView).sendPayment(request)
    }

    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    // ------------------------------------------------------------------ SendMoneyView (payment)

    /**
     * The payment presenter's view. It is an object of its own because an Activity can't be a
     * SendMoneyView: Activity.setProgress(int) is final and clashes with the view's setProgress.
     */
    private val paymentView = object : SendMoneyView {
        override fun showResult(paramArcusResponse: ArcusResponse?) = Unit
        override fun setLoading(paramInt: Int) = setProgressState(paramInt)
        override fun showDialog(paramString1: String?, paramString2: String?) = showPaymentDialog(paramString1, paramString2)
        override fun showMessage(paramString: String?) = showPaymentMessage(paramString)
        /** Failure screens and buttons the presenter reports; the dialogs themselves are the presenter's. */
        override fun showNotice(paramString: String?) = Unit
        override fun setProgress(paramInt: Int) {
            if (paramInt < 0) setProgressState(0)
        }
        override fun showEmpty() = leaveAfterFailedPayment()
        override fun showTitle(paramString: String?) = showPaymentTicket(paramString)
    }


    override fun setProgressState(flag: Int) {
        when (flag) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    private fun showPaymentDialog(paramString1: String?, paramString2: String?) {
        Utils.showAlertDialog(this, paramString1 ?: "", paramString2 ?: "", getString(R.string.btn_accept), null)
    }

    private fun showPaymentMessage(paramString: String?) {
        Utils.showAlertDialog(this, "", paramString ?: "", getString(R.string.btn_accept), null)
    }

    /** The user chose to leave after a failed payment. */
    private fun leaveAfterFailedPayment() {
        finish()
    }

    /** The payment went through: the ticket shows its folio. */
    private fun showPaymentTicket(paramString: String?) {
        val account = originAccount
        val response = validation
        val ticket = arrayListOf(
            ClsItemsResume()
                .setTitleItem("Pago de servicio")
                .setSubtitleOneConcept("${response?.emitterName ?: ""}\nReferencia ${response?.reference ?: ""}"),
            ClsItemsResume()
                .setTitleItem("Cuenta origen")
                .setSubtitleOneDescription((account?.description ?: "") + " " +
                    maskAccountNumber(AesBase64Cipher.decryptTrimmed(account?.accountNumber)))
                .setSubtitleTwoConcept("Folio ${paramString ?: ""}")
        )
        val bundle = Bundle().apply {
            putString("TITLE", "Pago realizado")
            putString("AMOUNT", Utils.formatCurrency(amountToPay()))
            putString("DATE", TextFormatter.formatTicketDate(
                SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
            putString("ID_OPERATION", paramString)
            putString("TYPE_OPERATION", "SERVICIOS")
            putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_enviar_recibir)
            putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
            putParcelableArrayList("LIST_TICKET", ticket)
            putString("DESC_BTN", "LISTO")
            putBoolean("SHOW_LINEAR_REMINDER", false)
        }
        TicketFragment().apply {
            arguments = bundle
            setCallerName("PayServiceActivity")
        }.let { show(it, TicketFragment.TAG) }
    }

    // ------------------------------------------------------------------ LoginView (notification entry)

    override fun showStep(step: Int) = setProgressState(step)

    /** Signed in again: the payment flow starts. */
    override fun hideLoading() {
        setProgressState(0)
        authenticateDialog?.dismiss()
        start()
    }

    /** The sign-in could not be made. */
    override fun showLoading() {
        setProgressState(0)
        returnToLogin()
    }

    override fun getLoginInfo(): LogInGateway {
        val sessionRepository = SessionDataRepositoryImpl()
        val service = LoginService.Builder(sessionRepository).build()
        return LogInGatewayImpl(
            LogInRepositoryImpl(service), sessionRepository,
            CombinedLocationProvider(this, LocationCache()), DefaultUserAgentProvider()
        )
    }

    override fun showLoginError(title: String, message: String) {
        Utils.showAlertDialog(this, title, message, getString(R.string.btn_accept), { d, _ ->
            d.dismiss()
            returnToLogin()
        })
    }

    /** Back to the login screen, with nothing of this flow left under it. */
    fun returnToLogin() {
        authenticateDialog?.dismiss()
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
        finishAffinity()
    }

    override fun onBackPressed() {
        with(supportFragmentManager.findFragmentById(R.id.root_layout)) {
            if (this is ScreenGuard && isAllowed()) {
                dismiss()
                return
            }
            if (this is TicketFragment) {
                onTicketClosed()
                return
            }
        }
        if (supportFragmentManager.backStackEntryCount <= 1 && intent.hasExtra("NAME_ACCOUNT")) {
            finish()
            return
        }
        super.onBackPressed()
    }
}
