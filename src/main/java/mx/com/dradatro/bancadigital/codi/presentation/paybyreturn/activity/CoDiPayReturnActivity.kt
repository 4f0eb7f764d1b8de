/*
 * Runs a CoDi refund flow. It reads intent extras in onCreate and picks one of three starts: a
 * fingerprint prompt followed by a stored-credential login, a refund-list fragment, or a
 * RefundModel passed in the intent. Once a refund model and an account are known, updateAmounts
 * sets the amount and concept and opens the amount and resume screens. Continuing from the resume
 * asks for authentication and hands the refund to the presenter, and showMessage builds the ticket
 * from the same refundModel, concept and currentAmount. Local CoDi data is decrypted when the
 * activity is constructed and is used later to parse notification data in hideProgress.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyreturn.activity

import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.views4.LoginView
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.view2.CheckoutView
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.RefundModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.presentation.paybyreturn.fragment.CoDiReturnFragment
import mx.com.dradatro.bancadigital.codi.presentation.paybyreturn.fragment.ReturnAmountFragment
import mx.com.dradatro.bancadigital.codi.presentation.paybyreturn.presenter.CoDiPayReturnPresenter
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransition
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.SeendLoginQRPresenter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

class CoDiPayReturnActivity :
    LocationPermissionActivity(),
    ReturnAmountFragment.ReturnAmountListener,
    ResumeFragment.ResumeListener,
    TicketFragment.TicketActionListener,
    CheckoutView,
    LoginView,
    CoDiReturnFragment.RefundSelectionListener {

    /**
     * Created in onCreate and created again in loadAccount and hideProgress, so later calls reach
     * the most recently built presenter.
     */
    private var presenter: CoDiPayReturnPresenter? = null
    /**
     * Stays null until a stored-credential login starts; the fingerprint dialog's onDismiss checks
     * it to decide whether to close the activity.
     */
    private var loginQrPresenter: SeendLoginQRPresenter? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var currentAmount = ""
    private var concept = ""
    private var refundModel = RefundModel()
    /**
     * True when the refund was picked from the list. In that case deviceMovementType is used
     * instead of movementType, and the resume amount row carries no fragment tag.
     */
    private var amountFromRefund = false
    private var needLogin = false
    private var fromNotification = false
    private var notificationData = ""
    private val realm = RealmProvider.getInstance()
    /**
     * Replaced through setCodiData when the local Realm lookup in init delivers a record.
     */
    private var codidata = CoDiDataLocalModel2()
    private var amount: String = ""

    init {
        // The decryption steps below run on whatever codidata holds once this call returns.
        CoDiDataLocalModel(realm).getFirstCoDiData(::setCodiData)

        // Descifra los datos locales de CoDi
        codidata.operationId = CodiCrypto().base64Decode(codidata.operationId)
        // The order matters: operationId is decoded first because it keys both decryptions, and
        // sourceAccount is decrypted before reference because reference needs it.
        codidata.sourceAccount =
            CodiCrypto().decryptMessage(codidata.operationId, codidata.sourceAccount)
        codidata.reference = CodiCrypto().decryptWithKeys(
            codidata.operationId,
            codidata.sourceAccount,
            codidata.reference
        )
    }

    // --- ReturnAmountFragment.ReturnAmountListener ---
    override fun onAmountConfirmed(amount: Double) {
        currentAmount = amount.toString()
        showResume(amount)
    }

    /**
     * Builds a new gateway on each call, with one SessionDataRepositoryImpl shared by the login
     * service and the gateway.
     */
    override fun getLoginDomain(): LogInGateway {
        val data = SessionDataRepositoryImpl()
        val repository = LogInRepositoryImpl(
            LoginService.Builder(data).build()
        )
        return LogInGatewayImpl(
            repository,
            data,
            CombinedLocationProvider(this, LocationCache()),
            DefaultUserAgentProvider()
        )
    }

    /**
     * Step 0 only dismisses the dialog. Step 1 dismisses any current dialog before showing a new
     * one, so only one loading dialog is tracked. Other values do nothing.
     */
    override fun showStep(step: Int) {
        when (step) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment().apply {
                    show(supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Builds three resume rows (beneficiary, amount and source account) and hands them to
     * ResumeFragment through its arguments bundle.
     */
    private fun showResume(amount: Double) {
        val listResume = ArrayList<ClsItemsResume>()

        // 1. A quién cobraste
        listResume.add(
            ClsItemsResume()
                .setTitleGroup("A quién cobraste")
                .setImageText(refundModel.beneficiaryName)
                .setTitleItem(refundModel.beneficiaryName)
        )

        // 2. Cuánto vas a devolver
        // Si viene de refund, usamos deviceMovementType; si no, el monto capturado.
        val totalAmount = if (amountFromRefund) {
            refundModel.deviceMovementType.toDouble()
        } else {
            amount
        }

        val resumeWithTag = ClsItemsResume()
            .setTitleGroup("Cuánto vas a devolver")
            .setImageResource(R.drawable.sds_icons_enviar_recibir)
            .setTitleItem("${StringFormatter.formatUsdCurrency(totalAmount)}&")
            .setTagFragment(ResumeFragment.fragmentTag)

        val resumeWithoutTag = ClsItemsResume()
            .setTitleGroup("Cuánto vas a devolver")
            .setImageResource(R.drawable.sds_icons_enviar_recibir)
            .setTitleItem("${StringFormatter.formatUsdCurrency(totalAmount)}&")

        // Only a captured amount gets the row tagged with ResumeFragment.fragmentTag.
        listResume.add(if (amountFromRefund) resumeWithoutTag else resumeWithTag)

        // 3. Desde qué cuenta pagas
        listResume.add(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta pagas")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem(AesBase64Cipher.decrypt(refundModel.accountName))
                .setSubtitleOneDescription(
                    StringFormatter.formatUsdCurrency(refundModel.balance.toDouble()) + "&"
                )
        )

        // 4. Configuración del Bundle
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Devolución de cobro con CoDi®")
            putString("DESC_BTN_RESUME", "Autorizar")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            // Total and current step are both 2, so the progress bar shows the last step.
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 2)
            putParcelableArrayList("LIST_RESUME", listResume)
        }

        replaceFragment(
            ResumeFragment.newInstance().apply { arguments = bundle },
            ResumeFragment.fragmentTag,
            ResumeFragment.fragmentTag
        )
    }

    /**
     * Resets currentAmount to the amount chosen in updateAmounts, not to anything typed, then
     * opens the resume.
     */
    private fun confirmAmount() {
        currentAmount = amount
        showResume(currentAmount.toDouble())
    }

    /**
     * Passes the refund's balance and the preset amount to the amount input screen.
     */
    private fun showAmountInput() {
        currentAmount = amount
        val bundle = Bundle().apply {
            putString("ACCOUNT_BALANCE", refundModel.balance)
            putString("AMOUNT_PAY", amount)
        }
        val fragment = ReturnAmountFragment.newInstance().apply { arguments = bundle }
        replaceFragment(fragment, ReturnAmountFragment.getClassName(), ReturnAmountFragment.getClassName())
    }

    /**
     * Every screen replaces the content of root_layout with the open transition; name and tag are
     * passed straight to replaceFragmentWithTransition.
     */
    private fun replaceFragment(fragment: Fragment, name: String?, tag: String?) {
        replaceFragmentWithTransition(
                        fragment,
            name,
            R.id.root_layout,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            tag
        )
    }

    /**
     * The amount input is placed first and the resume then replaces it, so the resume ends up
     * shown.
     */
    private fun showInitialResume() {
        showAmountInput()
        showResume(amount.toDouble())
    }

    override fun onTicketClosed() {
        // Returns RESULT_OK to the caller once the ticket is closed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // --- Lógica de Negocio (Autenticación y Carga de Cuentas) ---

    private fun loadAccount() {
        // getAccountAllowed picks an account from the refund's sourceAccount; that account number
        // overwrites sourceAccount before updateAmounts opens the screens.
        presenter = CoDiPayReturnPresenter(this, this)
        // Extraemos el número de cuenta usando el método de selección del presenter
        val selectedAccount = presenter!!.getAccountAllowed(refundModel.sourceAccount)
        refundModel.sourceAccount = selectedAccount.accountNumber
        updateAmounts()
    }

    /**
     * Muestra el diálogo de autenticación biométrica/otp.
     * Si es éxito, lanza el login automático.
     */

    private fun showAuthenticateDialog() {
        // Any dialog already shown under the same tag is dismissed first, so only one
        // authentication dialog is on screen.
        val fm = supportFragmentManager
        var dialog =
            fm.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        dialog?.dismiss()

        dialog = AuthenticateDialogFragment().apply {
            // This prompt allows fingerprint and turns OTP off.
            setFingerprintEnabled(true)
            setOtpEnabled(false)
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setFragmentTag(CoDiPayReturnActivity::class.java.canonicalName!!)
            setDialogInterface(object : AuthenticateCallback {
                override fun onAuthResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            showStep(1)
                            // Inside the callback, dialog is the outer variable; it holds this
                            // fragment once the callback fires.
                            dialog?.dismiss()

                            // Setting loginQrPresenter before the login starts keeps onDismiss
                            // from finishing the activity.
                            loginQrPresenter = SeendLoginQRPresenter(this@CoDiPayReturnActivity, this@CoDiPayReturnActivity)
                            loginQrPresenter!!.loginWithStoredCredentials()
                        }
                        AuthenticateDialogFragment.Status.FAIL -> {
                            dialog?.dismiss()
                        }
                        // A null status leaves the dialog open.
                        null -> {
                        }
                        else -> {
                            dialog?.dismiss()
                        }
                    }
                }

                override fun onDismiss() {
                    // Solo cerramos el Activity si no se inició el login.
                    if (loginQrPresenter == null) {
                        // Closing the prompt without a successful authentication ends the flow.
                        finish()
                    }
                }
            })
        }
        dialog.show(fm, AuthenticateDialogFragment.tag)
    }

    /**
     * Decide qué monto mostrar basándose en el modelo de refund.
     */
    private fun updateAmounts() {
        // Si viene de refund usamos deviceMovementType, sino el monto capturado
        amount = if (amountFromRefund) refundModel.deviceMovementType else refundModel.movementType
        // Example: when amountFromRefund is false and movementType is "100.50", amount becomes
        // "100.50". concept falls back to paymentConcept only when currencyCode is blank.
        concept = if (refundModel.currencyCode.isBlank()) refundModel.paymentConcept else refundModel.currencyCode

        showInitialResume()
    }

    // --- Callbacks de Presenter y Fragmentos ---

    override fun onRefundSelected(refundModel: RefundModel, wasSelectedFromList: Boolean) {
        // The selected model replaces the current one before updateAmounts reads it. The extra
        // showResume then passes movementType, which showResume ignores when wasSelectedFromList
        // is true.
        this.refundModel = refundModel
        amountFromRefund = wasSelectedFromList
        updateAmounts()
        showResume(this.refundModel.movementType.toDouble())
    }

    override fun onContinue(dataSelected: Boolean, isSuccess: Boolean?) {
        val fm = supportFragmentManager
        var dialog =
            fm.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        dialog?.dismiss()
        // Unlike showAuthenticateDialog, this prompt does not set the fingerprint or OTP flags.
        dialog = AuthenticateDialogFragment().apply {
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setFragmentTag(CoDiPayReturnActivity::class.java.canonicalName)
            setDialogInterface(object : AuthenticateCallback {
                override fun onAuthResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            dialog?.dismiss()
                            showStep(1)
                            // presenter must already exist, which onCreate guarantees. result is
                            // force-unwrapped, and currentAmount must parse as a number.
                            presenter!!.submitRefund(result!!, currentAmount.toDouble(), refundModel, amountFromRefund)
                        }
                        AuthenticateDialogFragment.Status.FAIL -> {
                            dialog?.dismiss()
                        }
                        null -> {
                        }
                        else -> {
                            dialog?.dismiss()
                        }
                    }
                }

                // Dismissing this prompt leaves the activity on the resume screen.
                override fun onDismiss() {

                }
            })
        }
        dialog.show(fm, AuthenticateDialogFragment.tag)
    }

    override fun finish() {
        // Every finish path, including back presses and the ticket close, logs out here when the
        // activity was started with needLogin.
        super.finish()
        if (needLogin) {
            loginQrPresenter = SeendLoginQRPresenter(this, this)
            loginQrPresenter!!.logOut()
        }
    }

    /**
     * Opens LoginActivity in a cleared task with HIDE_DIALOG_FINGER set to true.
     */
    override fun showLoading5() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("HIDE_DIALOG_FINGER", true)
        }

        startActivity(intent)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // Back from the amount input goes to the resume with the preset amount, and back from the
        // ticket returns RESULT_OK; every other screen finishes.
        when (fragment) {
            is ResumeFragment -> finish()
            is ReturnAmountFragment -> confirmAmount()
            is TicketFragment -> onTicketClosed()
            is CoDiReturnFragment -> finish()
            else -> finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.themeHelper.onConfigurationChanged(this)
    }

    // --- ciclo de vida---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.themeHelper.onActivityCreated(this)
        setContentView(R.layout.activity_main)
        // Extras are read and the first screen is chosen only on first creation; a recreated
        // activity does not redo this setup.
        if (savedInstanceState == null) {
            presenter = CoDiPayReturnPresenter(this, this)
            presenter?.loadToken()

            val bundle = intent.extras
            // A missing extra defaults to false, or to an empty string for the notification data,
            // so no start path depends on its presence.
            needLogin = bundle?.getBoolean("needLogin", false) ?: false
            fromNotification = bundle?.getBoolean("FROM_NOTIFICATION", false) ?: false
            notificationData = bundle?.getString("CODI_NOTIFICATION_DATA", "") ?: ""
            if (needLogin && fromNotification) {
                // The notificationData read above is what hideProgress later parses into a refund.
                showAuthenticateDialog()
            } else {
                if (intent.getBooleanExtra("FROM_MESSAGE_CENTER", false)) {
                    val fragment = CoDiReturnFragment.create()
                    replaceFragment(fragment, "codi_refund_frag", "codi_refund_frag")
                } else {
                    // CODI_RETURN is required on this path; the force-unwrap throws if the extra
                    // is missing.
                    refundModel = intent.getParcelableExtra<RefundModel>("CODI_RETURN")!!
                    loadAccount()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the Realm through whichever presenter was created last.
        presenter?.closeRealm()
    }

    // --- Implementación de Contrato (Checkout, Login, etc.) ---

    override fun hideProgress() {
        // Dismisses the loading dialog, then parses the notification with the decrypted
        // operationId and reference. It picks an allowed account, builds a RefundModel from that
        // account and the notification, and opens the screens through updateAmounts.
        showStep(0)
        presenter = CoDiPayReturnPresenter(this, this)
        val callback = CoDiNotificationParser()
            .extractCallback(notificationData, codidata.operationId, codidata.reference)
        val selectedAccount = presenter!!.getAccountAllowed(callback)
        refundModel = CoDiNotificationParser().buildRefund(
            0L,
            selectedAccount.accountNumber,
            selectedAccount.doubleBalance,
            selectedAccount.alias,
            selectedAccount.description,
            40127,
            notificationData,
            codidata.operationId,
            codidata.reference
        )
        updateAmounts()
    }

    /**
     * Builds the ticket rows from refundModel, concept and the folio. A third row with the
     * tracking key is added only when operationType is not "1".
     */
    override fun showMessage(folio: String, claveRastreo: String) {
        val resume = ArrayList<ClsItemsResume>()
        resume.add(
            ClsItemsResume().setTitleItem("Devolución cobro con CoDi®")
                .setSubtitleOneConcept(refundModel.beneficiaryName)
                .setSubtitleOneDescription("Concepto: $concept")
                .setSubtitleTwoDescription("Referencia: ${refundModel.referenceNumeric}")
        )
        resume.add(
            ClsItemsResume().setTitleItem("Cuenta origen")
                .setSubtitleOneDescription(AesBase64Cipher.decrypt(refundModel.accountName))
                .setSubtitleTwoConcept("Folio $folio")
        )
        if (refundModel.operationType != "1") {
            resume.add(
                ClsItemsResume().setTitleItem("Consulta el estatus en:")
                    .setSubtitleOneConcept("http://www.banxico.org.mx/cep")
                    .setSubtitleOneDescription("Clave de rastreo: $claveRastreo")
                    .setSubtitleTwoConcept(getString(R.string.send_money_bottom_note))
                    .setExtraTitle(AesBase64Cipher.decryptTrimmed(refundModel.sourceAccount))
                    .setExtraTitleItem(claveRastreo)
            )
        }
        val bundle = Bundle().apply {
            putString("TITLE", "Pago realizado")
            // The ticket shows currentAmount, not amount, so the value confirmed on the resume
            // screen is what appears.
            putString("AMOUNT", StringFormatter.formatUsdCurrency(currentAmount.toDouble()))
            putString(
                "DATE",
                TextFormatter.formatDate(
                    SimpleDateFormat(
                        "dd/MMM/yyyy, HH:mm:ss",
                        Locale.getDefault()
                    ).format(Date()).replace(".", "")
                )
            )
            putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_pagar_con_qr)
            putParcelableArrayList("LIST_TICKET", resume)
            putString("DESC_BTN", "LISTO")
            putBoolean("SHOW_LINEAR_REMINDER", false)
        }
        val fragment = TicketFragment.newInstance()
        fragment.setArguments(bundle)
        // The ticket is added with no back-stack name and with TicketFragment.TAG as its tag.
        replaceFragment(fragment, null, TicketFragment.TAG)
    }

    /**
     * Callback passed to getFirstCoDiData in init.
     */
    private fun setCodiData(it: CoDiDataLocalModel2) {
        codidata = it
    }
}
