/*
 * Runs an insurance purchase flow inside one activity, swapping fragments in a single container.
 * The quote screen comes first, then the insured-data screen after an account is picked, then the
 * resume screen. Confirming there opens an authentication dialog, then a location permission
 * request, then a payment request sent through the presenter, then a success card and finally a
 * ticket. Fragments and presenter callbacks share the flow state kept here: the catalog entry, the
 * selected account, the client data, the name and the payment response. The catalog entry and
 * account must be set before the resume, payment and ticket steps, because those steps dereference
 * them with `!!`.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.view

import ObmeVia.account.AccountIdProvider
import ObmeVia.account.AccountIdProviderImpl
import rx.android.schedulers.AndroidSchedulers
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.KeyedAesCipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.offers.DataAccountRequest
import ObmeVia.permissions.PermissionRequester
import rx.schedulers.Schedulers
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Stage
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status
import mx.com.dradatro.bancadigital.seguros.analytics.Seguros_Tracker
import mx.com.dradatro.bancadigital.seguros.analytics.SegurosTracker
import ObmeVia.offers.DataAccountResponse as AccountResponse
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import mx.com.dradatro.bancadigital.seguros.presentation.presenter.SegurosPresenterImpl
import mx.com.dradatro.bancadigital.seguros.util.buildBundle
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Acts as the view of `SegurosPresenterImpl` and as the listener for each hosted fragment.
 * Fragments read and write the flow state through the public getters and setters below.
 */
