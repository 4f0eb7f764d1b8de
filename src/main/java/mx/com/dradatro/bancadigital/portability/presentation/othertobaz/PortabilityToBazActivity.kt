/*
 * Runs a multi-step payroll portability request as a sequence of fragments that replace one
 * another in R.id.root_layout, with each step added to the back stack. onCreate shows an intro
 * fragment. The listener callbacks then advance the steps in order: submitPortability shows the
 * birthdate step, onBirthdateSelected shows the card/CLABE step, onBankSelected shows the account
 * picker, onAccountProductSelected shows the summary, and onContinue authenticates and sends the
 * request. Each callback stores what its step produced in activity fields, and later steps read
 * those fields. PortabilityPresenter calls back into showHeader, which shows the success card, and
 * the success buttons either close the screen or continue to a payroll credit flow.
 */
package mx.com.dradatro.bancadigital.portability.presentation.othertobaz

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.payfrequency.PayFrequency
import ObmeVia.payroll2.InformationCreditPayrollPresenter
import ObmeVia.card.ProductCodeLists
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker
import mx.com.dradatro.bancadigital.creditpayroll.presentation.CreditPayrollActivity
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.InformationPortabilityFragment
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.InformationCreditPayrollView
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.tor.data.analitics.IRequestTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorActivationTracker
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The activity is the listener for every step fragment, the PortabilityView for the request
 * presenter and the InformationCreditPayrollView for the payroll presenter, so all step
 * transitions pass through its overrides.
 */
