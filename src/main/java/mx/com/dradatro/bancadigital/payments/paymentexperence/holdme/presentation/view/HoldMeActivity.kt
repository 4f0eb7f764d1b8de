/*
 * Runs a three-step payment plan flow that swaps fragments in one container. On first creation the
 * presenter loads the plan and returns it through showHoldMeStatus, which builds a notice URL and
 * shows a modal. From there, onAction opens the offer, onNextStep opens the account picker, and
 * onAccountProductSelected builds the summary. onContinue authenticates and sends the plan, and
 * showFolio shows the ticket. holdMeInfo must be set before the offer, picker, summary and send
 * steps, and selectedAccount before summary, send and ticket, because each reads them with !!.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.holdmeoffer.HoldMeOfferFragment2 as HoldMeOfferFragment
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.format2.StringFormatter
import ObmeVia.holdme3.HoldMePresenter
import rx.schedulers.Schedulers
import ObmeVia.card.ProductCodeLists

import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments.ModalDirectDebitFragment
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTrackerImpl
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class HoldMeActivity : AppCompatActivity(), HoldMeView, HoldMeOfferFragment.OfferListenerCopy, OriginAccountFragment.OriginAccountListener,
    ResumeFragment.ContinueListener, TicketFragment.TicketActionListener, ModalDirectDebitFragment.IntroCallback {

    /**
     * Only one loading dialog is tracked: showError(1) dismisses any current one before showing a
     * new one, and showError(0) dismisses it.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Set by onAccountProductSelected and read with !! when building the summary, when sending and
     * when building the ticket.
     */
    private var selectedAccount: AccountAllowed? = null
    /**
     * Set by showHoldMeStatus. onContinue later rewrites fields of its pedidos list in place, so
     * the same instance carries encrypted values after the first send.
     */
    private var holdMeInfo: HoldMeInfoResponse? = null
    /**
     * Latitude and longitude stay null until requestLocation receives a fix. While null they are
     * sent as empty strings.
     */
    private var latitude: String? = null
    private var longitude: String? = null
    /**
     * Kept only to be forwarded to the offer fragment as CAT_PEDIDO.
     */
    private var catPedido: String? = null
    /**
     * Starts false and is set true after the in-place encryption in onContinue, so a repeated
     * authentication does not encrypt already encrypted values.
     */
    private var pedidosEncrypted: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_hold_me)
        // Plan info is loaded only on a fresh start. On recreation, the restored fragments are
        // shown and no new request is made.
        if (savedInstanceState == null) HoldMePresenter(this, this).loadInfo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the theme whenever a configuration change is delivered to this activity
        // instead of a recreation.
        ThemeHelper.refreshTheme(this)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_hold_me)
        // Back is swallowed while the ticket is on screen, so the flow can only end through
        // onTicketClosed. For every other fragment the default handling pops the back stack, or
        // finishes the activity when the stack is empty.
        if (currentFragment !is TicketFragment) super.onBackPressed()
    }

    override fun showHoldMeStatus(infoHoldMe: HoldMeInfoResponse, catPedido: String) {
        this.holdMeInfo = infoHoldMe
        this.catPedido = catPedido
        // The URL arrives encrypted and is decrypted before query parameters are appended.
        var urlCard = AesBase64Cipher.decryptTrimmed(infoHoldMe.infoResponse.urlInfo)
        // The color mode parameter is added only when themePosition equals the theme mode; type 8
        // then adds bullet and date with "&", otherwise with "?" as the first query parameter.
        if (BadApplication.themePosition == ThemeHelper.mode()) {
            urlCard += "?colormode=1"
            // Worked cases: with a theme match and tipo 8 the result is
            // "<url>?colormode=1&bullet=1&fecha=<fechaPago>". With a match and any other tipo it
            // is "<url>?colormode=1". With no match and tipo 8 it is
            // "<url>?bullet=1&fecha=<fechaPago>". Otherwise the URL is left unchanged.
            urlCard = if (infoHoldMe.infoResponse.tipo == 8) {
                "$urlCard&bullet=1&fecha=${infoHoldMe.infoResponse.fechaPago}"
            }else urlCard
        }else if (infoHoldMe.infoResponse.tipo == 8) {
            urlCard += "?bullet=1&fecha=${infoHoldMe.infoResponse.fechaPago}"
        }
        showModal(urlCard)
    }

    override fun showError(status: Int) {
        // The status code works as a loading toggle rather than an error code. Values other than 0
        // and 1 do nothing.
        when (status) {
            0 -> {
                progressDialog?.dismiss()
            }
            1 ->{
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog?.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Builds the last step (3 of 3): one item for the paying account and one for the request data.
     * The back stack entry is named after the account picker, so back returns to that picker.
     */
    override fun onAccountProductSelected(product: AccountProduct?) {
        this.selectedAccount = product
        HoldMeTrackerImpl(this).trackEvent(HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_3,
            "", "", "BOTON")
        val itemsResumen : ArrayList<ClsItemsResume> = ArrayList()
        var textPlanes : String? = ""
        val titleGroupTwo = "Datos de la solicitud"
        // textPlanes starts as an empty string and gets the normal and punctual weekly payments,
        // then one term block per order.
        textPlanes += "\nPago normal semanal \n${StringFormatter.formatUsdCurrency(holdMeInfo!!.infoResponse.pagoNormal)}\n\n" +
                " Pago puntual semanal ${StringFormatter.formatUsdCurrency(holdMeInfo!!.infoResponse.pagoPuntual)}"
        for (i in 0 until holdMeInfo!!.infoResponse.pedidos.size){
            // For periodicidad 2 or 4, the block includes the order's descripcion before the term.
            // For any other value it shows only the term. For example, plazo 12 gives "Plazo
            // \n12semanas".
            textPlanes += if (holdMeInfo!!.infoResponse.periodicidad != 2 && holdMeInfo!!.infoResponse.periodicidad != 4) {
                "\n\nPlazo \n${holdMeInfo!!.infoResponse.pedidos[i].plazo}semanas"
            } else {
                "\n\nPlazo${holdMeInfo!!.infoResponse.pedidos[i].descripcion}" +
                        "\n${holdMeInfo!!.infoResponse.pedidos[i].plazo}" +
                        " semanas"
            }
        }
        // All plan text plus the next payment date becomes one description string on the second
        // summary item.
        val fechaPago = "$textPlanes\n\nFecha de tu pr\u00f3ximo pago\n${holdMeInfo!!.infoResponse.fechaPago}"
        val itemsResumenOne = arrayOf(ClsItemsResume()
            .setTitleGroup("Desde que\u0301 cuenta pagas")
            .setImageResource(R.drawable.sds_icons_card)
            .setSubtitleTwoDescription("${selectedAccount!!.description} ${StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(selectedAccount!!.accountNumber))}")
            .setSubtitleOneDescriptionAux("${StringFormatter.formatUsdCurrency(selectedAccount!!.balance.toDouble())}&")
            .setTagFragment(OriginAccountFragment.TAG),
            ClsItemsResume()
                .setTitleGroup(titleGroupTwo)
                .setSubtitleTwoDescription("Pago inicial:")
                .setSubtitleOneDescriptionAux("Pagando hoy")
                .setTitleItem("${StringFormatter.formatUsdCurrency(holdMeInfo!!.infoResponse.pagoInicial)}&")
                .setImageResource(R.drawable.sds_icons_creditos_de_otros)
                .setSubtitleOneDescription(fechaPago))
        itemsResumen.addAll(itemsResumenOne)
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", "Plan agua\u0301ntame")
        bundle.putInt("COLOR_SB", R.color.bluish_green)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        bundle.putInt("TOTAL_STEP_PB", 3)
        bundle.putInt("NUM_STEP_PB", 3)
        bundle.putString("DESC_BTN_RESUME", "PAGAR")
        bundle.putBoolean("SHOW_NOTIFY", false)
        bundle.putParcelableArrayList("LIST_RESUME", itemsResumen)
        // Tells the summary fragment which screen launched it.
        bundle.putString("RESUME_FROM", HoldMeActivity::class.java.canonicalName)
        val resumeFragment = ResumeFragment.newInstance()
        resumeFragment.setArguments(bundle)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_hold_me, resumeFragment, ResumeFragment.fragmentTag)
            .addToBackStack(OriginAccountFragment.TAG)
            .commit()
    }

    /**
     * Delegates to the inherited interface default without adding behaviour.
     */
    override fun showAccounts(accountProducts: List<AccountProduct>, compareProductAmount: Int) {
        super.showAccounts(accountProducts, compareProductAmount)
    }

    /**
     * Builds the receipt list: two fixed items, one item per order, then the next payment date and
     * the folio. It is shown as a ticket with pagoInicial as the amount and the current time as
     * the date.
     */
    override fun showFolio(folio: String) {
        val ut = CreditUtils()
        val itemsResumen : ArrayList<ClsItemsResume> = ArrayList()
        val creditosSelected = arrayOf(ClsItemsResume()
            .setTitleItem("Pago de mis cre\u0301ditos")
            .setSubtitleOneConcept("Todos mis cre\u0301ditos")
            .setSubtitleOneDescription("Tipo de pago: Otra cantidad"),
            ClsItemsResume()
                .setTitleItem("Cuenta Origen")
                .setSubtitleOneDescription(selectedAccount!!.description.toString() + " " + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(selectedAccount!!.accountNumber))))
        itemsResumen.addAll(creditosSelected.asList())
        // The order loop relies on holdMeInfo still being set from showHoldMeStatus. The pedidos
        // read here are the instances already rewritten by onContinue.
        for (x in 0 until holdMeInfo!!.infoResponse.pedidos.size){
            val plazo = holdMeInfo!!.infoResponse.pedidos[x].plazo
            val descripcion = holdMeInfo!!.infoResponse.pedidos[x].descripcion

            val itemFlujo = arrayOf(ClsItemsResume()
                .setTitleItem("${if(holdMeInfo!!.infoResponse.periodicidad == 1 || holdMeInfo!!.infoResponse.periodicidad == 3){"Plazo y pago puntual "}else {"Plazo $descripcion"}}")
                .setSubtitleOneDescription("${if(holdMeInfo!!.infoResponse.periodicidad == 2 || holdMeInfo!!.infoResponse.periodicidad == 4){
                    "$plazo semanas "
                }else { "$plazo semanas de ${StringFormatter.formatWholeCurrency(holdMeInfo!!.infoResponse.pagoPuntual)}"}}") )
            itemsResumen.addAll(itemFlujo.asList())
        }
        val credito =  arrayOf(ClsItemsResume()
            .setTitleItem("Fecha de tu pro\u0301ximo pago")
            .setSubtitleOneDescription(holdMeInfo!!.infoResponse.fechaPago),
            ClsItemsResume()
                .setSubtitleOneDescription("Folio: $folio"))
        itemsResumen.addAll(credito.asList())

        val bundle = Bundle()
        bundle.putString("TITLE", "Pago realizado")
        // pagoInicial is turned to text before formatting.
        bundle.putString("AMOUNT", ut.formatAmount(holdMeInfo!!.infoResponse.pagoInicial.toString()))
        // The timestamp uses the device locale. Periods are stripped, such as those some locales
        // place after abbreviated month names, before TextFormatter reformats it.
        bundle.putString("DATE", TextFormatter.formatDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.pagar_cobrar)
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
        bundle.putParcelableArrayList("LIST_TICKET", itemsResumen)
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        val fragment = TicketFragment.newInstance()
        fragment.setArguments(bundle)
        fragment.setFromClass(HoldMeActivity::class.java.canonicalName)
        // The tracked amount is computed the same way as the ticket's AMOUNT, so both show the
        // same figure.
        HoldMeTrackerImpl(this).trackEvent(HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_7,
            "", ut.formatAmount(holdMeInfo!!.infoResponse.pagoInicial.toString()), "PANTALLA")
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_hold_me, fragment, TicketFragment.TAG)
            .addToBackStack(null)
            .commit()
    }

    override fun showLoading9() {
        // This view callback closes the whole flow.
        finish()
    }

    override fun onTicketClosed() {
        // Closing the ticket is the normal exit after a completed payment.
        finish()
    }

    override fun onAction() {
        // Opens step 1 of 3, the plan offer, passing the whole info response as a Serializable
        // plus catPedido.
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", "Plan agua\u0301ntame")
        bundle.putString("STEP_SELECT_PLANS", "1. Elige el plan que ma\u0301s te acomode")
        bundle.putInt("COLOR_SB", R.color.bluish_green)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        bundle.putInt("TOTAL_STEP_PB", 3)
        bundle.putInt("NUM_STEP_PB", 1)
        bundle.putSerializable("INFO_HOLDME", holdMeInfo)
        bundle.putString("CAT_PEDIDO", catPedido)
        bundle.putString("RESUME_FROM", HoldMeActivity::class.java.canonicalName)
        val holdMeOfferFragment = HoldMeOfferFragment.newInstance()
        holdMeOfferFragment.setArguments(bundle)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_hold_me, holdMeOfferFragment, HoldMeOfferFragment.TAG)
            .addToBackStack(ModalDirectDebitFragment.TAG)
            .commit()
    }

    override fun onNextStep() {
        // Records the flow step in analytics before the account picker is opened.
        BadApplication.requestManagerFrom(this)
            .trackFlow(TipoFlujo.PLAN_DE_PAGOS, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.PLAN_DE_PAGOS_3)
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", "Plan agua\u0301ntame")
        bundle.putString("SUBTITLE_QUESTION", "1. \u00bfDesde que\u0301 cuenta pagas?")
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        bundle.putInt("TOTAL_STEP_PB", 3)
        // Step 2 of 3. AMOUNT_REQUIRED is the initial payment, and the GENERIC_ERROR strings are
        // passed so the picker can show them.
        bundle.putInt("NUM_STEP_PB", 2)
        bundle.putDouble("AMOUNT_REQUIRED", holdMeInfo!!.infoResponse.pagoInicial)
        bundle.putBoolean("NEED_GENERIC_ERROR", true)
        bundle.putString("GENERIC_ERROR_TITLE", getString(R.string.lbl_title_general_error))
        bundle.putString("GENERIC_ERROR_SUBTITLE", getString(R.string.lbl_message_error_unavailable_amount_needed_campaing))
        bundle.putString("GENERIC_ERROR_DESC_GREEN_BTN", getString(R.string.btn_scratch_exit))
        // Passes the account qualifier code list from ProductCodeLists.codeSetB to the picker.
        bundle.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        bundle.putString("ACCOUNT_FROM", HoldMeActivity::class.java.canonicalName)
        val accountFragment = OriginAccountFragment.newInstance()
        accountFragment.setArguments(bundle)
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_hold_me, accountFragment, OriginAccountFragment.TAG)
            .addToBackStack(HoldMeOfferFragment.TAG)
            .commit()
    }

    fun requestLocation() {
        val simpleLocationObserver = object : rx.Subscriber<SimpleLocation>() {
            // Location errors are ignored, so the coordinates keep their last values, or stay null
            // and are later sent as empty strings.
            override fun onError(e: Throwable) {
            }

            override fun onCompleted() {

            }

            override fun onNext(simpleLocation: SimpleLocation) {
                // Each emission overwrites both coordinates, so the values sent are those of the
                // latest fix received before authentication succeeds.
                this@HoldMeActivity.latitude = simpleLocation.latitude.toString()
                this@HoldMeActivity.longitude = simpleLocation.longitude.toString()
            }
        }
        // The provider is subscribed on the IO scheduler and results are delivered on the main
        // thread, where the fields are written.
        CombinedLocationProvider(this).observeLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(simpleLocationObserver)
    }

    override fun onCreditOriginSelected(creditItem: PaymentDetails?) {
        // Delegates to the inherited interface default without adding behaviour.
        super.onCreditOriginSelected(creditItem)
    }

    fun showModal(urlCard: String) {
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", "Avisos")
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putString("MODAL_FROM", HoldMeActivity::class.java.canonicalName)
        bundle.putString("URL_INFO", urlCard)
        val modal = ModalDirectDebitFragment()
        modal.setArguments(bundle)
        // Shown without a back stack entry, so the modal is the base of the flow and back from it
        // leaves the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_hold_me, modal, ModalDirectDebitFragment.TAG)
            .commit()
    }


    override fun onContinue(show: Boolean, isSending: Boolean?) {
        // Location is requested at the same moment authentication starts, so the fix may or may
        // not arrive before the send.
        requestLocation()
        // Any authentication dialog still attached under the shared tag is dismissed first, so
        // only one is shown at a time.
        var dialog: AuthenticateDialogFragment? = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        if (dialog != null) {
            dialog.dismiss()
        }
        dialog = AuthenticateDialogFragment()
        dialog.setFragmentTag("Plan_de_pago")
        // The dialog starts at the HOTWORD stage, and its result comes back through the callback
        // below.
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onStatus(status: AuthenticateDialogFragment.Status?, token: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog?.dismiss()
                        // strUcIM is filled only by the login observer below. The !! in the send
                        // call requires observeLogIn to emit a non-null session before subscribe
                        // returns.
                        var strUcIM: String? = null


                        LogInGatewayImpl()
                            .observeLogIn()
                            .subscribe(LogInCallback { icu -> strUcIM = icu })
                        // Order amounts are encrypted only once, even if authentication is repeated
                        if (!pedidosEncrypted!!){
                            for (i in 0 until holdMeInfo!!.infoResponse.pedidos.size){
                                // bonifMoras and abonoMoras are replaced by their encrypted
                                // values. importe is overwritten with the encrypted montoCapital
                                // rather than its own value.
                                holdMeInfo!!.infoResponse.pedidos[i].bonifMoras = AesBase64Cipher.encryptClean(holdMeInfo!!.infoResponse.pedidos[i].bonifMoras)
                                holdMeInfo!!.infoResponse.pedidos[i].abonoMoras = AesBase64Cipher.encryptClean(holdMeInfo!!.infoResponse.pedidos[i].abonoMoras)
                                holdMeInfo!!.infoResponse.pedidos[i].importe = AesBase64Cipher.encryptClean(holdMeInfo!!.infoResponse.pedidos[i].montoCapital)
                            }
                            pedidosEncrypted = true}
                        val holdMePresenter = (HoldMePresenter(this@HoldMeActivity, this@HoldMeActivity))
                        // Arguments sent, in order: encrypted icu, the mutated orders, encrypted
                        // account number, coordinates or empty strings, the constant 2, tipo, the
                        // first order's folio or an empty string, and the encrypted auth token.
                        // pedidos[0] requires at least one order.
                        holdMePresenter.sendHoldMe(AesBase64Cipher.encryptClean(strUcIM!!),
                            holdMeInfo!!.infoResponse.pedidos,
                            AesBase64Cipher.encryptClean(selectedAccount!!.accountNumber),
                            longitude ?: "",
                            latitude ?: "",
                            2,
                            holdMeInfo!!.infoResponse.tipo,
                            holdMeInfo!!.infoResponse.pedidos[0].folioOperacion ?: "",
                            AesBase64Cipher.encryptClean(token!!.token)
                        )
                    }
                    // FAIL and CANCEL only close the dialog, leaving the summary on screen so the
                    // user can continue again. A null status falls to the empty branch.
                    AuthenticateDialogFragment.Status.FAIL -> dialog?.dismiss()
                    AuthenticateDialogFragment.Status.CANCEL -> dialog?.dismiss()
                    else -> { }
                }
            }

            override fun onAuthDismiss() {}
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    override fun onCredimaxAction() {
        super.onCredimaxAction()
    }

    companion object {
        /**
         * Holds the canonical class name, the same value passed to the fragments as their launch
         * origin.
         */
        private val TAG3 = HoldMeActivity::class.java.canonicalName
    }
}