class SegurosActivity : TiActivity<SegurosPresenterImpl, SeguroDetailView>(),
    OriginAccountFragment.OriginAccountListener,
    ResumeFragment.ResumeListener,
    TicketFragment.TicketActionListener,
    SeguroDetailView,
    DatosAseguradoFragment.OnResumeSelectedListener,
    SuccessCardFragment.ButtonListener {


    /**
     * The chosen insurance catalog entry. Its offer name, product id, price and sum assured are
     * read with `!!` or decrypted with its `tokenCode` in later steps.
     */
    private var seguroDetail: InsuranceCatalogResponse? = null
    /**
     * Cleared each time an account is selected. `showTicketFlow` reads it only to find the
     * third-party validity.
     */
    private var clientData: DatosClienteResponse? = null
    private var paymentRequest: DataAccountRequest? = null
    private var selectedAccount: AccountProduct? = null
    private var thirdParty = false
    private var additional = false
    private var retry = false
    private var ready = false
    /**
     * Assigned only in `showResult`. The ticket's invoice and policy rows read it, and would print
     * "null" if the ticket were built before a result arrived.
     */
    private var accountResponse : AccountResponse? = null
    /**
     * Written by both `setClientName` and `onResumeSelected`; whichever runs last decides the name
     * on the ticket.
     */
    private var clientName : String? = null



    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
    /**
     * A single loading dialog instance, shown by `onContinue()` and dismissed by `onBack()`.
     */
    private val progressDialog = LoadingDialogFragment()
    /**
     * Set only in `showTicketFlow`. A plan name not in its mapping leaves the previous value,
     * which is "" at first.
     */
    private var planCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        ScreenHelper.applyScreenSettings(this)
        setContentView(R.layout.activity_seguros)

        // Arguments for the quote screen: button text, status bar, toolbar and progress colors,
        // and a four-step progress bar.
        val bundle = Bundle()
        bundle.putString("DESC_BTN_RESUME", "Retirar")
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
        bundle.putInt("TOTAL_STEP_PB", 4)
        val segurosFragment = CotizadorSegurosFragment()
        segurosFragment.arguments = bundle
        // The fragment is added only when none with this tag exists, so after recreation the
        // restored instance is kept and the new one is discarded.
        if (supportFragmentManager.findFragmentByTag(CotizadorSegurosFragment.TAG) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_seguros_container, segurosFragment, CotizadorSegurosFragment.TAG)
                .commit()
        }
    }

    override fun providePresenter(): SegurosPresenterImpl = SegurosPresenterImpl(this)

    override fun setClientName(name: String) {
        clientName = name
    }

    /** The insured person's name from the insured-data screen, shown on the ticket. */
    override fun onResumeSelected(planName: String) {
        clientName = planName
    }

    /**
     * Screen settings are applied again after a configuration change, as in `onCreate`.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.applyScreenSettings(this)
    }

    fun getSelectedAccount(): AccountProduct? {
        return selectedAccount
    }

    fun setSelectedAccount(product: AccountProduct?) {
        selectedAccount = product
    }

    /**
     * Old client data is dropped so it cannot carry over to a different account. A null product
     * stores null and stays on the current screen.
     */
    override fun onAccountProductSelected(product: AccountProduct?) {
        clientData = null
        selectedAccount = product
        if (product == null) return
        showDatosAsegurado()
    }

    /**
     * Credit-origin selections have no effect in this flow.
     */
    override fun onCreditOriginSelected(details: PaymentDetails?) {

    }

    fun getClientData(): DatosClienteResponse? {
        return clientData
    }

    fun setClientData(clientData: DatosClienteResponse?) {
        this.clientData = clientData
    }

    fun getSeguroDetail(): InsuranceCatalogResponse? {
        return seguroDetail
    }

    fun setSeguroDetail(seguroDetail: InsuranceCatalogResponse?) {
        this.seguroDetail = seguroDetail

    }

    fun isThirdParty(): Boolean {
        return thirdParty
    }

    fun setThirdParty(thirdParty: Boolean) {
        this.thirdParty = thirdParty
    }

    fun isAdditional(): Boolean {
        return additional
    }

    fun setAdditional(adicional: Boolean) {
        this.additional = adicional
    }

    fun isReady(): Boolean {
        return ready
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun isRetry(): Boolean {
        return retry
    }

    fun setRetry(retry: Boolean) {
        this.retry = retry
    }

    // Requests location permissions, then submits the payment with the current location;
    // a permission error starts the request again.
    private fun requestLocation(){
        // The first callback receives whether the permissions were granted. Only `true` continues
        // to the location lookup and payment; `false` ends the chain without submitting. The
        // location is delivered on the main thread, and a lookup error still submits with a
        // default `SimpleLocation()`.
        PermissionRequester(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe({
                    if (it!!) {
                        CombinedLocationProvider(this).observeLocation().subscribeOn(Schedulers.io()).observeOn(
                            AndroidSchedulers.mainThread()).subscribe({
                            submitPayment(it)
                        }, {
                            submitPayment(SimpleLocation())
                            it.printStackTrace()
                        })
                    }

                }, {
                    requestLocation()
                    it.printStackTrace()
                })
    }

    /**
     * Reads login record 0 with a blocking call, closes the realm, and keeps only the first
     * space-separated word, lowercased. For example, "MARIA LOPEZ" is passed on as "maria" for
     * capitalization.
     */
    private fun getFirstName(): String{
        val realm = RealmProvider.getRealm()
        val logIn = LogInRealmDataSource(realm).findById(0).toBlocking().first()
        realm.close()
        return Util.formatFirstLetterCap(logIn.nombre.split(" ")[0].toLowerCase(Locale.ROOT))
    }

    /**
     * Returns the account description when the decrypted number is empty. Otherwise it returns
     * "***" plus the last four characters, so "0123456789" gives "***6789".
     */
    private fun formatAccount(account: AccountProduct): String {
        val securityAccount = AesBase64Cipher.decryptTrimmed(account.accountNumber)
        return if (securityAccount.isEmpty()) {
            account.description
        } else {
            val lastDigits = securityAccount.substring(securityAccount.length - 4, securityAccount.length)
            "***$lastDigits"
        }
    }

    override fun onContinueClicked3() {
        showTicketFlow()
    }

    /**
     * Builds the ticket rows from the shared state, maps the plan name to `planCode`, tracks the
     * purchase and pushes the ticket screen.
     */
    override fun showTicketFlow() {
        val fragment = supportFragmentManager.findFragmentByTag(ResumeFragment.TAG) as? ResumeFragment
        val list = ArrayList<ClsItemsResume>()
        // Origin row: the user's first name on one line, then the account description and the
        // masked decrypted number.
        list.add(ClsItemsResume()
            .setTitleItem(getString(R.string.txt_account_origin))
            .setSubtitleItem("${getFirstName()}\n${selectedAccount?.description} ${StringFormatter.maskAccountNumber(AesBase64Cipher.decryptTrimmed(selectedAccount?.accountNumber))}"))
        list.add(ClsItemsResume()
            .setTitleItem("Seguros Azteca - ${seguroDetail?.offer?.name!!} "))
        // The sum assured is decrypted with the catalog token, then "$" and "," are removed before
        // parsing. For example, "$100,000.00" becomes 100000.0 and is then formatted.
        list.add(ClsItemsResume()
            .setSubtitleOneConcept(getString(R.string.txt_sum_assured))
            .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(KeyedAesCipher.decrypt(seguroDetail?.offer?.sumAssured.orEmpty(), seguroDetail?.tokenCode).let { it?.replace("\$", "")?.replace(",", "")?.toDouble() })))
        // The insured row appears only for third-party purchases, with a female label when the
        // plan name is "Plan Mujer".
        if(thirdParty){
            list.add(ClsItemsResume()
                .setSubtitleOneConcept(getString(if(seguroName == "Plan Mujer") R.string.txt_assured_female else R.string.txt_assured))
                .setSubtitleOneDescription("$clientName***"))
        }
        if(thirdParty) {
            // Validity comes from the third-party progress entry whose `offerName` matches the
            // intent's plan name; with no match the row shows "null".
            val validage = clientData?.datos?.progresoTerceraPersona?.find { it.offerName == seguroName }?.coverage?.validity
            list.add(ClsItemsResume()
                .setSubtitleOneConcept(getString(R.string.txt_validity))
                .setSubtitleOneDescription("$validage"))
        }
        list.add(ClsItemsResume().setSubtitleOneConcept("${getString(R.string.txt_invoice)} ${accountResponse?.folio} "))
        list.add(ClsItemsResume().setSubtitleOneConcept("${getString(R.string.txt_policy)} ${accountResponse?.policyNumber} "))


        // Maps each known plan name to the code sent with the ticket and the tracking event.
        seguroName?.let { nameSeguro ->
            when(nameSeguro){
                "Plan Mujer" -> {
                    planCode = "1"
                }

                "Plan Accidente" -> {
                    planCode = "2"
                }

                "Plan Infarto" -> {
                    planCode = "3"
                }

            }
        }

        val fragmentTicket = TicketFragment.newInstance().apply {
            arguments = buildBundle {
                putPair("TITLE", "Compra confirmada")
                // The price is decrypted and "$" is stripped, but commas are not, before the value
                // is parsed as a Double.
                putPair("AMOUNT", StringFormatter.formatUsdCurrency(KeyedAesCipher.decrypt(seguroDetail?.offer?.price.orEmpty(), seguroDetail?.tokenCode).let { it?.replace("\$", "")?.toDouble() }))
                val sdf = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault())
                putPair("DATE", TextFormatter.formatDate(sdf.format(Date()).replace(".","")))
                putPair("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary_progress1)
                putPair("DESC_BTN", "SALIR")
                putPair("LIST_TICKET", list)
                putPair("SHOW_LINEAR_REMINDER", false)
                // planCode has already been assigned above for the current plan.
                putPair("TYPE_SEGURO_ORIGEN", planCode)
            }
        }

        // Tracking happens only when a `ResumeFragment` is found. The adviser part is "-A" plus
        // the employee number, or "" when there is none, and the holder code is "1" for third
        // party and "2" otherwise.
        fragment?.let{
            val adviserCode = it.adviserInfoResponse?.numEmpleado
            val codigoAsesor = if (adviserCode.isNullOrEmpty()) "" else "-A${it.adviserInfoResponse?.numEmpleado}"
            val codeTitular = if(thirdParty) "1" else "2"

            SegurosTracker(this).apply {
                trackEvent(Seguros_Tracker.SeguroEvent.SEGURO_TAG_16, "seguros", planCode, codigoAsesor, codeTitular)
            }
        }

        fragmentTicket.setOrigin(SegurosActivity::class.java.canonicalName!!)

        // The ticket replaces the current screen and goes on the back stack, where `onBackPressed`
        // treats it as an exit point.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_seguros_container, fragmentTicket, TicketFragment.TAG)
            .addToBackStack(TicketFragment.TAG)
            .commit()

    }

    /**
     * Both parameters are ignored. Only a successful hotword authentication goes on to location
     * and payment; failure or cancel just dismisses the dialog and leaves the user on the current
     * screen.
     */
    override fun onContinue(value: Boolean, verifyTerms: Boolean?) {
        val authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog.setFragmentTag("Seguros")
        authenticateDialog.setStage(Stage.HOTWORD)
        authenticateDialog.setDialogInterface(object : AuthenticateCallback{
            override fun onResult(status: Status?, result: AuthResult?) {
                when(status){
                    Status.SUCCESS ->{
                        requestLocation()
                        authenticateDialog.dismiss()
                    }
                    Status.FAIL ->{
                        authenticateDialog.dismiss()
                    }
                    Status.CANCEL -> {
                        authenticateDialog.dismiss()
                    }
                    else ->{}
                }
            }

            override fun onDialogClosed() {

            }

        })
        authenticateDialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    /**
     * Loading indicator pair: `onContinue()` shows the shared dialog and `onBack()` below hides
     * it.
     */
    override fun onContinue() {
        progressDialog.show(supportFragmentManager, LoadingDialogFragment.TAG)
    }

    override fun onBack() {
        progressDialog.dismiss()
    }

    /**
     * Back from the success or ticket screen closes the activity instead of returning into the
     * completed purchase. On the resume screen it pops the activity stack and, if present, one
     * entry of the fragment's child stack.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fl_seguros_container)
        when (currentFragment) {
            is SuccessCardFragment -> finish()
            is TicketFragment -> finish()
            is ResumeFragment -> {
                supportFragmentManager.popBackStack()
                if (currentFragment.childFragmentManager.backStackEntryCount > 0) {
                    currentFragment.childFragmentManager.popBackStackImmediate()
                }
            }
            else                       -> super.onBackPressed()
        }
    }

    /**
     * The response is stored first because the ticket built later reads its invoice and policy.
     * The message joins the offer name, the plain message and the encrypted message decrypted with
     * the response's own `tokenCode`.
     */
    override fun showResult(dataAccountResponse: AccountResponse) {
     this.accountResponse = dataAccountResponse
     val successFragment = SuccessCardFragment.createWithFolio( "¡Felicidades, ${getFirstName()}!", "Contrataste un ${seguroDetail?.offer?.name!!}. \n${accountResponse!!.message}\n${KeyedAesCipher.decrypt(accountResponse!!.encryptedMessage, accountResponse!!.tokenCode)}", R.drawable.ic_acerca_de_ti_exito_green, "Ver comprobante", "exito.json", "")

        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_seguros_container, successFragment, SuccessCardFragment.logTag)
                .addToBackStack(SuccessCardFragment.logTag)
                .commit()
    }

    /**
     * The `onCancel` and `onShow` callbacks both close the activity; only `onStart` dismisses the
     * dialog and runs `retryAction`.
     */
    override fun showConfirmDialog(title: String?, message: String, retryAction: () -> Unit) {
        Utils.showResultDialogInternal(supportFragmentManager,
            false,
            "Operación no realizada",
            message,
            title,
            true,
            "REINTENTAR",
            true, "Salir", object : DialogCallbacks {
            override fun onCancel(dialog: Dialog?) {
                dialog?.dismiss()
                this@SegurosActivity.finish()
            }

            override fun onShow(di: DialogInterface?) {
                di?.dismiss()
                this@SegurosActivity.finish()
            }

            override fun onStart(dialog: Dialog?) {
                dialog?.dismiss()
                retryAction.invoke()
            }
        })
    }

    /**
     * Reports `RESULT_OK` to the caller before closing.
     */
    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Reached from `onAccountProductSelected` only after its null check, so the `!!` on the
     * selected account holds on that path. The price argument key carries the masked account text
     * from `formatAccount`.
     */
    override fun showDatosAsegurado() {
        val fragment = DatosAseguradoFragment()
        fragment.arguments = buildBundle{
            putPair("NOMBRE_AFOERTA_ARG", getSeguroDetail()?.offer?.name)
            putPair("PRECIO_OFERTA_ARG", formatAccount(getSelectedAccount()!!))
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_seguros_container, fragment, DatosAseguradoFragment.TAG)
            .addToBackStack(DatosAseguradoFragment.TAG)
            .commit()
    }

    /**
     * Builds the payment request from the catalog entry, the selected account and the given
     * location, then hands it to the presenter.
     */
    fun submitPayment(location: SimpleLocation) {
        paymentRequest = DataAccountRequest().apply {
            conceptoEnvio = "Pago de seguro ${seguroDetail?.offer?.name!!}"
        }

        // The stored account number is passed to `encryptClean` for the origin field.
        paymentRequest?.origen = AesBase64Cipher.encryptClean(selectedAccount?.accountNumber)

        // The decrypted price loses "$" and "." before encryption, so "$199.00" is sent as
        // "19900".
        paymentRequest?.monto = KeyedAesCipher.decrypt(seguroDetail?.offer?.price.orEmpty(), seguroDetail?.tokenCode)?.replace("\$", "")?.replace(".", "").let {
            AesBase64Cipher.encryptClean(it)
        }

        val helperPayment: AccountIdProvider = AccountIdProviderImpl()

        // The key field is the token from `AccountIdProviderImpl`, passed through `encryptClean`.
        paymentRequest?.llave = AesBase64Cipher.encryptClean(helperPayment.token)
        // The operation date uses the day-month-year pattern with a Spanish locale.
        paymentRequest?.fechaOperacion = SimpleDateFormat("dd-MM-yyyy", Locale("es", "ES")).format(Date())

        paymentRequest?.idProduct = seguroDetail?.product?.productId!!
        paymentRequest?.latitud = "${location.latitude}"
        paymentRequest?.longitud = "${location.longitude}"
        paymentRequest?.nombreOferta = seguroDetail?.offer?.name!!
        val fragment = supportFragmentManager.findFragmentByTag(ResumeFragment.TAG) as? ResumeFragment

        // With no ResumeFragment or no adviser code, the adviser number is sent as "".
        paymentRequest?.numeroAsesor = if (fragment != null) fragment.adviserInfoResponse?.numEmpleado?.toString() ?: "" else ""
        // The person type follows the `thirdParty` flag set by the hosted fragments, not the
        // intent's `isTercero`.
        if (!thirdParty) paymentRequest?.tipoPersona = "PRIMERA_PERSONA" else paymentRequest?.tipoPersona = "TERCERA_PERSONA"

        presenter.sendDataAccount(paymentRequest!!)
    }

    /**
     * Intent extra keys read by the properties at the end of the class.
     */
    companion object{
        val seguroNameExtra = "SEGURO_NAME_EXTRA"
        val motivoAlertaExtra = "MOTIVO_ALERTA_EXTRA"
        val isAptoParaMiExtra = "IS_APTO_PARA__MI_EXTRA"
        val terceroExtra = "TERCERO_EXTRA"
    }


    /**
     * These properties read the launching intent on every access. Missing boolean extras give
     * `false` and missing strings give null.
     */
    val isAptoParaMi: Boolean
        get() = intent.getBooleanExtra(isAptoParaMiExtra, false)
    val isTercero: Boolean
        get() = intent.getBooleanExtra(terceroExtra, false)
    val motivoAlerta: String?
        get() = intent.getStringExtra(motivoAlertaExtra)
    /**
     * The plan name drives `planCode`, the female insured label and the third-party validity
     * lookup in `showTicketFlow`.
     */
    val seguroName: String?
        get() = intent.getStringExtra(seguroNameExtra)
}
