/*
 * Runs a three-step automatic-charge enrollment for a credit product, with this activity as the
 * host and view. It also acts as the listener that every step fragment calls back. On start a
 * presenter loads eligible accounts into showAccounts. The credit parameters come either from
 * intent extras or from a notification lookup that answers in showNotificationResult, and both
 * paths then show the info modal. From the modal, onAction leads to account choice, then the
 * expiration date, then the summary and authentication, which ends in presenter.sendDirectDebit.
 * onCredimaxAction skips the first two steps. The state that later steps read (account, date,
 * periodo, amounts, tag id) is kept in fields, so each step depends on the earlier ones having set
 * them.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.presenter10.DirectDebitCredimaxPresenter

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager

import androidx.appcompat.app.AppCompatActivity

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.digitalcampaings.presentation.ScratchActivity
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitAnalytics
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker.DirectDebitEvent
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments.ExpirationDateFragment
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments.ModalDirectDebitFragment
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class DirectDebitCredimaxActivity : AppCompatActivity(),
    OriginAccountFragment.OriginAccountListener,
    ExpirationDateFragment.ExpirationDateListener,
    ResumeFragment.ContinueListener, SuccessCardFragment.ButtonListener, CredimaxDirectDebitView, ModalDirectDebitFragment.IntroCallback {

    /**
     * Holds the one dialog shown by setLoadingState. Any earlier dialog is dismissed before a new
     * one replaces it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var holderName: String? = null
    var selectedAccount: AccountAllowed? = null
        private set
    var expirationDate: String? = null
        private set
    /**
     * Starts at "0.0". That default is what onCreate passes to loadEligibleAccounts, because
     * showSuccess has not run yet at that point.
     */
    var creditLimit: String = "0.0"
        private set
    var minimumPayment: String = "0.0"
        private set
    var capacidadPago: String = "0.0"
        private set
    private var pagoPuntual: String = "0.0"
    /**
     * Period code from the extras or the notification. "13" and "14" select the biweekly and
     * monthly labels and codes, and any other value, including the empty default, falls to weekly.
     */
    var periodo: String = ""
        private set
    private var fechaProximoPago: String = ""
    private var urlFichaProducto: String = ""
    var idTaggeoCa: String = ""
        private set
    /**
     * Filled by showAccounts. onAction forwards it to the account list, and onCredimaxAction reads
     * index 0, so it must be non-null and non-empty before the one-click path runs.
     */
    private var filteredAccounts: ArrayList<AccountProduct>? = null
    /**
     * Read from the IS_PAY_DIGITAL extra, where getInt gives 0 if the extra is absent. It is left
     * at 0 on the notification path and ends up in the product URL.
     */
    private var paymentType: Int = 0
    /**
     * Set true only by onCredimaxAction and reset by onAction. It blanks the summary rows'
     * fragment tags and picks "1" or "2" in the success tracking.
     */
    private var isOneClick: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_direct_debit)
        Utils.setStatusBarColor(this, R.color.flash_white, 0)

        // The presenter is not kept. Each later call site builds a new one on this same view. The
        // location request is issued before the account load starts.
        val directDebitCredimaxPresenter = DirectDebitCredimaxPresenter(this, this)
        directDebitCredimaxPresenter.requestLocation()
        directDebitCredimaxPresenter.loadEligibleAccounts(creditLimit, minimumPayment)
    }

    override fun onAccountProductSelected(productSelected: AccountProduct?) {
        this.selectedAccount = productSelected

        // Arguments for step 2 of 3. CAPACIDAD_PAGO, PAGO_PUNTUAL and ID_TAGGEO_CA forward
        // whatever showAccounts or showNotificationResult stored earlier.
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo automático")
            putString("LAST_STEP", "1. ¿Con qué cuenta pagarás?")
            putString("ACTUAL_STEP", "2. ¿Por cuánto tiempo?")
            putParcelable("ORIGIN_ACCOUNT_SELECT", productSelected)
            putString("TEXT_INFO", "Selecciona hasta cua\u0301ndo haremos el cargo automa\u0301tico. Una fecha menor al plazo de tu cre\u0301dito podri\u0301a generar atrasos.")
            putString("PRODUCTO", "Credimax")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 3)
            putInt("NUM_STEP_PB", 2)
            putString("CAPACIDAD_PAGO", capacidadPago)
            putString("PAGO_PUNTUAL", pagoPuntual)
            putString("ID_TAGGEO_CA", idTaggeoCa)
        }

        // The back-stack entry is named after OriginAccountFragment.TAG, so popping it restores
        // the account list.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_directDebit_layout,
                ExpirationDateFragment.newInstance().apply { arguments = bundle },
                ExpirationDateFragment.TAG
            )
            .addToBackStack(OriginAccountFragment.TAG)
            .commit()

    }

    override fun onDateSelected(dateExpiration: String) {
        this.expirationDate = dateExpiration

        // Maps the period code to the label shown in the summary. For example, "14" gives
        // "Mensual", while "" or "7" give "Semanal".
        val frequency = when (periodo) {
            "13" -> "Quincenal"
            "14" -> "Mensual"
            else -> "Semanal"
        }

        // Builds the four summary rows. The first row dereferences selectedAccount, so an account
        // must already be chosen. The stored account number is decrypted and then masked to its
        // last four digits.
        val listResume: List<ClsItemsResume> = arrayOf(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta pagas")
                .setTitleItem(
                    "${selectedAccount!!.description} ${StringFormatter.maskAccountLast4(
                        AesBase64Cipher.decryptTrimmed(selectedAccount!!.accountNumber))}"
                    )
                .setSubtitleOneDescription(
                    "${AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(selectedAccount!!.balance.toDouble()))}&")
                .setImageResource(R.drawable.sds_icons_card)
                .setTagFragment(if (!isOneClick) OriginAccountFragment.TAG else ""),
            ClsItemsResume()
                .setTitleGroup("Por cuánto tiempo")
                .setTitleItem(
                    if (!dateExpiration.contains("indeterminado")) "Hasta el $dateExpiration"
                    else dateExpiration
                )
                .setImageResource(R.drawable.sds_icons_agenda)
                .setTagFragment(if (!isOneClick) ExpirationDateFragment.TAG else ""),
            ClsItemsResume()
                .setTitleGroup("Qué pago quieres hacer")
                .setTitleItem("Pago vigente del periodo")
                .setImageResource(R.drawable.sds_icons_efectivo_cheques),
            ClsItemsResume()
                .setTitleGroup("Frecuencia de pago")
                .setTitleItem(frequency)
                .setImageResource(R.drawable.sds_icons_agenda),
        ).asList()

        // Arguments for step 3 of 3. RESUME_FROM passes this class's canonical name to
        // ResumeFragment.
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo automático")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 3)
            putInt("NUM_STEP_PB", 3)
            putString("DESC_BTN_RESUME", "CONTINUAR")
            putBoolean("SHOW_NOTIFY", false)
            putBoolean("SHOW_BTN_INFO_LEGAL", false)
            putBoolean("SHOW_INFO_LEGAL_CA", true)
            putString("PRODUCTO", "Credimax")
            putString("STR_SUBTITLE_NOTIFY", "El pago a realizar en el periodo, corresponde al importe que Usted debe pagar en forma periódica para liquidar puntualmente el importe del crédito dispuesto durante el plazo elegido.\nAl continuar, instruyes a Finanzas Ejemplo para efectuar el cargo periódico de tu crédito dispuesto y por disponer hasta por el plazo del mismo, en la cuenta de depósito designada para tal efecto, en términos de la Domiciliación.")
            putParcelableArrayList("LIST_RESUME", ArrayList(listResume))
            putString("ID_TAGGEO_CA", idTaggeoCa)
            putString("RESUME_FROM", DirectDebitCredimaxActivity::class.java.canonicalName)
        }
        // The back-stack entry is named after ExpirationDateFragment.TAG, so back from the summary
        // returns to the date step.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_directDebit_layout,
                ResumeFragment.newInstance().apply { arguments = bundle },
                ResumeFragment.TAG
            )
            .addToBackStack(ExpirationDateFragment.TAG)
            .commit()

    }

    /**
     * Callback for the loaded accounts. The intent must carry extras, because intent.extras is
     * dereferenced with !!. With FROM_NOTIFICATION set, the parameters are fetched instead and
     * arrive in showNotificationResult.
     */
    override fun showAccounts(data: ArrayList<AccountProduct>) {
        filteredAccounts = data
        if (intent.extras!!.getBoolean("FROM_NOTIFICATION", false)) {
            val presenter = DirectDebitCredimaxPresenter(this, this)
            presenter.loadNotifications()
        } else {
            // Hides the loading dialog, then reads the required string extras. Each one is
            // asserted non-null, so a missing key throws before the modal is shown.
            setLoadingState(0)
            capacidadPago = intent.extras!!.getString("CAPACIDAD_PAGO")!!
            pagoPuntual = intent.extras!!.getString("PAGO_PUNTUAL")!!
            periodo = intent.extras!!.getString("PERIODO")!!
            fechaProximoPago = intent.extras!!.getString("FECHA_PROXIMO_PAGO")!!
            urlFichaProducto = intent.extras!!.getString("URL_FICHA_PRODUCTO")!!
            idTaggeoCa = intent.extras!!.getString("ID_TAGGEO_CA")!!
            paymentType = intent.extras!!.getInt("IS_PAY_DIGITAL")
            showInfoModal()
        }
    }

    override fun showError(errorMsg: String) {
        holderName = errorMsg
    }

    override fun showSuccess(expiration: String, frequency: String) {
        creditLimit = expiration
        minimumPayment = frequency
    }

    /**
     * Runs after the debit request succeeds. It sends the AppsFlyer event and success tracking,
     * and the tracking asserts that expirationDate has been set.
     */
    override fun dismissLoading() {
        BadApplication.getInstance(this).sendAppsFlyerEvent(TipoFlujo.CARGO_AUTOMATICO, OrigenFlujo.HOME, EventoAppsFlyer.CARGO_AUTOMATICO_5)
        DirectDebitAnalytics(this)
            .trackExito(
                DirectDebitEvent.EXITO_CA,
                idTaggeoCa,
                expirationDate!!,
                periodo,
                "",
                if (isOneClick) "1" else "2"
            )
        // Records in the default shared preferences that an automatic charge now exists. apply()
        // writes to disk asynchronously.
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        prefs.putBoolean("EXIST_DIRECTDEBIT", true)
        prefs.apply()
        val demandDebitPresenter = DirectDebitCredimaxPresenter(applicationContext, this)
        demandDebitPresenter.loadHolderName()

        val intent = Intent(this, HideAccountActivity::class.java).apply {
            // The title uses only the first space-separated word of holderName.
            putExtra("TITLE", getString(R.string.direct_debit_title_succes, holderName!!.split(" ")[0]))
            putExtra("SUBTITLE", getString(R.string.direct_debit_subtitle_succes, fechaProximoPago))
            putExtra("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)
        }
        // Request code 111 is the one that onActivityResult checks to close the flow.
        startActivityForResult(intent, 111)
    }

    /**
     * 1 dismisses any current dialog and shows a fresh one, and 0 only dismisses. Other values do
     * nothing.
     */
    override fun setLoadingState(loadingState: Int) {
        when (loadingState) {
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment().apply { show(supportFragmentManager, null) }
            }
            0 -> loadingDialog?.dismiss()
        }
    }

    /**
     * Notification path. Each amount, the period and the URL are decrypted, while proximoPago is
     * used as-is and must be non-null. idTaggeoCa is set to the fixed "5" here rather than read
     * from an extra.
     */
    override fun showNotificationResult(notificationData: DirectDebitNotificationResponse) {
        capacidadPago = AesBase64Cipher.decryptTrimmed(notificationData!!.importeCapacidadPagoTotal)
        pagoPuntual = AesBase64Cipher.decryptTrimmed(notificationData.pagoPuntual)
        periodo = AesBase64Cipher.decryptTrimmed(notificationData.periodo)
        fechaProximoPago = notificationData.proximoPago!!
            urlFichaProducto = AesBase64Cipher.decryptTrimmed(notificationData.url)
            idTaggeoCa = "5"
            showInfoModal()
    }

    /**
     * Moves from the info modal to step 1. It clears the one-click flag so the summary rows keep
     * their edit tags.
     */
    override fun onAction() {
        this.isOneClick = false
        DirectDebitAnalytics(this).trackEvent(DirectDebitEvent.FICHA_DIRECTDEBIT_CONTINUAR, idTaggeoCa)
        BadApplication.getInstance(this).sendAppsFlyerEvent(TipoFlujo.CARGO_AUTOMATICO, OrigenFlujo.HOME, EventoAppsFlyer.CARGO_AUTOMATICO_2)
        // Step 1 arguments. The list from showAccounts goes in LIST_FILTERED_ACCOUNT, together
        // with the titles and button text that OriginAccountFragment receives for its generic
        // error.
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo automático")
            putString("SUBTITLE_QUESTION", "1. ¿Con qué cuenta pagarás?")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 3)
            putInt("NUM_STEP_PB", 1)
            putBoolean("NEED_GENERIC_ERROR", true)
            putString("GENERIC_ERROR_TITLE", getString(R.string.lbl_title_general_error))
            putString("GENERIC_ERROR_SUBTITLE", getString(R.string.lbl_message_error_unavailable_account))
            putString("GENERIC_ERROR_DESC_GREEN_BTN", getString(R.string.btn_scratch_exit))
            putBoolean("CONTAINS_FILTERED_ACCOUNT", true)
            putParcelableArrayList("LIST_FILTERED_ACCOUNT", filteredAccounts)
        }

        DirectDebitAnalytics(this).trackEvent(DirectDebitEvent.CUENTAS_CA, idTaggeoCa)
        // The back-stack entry is named after ModalDirectDebitFragment.TAG, so back from the
        // account list returns to the modal.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_directDebit_layout,
                OriginAccountFragment.newInstance().apply { arguments = bundle },
                OriginAccountFragment.TAG
            ).addToBackStack(ModalDirectDebitFragment.TAG)
            .commit()
    }

    /**
     * Called from the summary's continue button. Any authentication dialog already present under
     * the same tag is dismissed first, so only one is open.
     */
    override fun onContinue(isDigitalPayment: Boolean, isFromACamera: Boolean?) {
        var previousAuthFragment = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        previousAuthFragment?.dismiss()

        val authDialogFragment = AuthenticateDialogFragment().apply {
            fragmentTag = "Cargo_Automatico"
            stage = AuthenticateDialogFragment.Stage.HOTWORD
            dialogInterface = object : AuthenticateCallback {
                override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            dismiss()
                            val presenter = DirectDebitCredimaxPresenter(this@DirectDebitCredimaxActivity, this@DirectDebitCredimaxActivity)
                            // Runs after successful authentication. The account number is
                            // encrypted, and any date containing "indeterminado" is sent as
                            // "indeterminada". The token comes from authResult, which is asserted
                            // non-null along with selectedAccount and expirationDate.
                            presenter.sendDirectDebit(
                                AesBase64Cipher.encryptClean(selectedAccount!!.accountNumber),
                                if (expirationDate!!.contains("indeterminado")) "indeterminada" else expirationDate!!,
                                capacidadPago,
                                periodo,
                                authResult!!.token,
                                selectedAccount!!.accountClabe,
                                "CIF",
                                creditLimit,
                                minimumPayment,
                                idTaggeoCa
                            )
                        }
                        // FAIL and CANCEL only close the dialog and send nothing. A null or other
                        // status falls into the empty else branch.
                        AuthenticateDialogFragment.Status.FAIL -> dismiss()
                        AuthenticateDialogFragment.Status.CANCEL -> dismiss()
                        else -> {}
                    }
                }

                override fun onAuthCancelled() {}
            }
        }
        authDialogFragment.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    override fun onCloseClicked() {
        exitFlow()
    }

    /**
     * Shows the info modal that both parameter paths end in. It is added without a back-stack
     * entry, so it is the base screen of the flow.
     */
    fun showInfoModal() {
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo automático")
            putString("SUBTITLE_TOOLBAR", "Paga tu crédito en automático, siempre a tiempo.")
            putString("TITLE_INFORMATION", "Disfruta ahora del servicio que te permite realizar el pago automático de tu crédito,  con cargo a la cuenta que elijas.")
            putString("DESCRIPTION_INFO1", "1. El Cargo Automático se aplica a tu Crédito en Efectivo y Crédito de Consumo. Recuerda que cuando pagas puntual, pagas menos.")
            putString("DESCRIPTION_INFO2", "2. Es la cantidad máxima que autorizas para que realicemos el Cargo Automático de tu crédito.")
            putInt("COLOR_TB", R.color.sds_color_primary)
            putString("URL_INFO", buildProductUrl())
            putString("ID_TAGGEO_CA", idTaggeoCa)
            putString("MODAL_FROM", DirectDebitCredimaxActivity::class.java.canonicalName)
        }
        // Replaces whatever occupies the container. With no back-stack entry, pressing back here
        // reaches onBackPressed with nothing to pop.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_directDebit_layout,
                ModalDirectDebitFragment().apply { arguments = bundle },
                ModalDirectDebitFragment.TAG
            ).commit()
    }

    /**
     * Appends query parameters to the product URL, where only colormode depends on the theme. For
     * example, dark mode with periodo "13" and paymentType 1 gives
     * "<url>?colormode=1&showb=1&tdinamico=2&payment=1".
     */
    fun buildProductUrl(): String {
        return "$urlFichaProducto${if (BadApplication.themePosition == ThemeHelper.DARK_MODE)
            "?colormode=1&showb=1&tdinamico=${getFrequencyCode()}&payment=$paymentType"
        else 
            "?colormode=0&showb=1&tdinamico=${getFrequencyCode()}&payment=$paymentType"}"
    }

    // Payment frequency code sent to the product page: 2 biweekly, 3 monthly, 1 weekly
    fun getFrequencyCode() = when (periodo) {
        "13" -> 2
        "14" -> 3
        else -> 1
    }

    /**
     * Finishes the activity and then runs exitFlow.
     */
    override fun onExitClicked() {
        finish()
        exitFlow()
    }

    /**
     * One-click path. It takes the first filtered account and an indefinite date, then calls
     * onDateSelected directly, which opens the summary without the account or date screens.
     */
    override fun onCredimaxAction() {
        this.selectedAccount = this.filteredAccounts!![0]
        this.isOneClick = true
        onDateSelected("Por tiempo indeterminado")
        // Tracking happens after onDateSelected has already committed the summary transaction.
        DirectDebitAnalytics(this).trackEvent(DirectDebitEvent.CA_ONECLICK, idTaggeoCa)
    }

    /**
     * Ends the flow. A promotional entry (IS_PROMOCION) opens ScratchActivity and forwards
     * jsonData from the activity's own intent; getIntent() is needed because the local val shadows
     * the intent property.
     */
    fun exitFlow() {
        if (intent.getBooleanExtra("IS_PROMOCION", false)) {
            val intent = Intent(this, ScratchActivity::class.java).apply {
                putExtra("jsonData", getIntent().getStringExtra("jsonData"))
            }
            startActivity(intent)
            finish()
        } else {
            // Reports RESULT_OK. super.onBackPressed calls AppCompatActivity's handler directly,
            // which bypasses this class's override and so cannot re-enter exitFlow from there.
            setResult(RESULT_OK, null)
            val f = supportFragmentManager.findFragmentById(R.id.root_payment_experence)
            if (f !is TicketFragment) {
                super.onBackPressed()
            }
        }
    }

    /**
     * EXITO_CA_LISTO is tracked for every result, but only request 111 from the success screen
     * closes the flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DirectDebitAnalytics(this).trackEvent(DirectDebitEvent.EXITO_CA_LISTO, idTaggeoCa)
        if (requestCode == 111) {
            exitFlow()
            setResult(RESULT_OK, null)
            finish()
        }
    }

    /** The view's step back is the activity's own back handling. */
    override fun navigateBack() = onBackPressed()

    /**
     * When the modal fills the checked container, exitFlow runs first. super.onBackPressed then
     * runs in every case.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.root_layout) is ModalDirectDebitFragment) {
            exitFlow()
        }
        super.onBackPressed()
    }

    /**
     * Reapplies the app theme through ThemeHelper after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

}
