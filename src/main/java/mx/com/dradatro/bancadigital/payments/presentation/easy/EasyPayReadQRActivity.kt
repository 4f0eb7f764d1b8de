package mx.com.dradatro.bancadigital.payments.presentation.easy

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.card.ProductCodeLists
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dapp.DappPaymentEnvelope
import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.views4.LoginView
import ObmeVia.views4.TravelPaymentView
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.credittravel.data.TravelDataToPay
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.EasyPayQrPresenter
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.SeendLoginQRPresenter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.util.EasyPayModel
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.scanner.BarcodeCameraZxingActivity
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Pay with a QR code: reads the code with the camera, asks for the origin account, shows the
 * summary and pays once the user authenticates ([EasyPayAuthenticateListener] hands the token to
 * [EasyPayQrPresenter]).
 *
 * Entries that come from outside a session (login screen, shortcuts, widget: extra "needLogin")
 * first authenticate and sign in with the stored credentials ([LoginQrAuthenticateListener]).
 * A travel-credit payment (extra "isPaymentTravel" with ARG_TRAVEL_DATA_TO_PAY) reads no code:
 * the Dapp code of the travel package is sent to the server, which answers with the payment data.
 *
 * QR text: fields separated by "_": 0 type, 1 destination account, 2 amount in cents, 3 reference;
 * Dapp codes carry the merchant in field 6, CoDi codes eight fields.
 */