class PortabilityToBazActivity : AppCompatActivity(),
    PortabilityCardOrClabeFragment.BankSelectionListener,
    OriginAccountFragment.OriginAccountListener,TorBirthdateFragment.OnBirthdateListener, ResumeFragment.ResumeListener, SuccessCardFragment.ButtonListener,
    ResumeFragment.DataListener, ResumeFragment.AdviserDialogListener, PortabilityView, InformationPortabilityFragment.PortabilityListener, InformationCreditPayrollView {

    /**
     * Set by onAccountProductSelected, and later read with !! by onContinue, openCreditPayroll and
     * onContinueClicked3, so it must be chosen before any of those run.
     */
    private var selectedAccount: AccountProduct? = null
    private var loadingDialog : LoadingDialogFragment? = null
    private var bankName = ""
    private var cardOrClabe = ""
    private var adviserId = ""
    private var adviserName = ""
    private var managerBranch = ""
    /**
     * Term and loan amount keep these defaults until submitPortability overwrites them, and are
     * then passed to the payroll request and its analytics.
     */
    private var term = "1"
    private var loanAmount = "0.0"
    private var birthday = ""
    /**
     * The four intent-driven flags below (isOnlyBaz, isTor, plus the TOR extras) are read once in
     * onCreate and choose texts, step counts and branches in every later step.
     */
    private var isOnlyBaz = false
    private var accounts: List<AccountProduct> = ArrayList()
    /**
     * When isTor is true, onCreate fills torAmount, userName, advisorNumber and isTypeCard from
     * the intent; otherwise they keep these defaults.
     */
    private var isTor = false
    private var torAmount = "0.0"
    private var userName = ""
    private var advisorNumber = ""

    /**
     * Chooses between the two TOR success subtitles in showHeader and is forwarded to the web and
     * birthdate fragments.
     */
    private var isTypeCard = false

    /**
     * Picks one of two product-sheet pages depending on whether the flow is the immediate-credit
     * variant.
     */
    private fun buildProductSheetUrl(isOnlyBaz: Boolean): String {
        val baseUrl = if (isOnlyBaz) {
            "https://cms.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_CreditoNominaPortabilidad.html"
        } else {
            "https://cms.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_PortabilidadNomina.html"
        }
        // The dark-mode query suffix is added only when BadApplication.themePosition equals
        // ThemeHelper.darkMode(); otherwise the base URL is returned unchanged.
        val darkModeSuffix = if (BadApplication.themePosition == ThemeHelper.darkMode()) "?colormode=1" else ""
        return baseUrl + darkModeSuffix
    }


    /**
     * Called by the card/CLABE step, and stores the bank name and the still-encrypted card or
     * CLABE for the summary and the request.
     */
    override fun onBankSelected(nameBank: String, numCardOrClabe: String) {
        bankName = nameBank
        cardOrClabe = numCardOrClabe

        val originFragment = OriginAccountFragment()
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Nómina Ejemplo")
            // The wording depends on whether the list from showTorAccounts offers more than one
            // account to choose from.
            val stepTitle = if (accounts.size>1){"3. Selecciona la cuenta en la que quieres recibir tu nómina"}else{"3. Esta es la cuenta en la que recibirás tu nómina"}
            putString("SUBTITLE_QUESTION", stepTitle)
            putBoolean("SHOW_HEADER_STEP", true)
            putString("HEADER_STEP_TITLE","2. ¿En qué cuenta te pagan?")
            // The header shows the bank name followed by the decrypted number masked by
            // StringFormatter.maskAccountLast4, so the encrypted value stored in cardOrClabe is
            // never displayed directly.
            putString("HEADER_STEP_SUBTITLE_ONE",nameBank+" "+StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(numCardOrClabe)))
            putBoolean("SHOW_HEADER_STEP_BACK",true)
            putInt("COLOR_SB", R.color.sds_color_primary_statusbar1)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            // The TOR flow counts 6 progress steps and the other flows count 4; this step reports
            // 4 and 3 respectively.
            val numAllStepProgressBar = if(isTor) 6 else 4
            putInt("TOTAL_STEP_PB", numAllStepProgressBar)
            val numStepProgressBar = if(isTor) 4 else 3
            putInt("NUM_STEP_PB", numStepProgressBar)
            putBoolean("HIDDEN_SUBTITLE", isTor)
            putBoolean("ADD_BALANCE_ZERO", true)
            // Hands the account list received in submitPortability to the picker together with the
            // ProductCodeLists.codeSetB qualifiers.
            putParcelableArrayList("ACCOUNTS_FILTERED", accounts as ArrayList<out Parcelable>)
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        }
        originFragment.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, originFragment, OriginAccountFragment.TAG)
            .addToBackStack(OriginAccountFragment.TAG)
            .commit()
        // Tracking runs after the commit is scheduled, so it is recorded even though the fragment
        // is attached later.
        PortabilityToBazTrackerImpl(this)
            .trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_17)
    }
    /**
     * These accessors are read inside the authentication callback in onContinue to build the
     * request.
     */
    fun getSelectedAccount(): AccountProduct? = selectedAccount
    fun getCardOrClabe(): String = cardOrClabe

    /**
     * Presenter callback after the portability request; builds the success card's title, subtitle
     * and buttons from the flow flags.
     */
    override fun showHeader(folio: String, nameUser: String) {
        val titleResult = if(isTor){
            // The comparison is by exact string. For example, when the AMOUNT extra is missing,
            // torAmount stays "0.0", which is not equal to "0", so the congratulation title is
            // used.
            if("0"==torAmount && "0"==advisorNumber){
                "${userName.toLowerCase().capitalize()}, solicitaste pasar tu nómina a Financiera Ejemplo"
            }else{
                "¡Felicidades, ${userName.toLowerCase().capitalize()}!"
            }
        }else{
            "$nameUser, solicitaste pasar tu nómina a Financiera Ejemplo"
        }

        // The when branches are checked in order, so isOnlyBaz takes precedence over the TOR texts
        // even when isTor is also set.
        val subtitleResult = when {
            isOnlyBaz -> "Ya puedes seguir con la solicitud de tu Crédito de Nómina."
            isTor && (("0"!=torAmount ||"0"!=advisorNumber)) -> {
                if(isTypeCard){
                    "Tu Tarjeta de Crédito Oro por ${Utils.formatCurrencyTruncated(torAmount.toDouble())} está lista, visita una sucursal con tu identificación oficial vigente para recogerla.\n\n" +
                            "Solicitaste pasar tu nómina a Financiera Ejemplo. Tu solicitud de portabilidad puede tomar hasta 5 días hábiles."
                }else{
                    "Tu Tarjeta de Crédito Oro por ${Utils.formatCurrencyTruncated(torAmount.toDouble())} está en camino.\n\n" +
                            "Solicitaste pasar tu nómina a Financiera Ejemplo. Tu solicitud de portabilidad puede tomar hasta 5 días hábiles."
                }
            }
            else -> {
                "Tu solicitud de Portabilidad puede tomar hasta 5 días hábiles.\n\n" +
                        "A partir de este momento puedes solicitar un Crédito de Nómina."
            }
        }

        // Immediate-credit and TOR flows with a card use the folio layout. TOR with both values
        // "0" and the plain portability flow use the two-button layout, whose buttons lead to
        // onContinueClicked3 or onExitClicked.
        val fragment = when {
            isOnlyBaz ->
                SuccessCardFragment.createWithFolio(titleResult, subtitleResult, R.drawable.ic_acerca_de_ti_exito, "CONTINUAR", "exito.json","")
            isTor -> {
                if ("0"==torAmount && "0"==advisorNumber) {
                    SuccessCardFragment.createWithExitButton(
                        titleResult,
                        subtitleResult,
                        R.drawable.ic_acerca_de_ti_exito,
                        getString(R.string.ACEPTAR),
                        "SOLICITAR CRÉDITO",
                        "reloj.json",
                        ""
                    )
                } else {
                    SuccessCardFragment.createWithFolio(
                        titleResult,
                        subtitleResult,
                        R.drawable.ic_success_receive_card,
                        getString(R.string.ACEPTAR),
                        "exito.json",
                        ""
                    )
                }
            }
            else ->
                SuccessCardFragment.createWithExitButton(titleResult, subtitleResult, R.drawable.ic_acerca_de_ti_exito, "SOLICITAR", "SALIR", "reloj.json","")
        }
        // requireArguments relies on the SuccessCardFragment factories having already set an
        // arguments bundle, because it throws when there is none.
        fragment.requireArguments().putBoolean("SHOW_IMAGE",false)

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, SuccessCardFragment.logTag)
            .addToBackStack(SuccessCardFragment.logTag)
            .commit()

        // TOR flows send three TOR activation events plus an AppsFlyer event. Other flows send a
        // portability AppsFlyer event and a credit-portability event.
        if(isTor){
            with(TorActivationTracker(this) as IRequestTORTracker) {
                trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_19,
                    principalFunctionCall = "",
                    inProgress = "",
                    typeOfAction = advisorNumber,
                    amount = torAmount,
                    isFlowOnlyBaz = isTor)
                trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20,
                    principalFunctionCall = "",
                    inProgress = "",
                    typeOfAction = "",
                    amount = "",
                    isFlowOnlyBaz = isTor)
                trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_25,
                    principalFunctionCall = "1",
                    inProgress = "",
                    typeOfAction = "",
                    amount = "",
                    isFlowOnlyBaz = isTor
                )
            }
            BadApplication.requestManagerFrom(this).trackAppsFlyerEvent(TipoFlujo.SOLICITUD_TOR_PORTABILIDAD, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_PORTABILIDAD5)
        }else{
            // The AppsFlyer event name switches to the immediate variant when isOnlyBaz is set.
            with(PortabilityToBazTrackerImpl(this)) {
                trackPortabilityEventAppsFlyer(
                    PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_24,
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    if (isOnlyBaz) EventoAppsFlyer.PORTABILIDAD_NOMINA2_INMEDIATA else EventoAppsFlyer.PORTABILIDAD_NOMINA2
                )
            }

            // When no adviser was captured on the summary step, the adviser is reported as "0".
            CreditPortabilityAnalytics(this).trackCreditPortabilityEvent(
                CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_1,
                asesor = adviserId.ifEmpty { "0" })
        }
    }

    /**
     * The exit button of the success card records its event and then closes the activity without
     * opening the payroll credit flow.
     */
    override fun onExitClicked() {
        CreditPortabilityAnalytics(this).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_3)

        finish()
    }

    /** The information step finished the flow: this screen closes. */
    override fun finishFlow() = super<InformationPortabilityFragment.PortabilityListener>.finishFlow()

    /**
     * Entry from the intro fragment. The term and amount are kept for the later payroll request,
     * and the account list becomes the choices for the account picker.
     */
    override fun submitPortability(plazo: String, monto: String, lt:List <AccountProduct>) {
        term = plazo
        loanAmount = monto
        showTorAccounts(lt)
    }

    /**
     * On the success card, back acts as the continue button and does not pop the stack. On the two
     * intro fragments, back finishes the activity, and super.onBackPressed still runs because
     * continuar remains true.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        var continuar = true
        if (currentFragment is SuccessCardFragment) {
            onContinueClicked3()
            continuar = false
        }
        if(currentFragment is PortabilityToBazWebFragment){
            finish()
        }
        if(currentFragment is InformationPortabilityFragment){
            finish()
        }
        if (continuar){
            super.onBackPressed()
        }

    }

    /**
     * Birthdate step result. The date is stored for the summary row and passed on to the
     * card/CLABE fragment as DATE_USER.
     */
    override fun onBirthdateSelected(birthday : String) {
        this.birthday = birthday
        val fragment = PortabilityCardOrClabeFragment()

        val bundle = Bundle().apply {
            putString("TITLE", "Nómina Ejemplo")
            putString("SUBTITLE", "1. ¿En qué cuenta te pagan?")
            // TOR counts 6 steps and reports step 5 here; other flows count 4 and report step 2.
            val numAllStepProgressBar = if(isTor) 6 else 4
            putInt("TOTAL_STEP_PB", numAllStepProgressBar)
            val numStepProgressBar = if(isTor) 5 else 2
            putInt("NUM_STEP_PB", numStepProgressBar)
            putBoolean("isTOR", isTor)
            putString("DATE_USER", birthday)
        }
        fragment.arguments = bundle
        val tagFinal = PortabilityCardOrClabeFragment.logTag
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, tagFinal)
            .addToBackStack(tagFinal)
            .commit()
    }
    /**
     * Summary confirmation. Shows an authentication dialog and, only on success, sends the
     * portability request.
     */
    override fun onContinue(isOnlyBaz : Boolean, animation : Boolean?) {
        val fragmentManager = supportFragmentManager
        // Any existing dialog with the same tag is dismissed first, so only one authentication
        // dialog is showing at a time.
        val dialog = fragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
        if (dialog is AuthenticateDialogFragment) {
            dialog.dismiss()
        }
        val fragmentDialog = AuthenticateDialogFragment().apply {
            fragmentTag = PortabilityToBazActivity::class.java.simpleName
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setDialogInterface(object : AuthenticateCallback{
                fun onAuthenticationStarted() {}

                override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                    when(status){
                        // The presenter gets this activity as its view, so its result comes back
                        // through showHeader and setLoading.
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            dismiss()
                            val presentadorPeticion = PortabilityPresenter(this@PortabilityToBazActivity,this@PortabilityToBazActivity)
                            // The destination is the chosen account's number, and originOfFunds
                            // below is the same account's CLABE. Both require
                            // onAccountProductSelected to have run first.
                            val destinationAccount = getSelectedAccount()!!.accountNumber
                            val bankCodeOrCle = getCardOrClabe()
                            // An empty adviserId is replaced by a fixed working number, which
                            // matches the fallback that openCreditPayroll stores.
                            val workingNumber = if(adviserId.isEmpty()) "117" else adviserId
                            val originOfFunds = getSelectedAccount()!!.accountClabe
                            presentadorPeticion.submitPortabilityRequest("00", destinationAccount,bankCodeOrCle,"0",workingNumber,originOfFunds,authResult!!.token)
                        }
                        // Failure, cancel and a null status only close the dialog; nothing is sent
                        // and the summary stays visible.
                        AuthenticateDialogFragment.Status.FAIL -> {dismiss()}
                        AuthenticateDialogFragment.Status.CANCEL -> {dismiss()}
                        else -> dismiss()
                    }
                }
            })
        }
        fragmentDialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }
    /**
     * Back from a step fragment's own toolbar closes the whole flow, unlike the system back
     * handling above.
     */
    override fun onBack() {
        finish()
    }
    /**
     * Account picker result. The account is stored and a three-row summary is built from the
     * birthdate, the paying bank and masked account, and the receiving account.
     */
    override fun onAccountProductSelected(selected: AccountProduct?) {
        selectedAccount = selected
        val currentAccount = cardOrClabe
        val maskedCurrentAccount = StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(currentAccount))

        // The receiving-account row gets the ResumeFragment tag only when there were several
        // accounts to choose from, and an empty tag otherwise.
        val listaResumenImproved1 = listOf(
            ClsItemsResume().setTitleGroup("Fecha de nacimiento")
                .setImageResource(R.drawable.ic_calendar)
                .setSubtitleOneConcept(birthday),
            ClsItemsResume().setTitleGroup("Cuenta en la que te pagan")
                .setImageText(bankName)
                .setSubtitleOneConcept("$bankName $maskedCurrentAccount")
                .setTagFragment(OriginAccountFragment.TAG),
            ClsItemsResume().setTitleGroup("Cuenta en la que quieres recibir tu nómina")
                .setTagFragment(if (accounts.size>1){ResumeFragment.TAG}else{""})
                .setImageResource(R.drawable.sds_icons_card)
                .setSubtitleOneConcept("${selected!!.description} ${StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(selected.accountNumber))}")
        )


        // The rows are copied into an ArrayList because putParcelableArrayList requires one.
        val listaResumenImproved = arrayListOf<ClsItemsResume>()
        listaResumenImproved.addAll(listaResumenImproved1)


        val fragment = ResumeFragment.newInstance().apply {
            arguments = Bundle().apply {
                // The adviser-flow option and the step counters depend only on isTor; the summary
                // is always the last step (6 of 6 or 4 of 4).
                putInt("OPTION_FLOW_ADVISER", if(isTor) 0 else 4)
                putString("TITLE_TOOLBAR", "Nómina Ejemplo")
                putInt("COLOR_SB", R.color.sds_color_primary_statusbar1)
                putInt("COLOR_TB", R.color.sds_color_primary)
                putInt("COLOR_PB", R.color.sds_color_secondary2)
                val numAllStepProgressBar = if(isTor) 6 else 4
                putInt("TOTAL_STEP_PB", numAllStepProgressBar)
                val numStepProgressBar = if(isTor) 6 else 4
                putInt("NUM_STEP_PB", numStepProgressBar)
                putBoolean("HIDDEN_SUBTITLE", isTor)
                putString("DESC_BTN_RESUME", "SOLICITAR")
                putParcelableArrayList("LIST_RESUME", listaResumenImproved)
                putString("RESUME_FROM", PortabilityToBazActivity::class.java.canonicalName)
                putString("ID_TAG_FRAGMENT",PortabilityToBazActivity::class.java.canonicalName)
            }
        }
        // Registering this activity lets the summary send adviser details to onAdviserData before
        // the confirmation reaches onContinue.
        fragment.setDataListener(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }
    /**
     * Stores the account choices for onBankSelected and onAccountProductSelected, then shows the
     * birthdate step with the TOR values taken from the intent.
     */
    fun showTorAccounts(lt: List<AccountProduct>) {
        accounts = lt
    val fragment = TorBirthdateFragment.newInstance().apply {
            arguments = Bundle().apply {

                val numAllStepProgressBar = if(isTor) 6 else 4
                putInt("TOTAL_STEP_PB", numAllStepProgressBar)
                val numStepProgressBar = if(isTor) 3 else 1
                putInt("NUM_STEP_PB", numStepProgressBar)
                putBoolean("isTOR", isTor)
                putString("AMOUNT", torAmount)
                putString("USERNAME", userName)
                putString("ADVISORNUMBER",advisorNumber)
                putBoolean("TYPE_CARD",isTypeCard)
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, TorBirthdateFragment.getTagName())
            .addToBackStack(TorBirthdateFragment.getTagName())
            .commit()
    }
    /**
     * When both adviser fields are empty, a generic adviser is filled in. If only one of them is
     * empty, both are kept as they are.
     */
    private fun openCreditPayroll(isOnlyBaz: Boolean) {
        if (adviserId.isEmpty() && adviserName.isEmpty()){
            adviserId = "117"
            adviserName = "Empleado Genérico"
        }
        val intent = Intent(this, CreditPayrollActivity::class.java).apply {
            putExtra("IS_PORTA", true)
            putExtra("IS_ONLY_BAZ", isOnlyBaz)
            putExtra("ID_PRODUCT",2)
            // The account number is re-encrypted with AesBase64Cipher.encryptClean before it is
            // passed as an extra to the next activity.
            AesBase64Cipher.encryptClean(selectedAccount!!.accountNumber)
                .let { putExtra("ORIGIN_ACCOUNT_SELECT", it) }
            putExtra("NUMBER_ADVISOR", adviserId)
            putExtra("NAME_ADVISOR", adviserName)
        }
        // finish after startActivity removes this flow from the task, so back from the credit
        // screen does not return here.
        startActivity(intent)
        finish()
    }
    /**
     * Continue button on the success card, also triggered by system back. Immediate-credit flows
     * first send a payroll operation built from the stored amount and term; the others open the
     * credit flow at once.
     */
    override fun onContinueClicked3() {
        CreditPortabilityAnalytics(this).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_2)
        if (isOnlyBaz){
            InformationCreditPayrollPresenter(this, this).requestPayrollOperation(this,"0",
                AesBase64Cipher.encryptClean(selectedAccount!!.accountNumber) ,loanAmount,term)
        }else{
            openCreditPayroll(isOnlyBaz)
        }
    }
    /**
     * Adviser details from the summary step. adviserId later feeds the request's working number,
     * the success analytics and the credit-flow extras.
     */
    override fun onAdviserData(ideAdviser: String, managerBranch: String, nameAdviser: String) {
        adviserId = ideAdviser
        this.managerBranch = managerBranch
        adviserName = nameAdviser
    }
    /**
     * 0 hides the loader and 1 replaces it with a new one, so at most one loader is tracked. Any
     * other value is ignored.
     */
    override fun setLoading(value: Int) {
        when (value) {
            0 ->{
                loadingDialog?.dismiss()
            }
            1 ->{
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(supportFragmentManager, null)
            }
        }
    }
    /**
     * Called after the payroll operation from onContinueClicked3. Records the term and amount,
     * then moves to the credit flow.
     */
    override fun showProgress() {
        CreditPortabilityAnalytics(this).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_6, "", term, loanAmount)
        openCreditPayroll(isOnlyBaz)
    }

    /**
     * Theme resources are reloaded after the framework has applied the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.refreshTheme(this)
    }


    /**
     * The layout must be set before fragments are added to R.id.root_layout, and the intent flags
     * are read before the initial fragment is chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        isOnlyBaz = intent.getBooleanExtra("IS_ONLY_BAZ", false)
        isTor = intent.getBooleanExtra("isTOR", false)
        // For TOR, PayFrequency.firstPeriod is set in shared static state, so it also affects
        // other code that reads it later.
        if(isTor){
            PayFrequency.firstPeriod = 3
            torAmount = intent.getStringExtra("AMOUNT") ?:"0.0"
            userName = intent.getStringExtra("USERNAME") ?:""
            advisorNumber = intent.getStringExtra("ADVISORNUMBER") ?:""
            isTypeCard = intent.getBooleanExtra("TYPE_CARD", false)
        }

        // One arguments bundle is shared by all three initial fragments; it carries the
        // product-sheet URL and the TOR values.
        val webFragmentNomina = Bundle().apply {
            putString("TITLE_TOOLBAR", "Nómina Ejemplo")
            putInt("COLOR_TB", R.color.sds_color_primary)
            putString("URL", buildProductSheetUrl(isOnlyBaz))
            putBoolean("isTOR", isTor)
            putString("amount", torAmount)
            putBoolean("TYPE_CARD", isTypeCard)
        }

        // The immediate-credit flow starts with the information fragment, and the other flows
        // start with the web fragment.
        if(isOnlyBaz){
            val fragment = InformationPortabilityFragment.newInstance()
            // The fragment is added only on a fresh start. After recreation, the fragment manager
            // restores the existing back stack, so adding again would duplicate it.
            if (savedInstanceState == null) {

                fragment.arguments = webFragmentNomina
                supportFragmentManager.beginTransaction()
                    .add(R.id.root_layout, fragment, InformationPortabilityFragment.TAG)
                    .addToBackStack(InformationPortabilityFragment.TAG)
                    .commit()
            }
        }else{
            if(isTor){
                // The factory arguments are replaced by the shared bundle, which carries the same
                // isTOR, amount and TYPE_CARD values under its own keys.
                val fragment = PortabilityToBazWebFragment.newInstanceWithArgs(isTor, torAmount, isTypeCard)

                if (savedInstanceState == null) {

                    fragment.arguments = webFragmentNomina
                    supportFragmentManager.beginTransaction()
                        .add(R.id.root_layout, fragment, PortabilityToBazWebFragment.logTag)
                        .addToBackStack(PortabilityToBazWebFragment.logTag)
                        .commit()
                }
            }else{
                // Here the arguments are set before the saved-state check, but the fragment is
                // only committed when there is no saved state.
                val fragment = PortabilityToBazWebFragment.newInstance()
                fragment.arguments = webFragmentNomina
                if (savedInstanceState == null) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.root_layout, fragment, PortabilityToBazWebFragment.logTag)
                        .addToBackStack(PortabilityToBazWebFragment.logTag)
                        .commit()
                }
            }

        }
    }
}