class EasyPayReadQRActivity : AppCompatActivity(), TravelPaymentView, LoginView,
    OriginAccountFragment.OriginAccountListener, ResumeFragment.ContinueListener {

    companion object {
        private const val EXTRA_IS_WIDGET = "mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET"
        private const val EXTRA_ENABLE_HOME = "ENABLE_HOME"

        /** Service type sent with the Dapp code of a travel package. */
        const val TYPE_SERVICE_TRAVEL = "VIAJES"

        /**
         * Opens the reader as the widget and shortcuts do: the user signs in first.
         * clearActivities starts it on a task of its own; enableHome opens the app's start screen
         * when the reader closes and nothing is left under it.
         */
        fun openActivity(
            context: Context,
            flags: TypeFlagIntent = TypeFlagIntent.UNIQUE_INSTANCE,
            clearActivities: Boolean = false,
            enableHome: Boolean = false
        ) {
            val intent = Intent(context, EasyPayReadQRActivity::class.java)
            EasyPayOpenActivityExtras(needLogin = true, isWidget = true, flags = flags).invoke(intent)
            intent.putExtra("tipoQR", 0)
            intent.putExtra(EXTRA_ENABLE_HOME, enableHome)
            intent.action = "LOCATION_SHORTCUT"
            if (clearActivities) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    private var presenter: EasyPayQrPresenter? = null
    private var seendLoginPresenter: SeendLoginQRPresenter? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var authenticateDialog: AuthenticateDialogFragment? = null

    private var needLogin = false
    private var enableHome = false
    private var travelData: TravelDataToPay? = null

    /** The payment in progress: built from the code read, completed with the origin account. */
    private var easyPayModel: EasyPayModel? = null
    /** "easyQRDapp", "CoDi" or "default": the kind of code, as the account and summary screens track it. */
    private var qrPaymentOrigin = "default"

    private lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var scannerLauncher: ActivityResultLauncher<Intent>

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar3, 0)

        cameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(), CameraPermissionCallback(this)
        )
        scannerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val code = result.data?.getStringExtra("result")
            if (result.resultCode == Activity.RESULT_OK && code != null && code.isNotEmpty()) onQrRead(code) else finish()
        }

        intent.extras?.let {
            needLogin = it.getBoolean("needLogin", false)
            enableHome = it.getBoolean(EXTRA_ENABLE_HOME, false)
            if (it.getBoolean("isPaymentTravel", false)) travelData = it.getParcelable("ARG_TRAVEL_DATA_TO_PAY")
        }
        presenter = EasyPayQrPresenter(this, this).also { it.create() }

        if (savedInstanceState == null) {
            if (needLogin) showLoginAuthentication() else startPayment()
        }
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }

    // ------------------------------------------------------------------ members the listeners use

    fun getPresenter(): EasyPayQrPresenter? = presenter

    fun getSeendLoginPresenter(): SeendLoginQRPresenter? = seendLoginPresenter

    fun setSeendLoginPresenter(presenter: SeendLoginQRPresenter?) {
        seendLoginPresenter = presenter
    }

    /** A travel package is paid with the customer's credit line, not with a QR transfer. */
    fun isNeedCreditAccount(): Boolean = travelData != null

    /** Camera granted: the reader opens. */
    fun runOpenScanner() {
        val intent = Intent(this, BarcodeCameraZxingActivity::class.java)
        intent.putExtra("title", "Escanea el código QR")
        intent.putExtra("sub", "dentro del recuadro")
        scannerLauncher.launch(intent)
    }

    // ------------------------------------------------------------------ flow

    private fun startPayment() {
        val travel = travelData
        if (travel != null) {
            presenter?.sendDappNotification(travel.dappCode ?: "", TYPE_SERVICE_TRAVEL, true)
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun showLoginAuthentication() {
        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setFragmentTag(EasyPayReadQRActivity::class.java.canonicalName!!)
        dialog.setDialogInterface(LoginQrAuthenticateListener(dialog, this))
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
        authenticateDialog = dialog
    }

    private fun onQrRead(code: String) {
        val fields = code.split("_")
        if (fields.size < 4 || fields[0].toIntOrNull() == null || fields[2].toLongOrNull() == null) {
            Utils.showAlertDialog(this, "", "El código QR no es válido para realizar un pago.",
                getString(R.string.btn_accept), { d, _ -> d.dismiss(); runOpenScanner() })
            return
        }
        qrPaymentOrigin = when {
            fields.size == 8 -> "CoDi"
            fields.size == 7 && fields[6].isNotEmpty() -> "easyQRDapp"
            else -> "default"
        }
        easyPayModel = EasyPayModel(code, fields[2], "").apply {
            amountSms = String.format(Locale.US, "%.2f", fields[2].toLong() / 100.0)
            description = if (qrPaymentOrigin == "easyQRDapp") "Dapp " + fields[6] else "Pago con QR"
            concept = description
            referenceNumber = fields[3]
        }
        showOriginAccounts()
    }

    private fun showOriginAccounts() {
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Pagar con QR")
            putString("SUBTITLE_QUESTION", "¿Desde qué cuenta pagas?")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 1)
            putString("QR_PAYMENT_ORIGIN", qrPaymentOrigin)
            putBoolean("NEED_CREDIT_ACCOUNT", isNeedCreditAccount())
            putDouble("AMOUNT_REQUIRED", (easyPayModel?.amountSms ?: "0").toDoubleOrNull() ?: 0.0)
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        }
        val fragment = OriginAccountFragment.newInstance()
        fragment.arguments = bundle
        fragment.setListener(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, OriginAccountFragment.TAG)
            .commit()
    }

    override fun onAccountProductSelected(product: AccountProduct?) {
        val model = easyPayModel ?: return
        val account = product ?: return
        model.accountOrigin = account.accountNumber
        val fields = model.qrCode.split("_")
        val resume = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta pagas")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem((account.description ?: "") + " " +
                    maskAccountNumber(AesBase64Cipher.decryptTrimmed(account.accountNumber)))
                .setTagFragment(OriginAccountFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("A quién pagas")
                .setTitleItem(model.description)
                .setSubtitleOneDescription(maskAccountNumber(fields.getOrNull(1) ?: ""))
                .setSubtitleTwoDescription(Utils.formatCurrency(model.amountSms.toDoubleOrNull() ?: 0.0) + "&")
                .setTagFragment(ResumeFragment.TAG)
        )
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Pagar con QR")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 2)
            putString("DESC_BTN_RESUME", "PAGAR")
            putString("RESUME_FROM", EasyPayReadQRActivity::class.java.canonicalName)
            putString("QR_PAYMENT_ORIGIN", qrPaymentOrigin)
            putParcelableArrayList("LIST_RESUME", resume)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, ResumeFragment.newInstance().apply { arguments = bundle }, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }

    /** "PAGAR" on the summary: the payment is made once the user authenticates. */
    override fun onContinue(extraBoolean: Boolean, extraObject: Boolean?) {
        val model = easyPayModel ?: return
        authenticateDialog?.dismiss()
        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setFragmentTag(EasyPayReadQRActivity::class.java.canonicalName!!)
        dialog.setDialogInterface(EasyPayAuthenticateListener(dialog, this, model))
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
        authenticateDialog = dialog
    }

    // ------------------------------------------------------------------ TravelPaymentView

    override fun showStep(step: Int) {
        when (step) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    override fun hideLoading() {
        showStep(0)
    }

    override fun showMessage(message: String) {
        Utils.showAlertDialog(this, "", message, getString(R.string.btn_accept), { d, _ -> d.dismiss(); finish() })
    }

    /** The payment went through: its sequence number and tracking key close the flow. */
    override fun showDialog(title: String, message: String) {
        Utils.showAlertDialog(
            this, "Pago realizado",
            "Número de operación: $title\nClave de rastreo: $message",
            getString(R.string.btn_accept), { d, _ ->
                d.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
    }

    override fun getTravelDataToPay(): TravelDataToPay = travelData ?: TravelDataToPay()

    override fun getIsTravelAvailable(): Boolean = travelData != null

    /**
     * The server's payment data for the travel package: destination account, reference and
     * amount become the code the payment is built from, and the origin account is asked for.
     */
    override fun showTravelOption(dappPaymentEnvelope: DappPaymentEnvelope) {
        val payment = dappPaymentEnvelope.baz
        val travel = travelData
        if (payment == null || travel == null) {
            showMessage("Por el momento no es posible realizar el pago.")
            return
        }
        val amount = payment.amount ?: travel.amount ?: 0.0
        val cents = Math.round(amount * 100).toString()
        val code = listOf("0", payment.account ?: "", cents, payment.referenceNum ?: "", "", "", travel.dappCode ?: "")
            .joinToString("_")
        qrPaymentOrigin = "easyQRDapp"
        easyPayModel = EasyPayModel(code, cents, "").apply {
            amountSms = String.format(Locale.US, "%.2f", amount)
            description = payment.description ?: travel.destino ?: ""
            concept = description
            referenceNumber = payment.referenceNum ?: ""
        }
        showOriginAccounts()
    }

    override fun showTravelDetail(responsePaymentServiceDappTaz: ResponsePaymentServiceDappTaz) {
        Utils.showAlertDialog(
            this, "Pago realizado",
            "Folio: ${responsePaymentServiceDappTaz.getFolio() ?: ""}",
            getString(R.string.btn_accept), { d, _ ->
                d.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
    }

    // ------------------------------------------------------------------ LoginView (sign-in first)

    override fun getLoginDomain(): LogInGateway {
        val sessionRepository = SessionDataRepositoryImpl()
        val service = LoginService.Builder(sessionRepository).build()
        return LogInGatewayImpl(
            LogInRepositoryImpl(service), sessionRepository,
            CombinedLocationProvider(this, LocationCache()), DefaultUserAgentProvider()
        )
    }

    /** Signed in with the stored credentials: the payment starts. */
    override fun hideProgress() {
        showStep(0)
        authenticateDialog?.dismiss()
        startPayment()
    }

    /** The sign-in could not be made: back to the login screen. */
    override fun showLoading5() {
        showStep(0)
        authenticateDialog?.dismiss()
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
        finishAffinity()
    }

    override fun finish() {
        // Entries from outside a session close the session they opened.
        if (needLogin) seendLoginPresenter?.logOut()
        if (enableHome && isTaskRoot) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        super.finish()
    }
}
