/*
 * Runs the receive flow in one container: SelectPaymentOrderFragment, then a ResumeFragment
 * summary, an authentication dialog, the receive call through ReceiveOrderPresenter, and finally a
 * TicketFragment. The public state fields are read with !! by later steps, so they must hold data
 * by the time those steps run. After a successful authentication, the reference and issuer in
 * paymentOrderRequest are replaced by their encrypted form, which showTicket decrypts again for
 * display.
 */
package mx.com.dradatro.bancadigital.paymentorder.presentation

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.paymentorder2.SelectAccountFragment
import ObmeVia.paymentorder2.SelectPaymentOrderFragment
import ObmeVia.paymentorder3.ReceiveOrderPresenter
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bancadigital.paymentorder.data.model.ConsultResponse
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderRequest
import mx.com.dradatro.bancadigital.paymentorder.data.model.ReceiveRequest
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiView

class PaymentOrderActivity : LocationPermissionActivity(), SelectAccountFragment.SummaryListener, ResumeFragment.ContinueListener, TiView, TicketFragment.TicketActionListener {

    var loading = false
    /**
     * The default instances keep these non-null. onSummaryReady and showTicket dereference them
     * with !!, so assigning null would crash those steps.
     */
    var accountProduct: AccountProduct? = AccountProduct()
    var consultResponse: ConsultResponse? = ConsultResponse()
    /**
     * The same object is handed to the presenter as receiveOrderRequest, so the encrypted token,
     * reference and issuer written in onContinue stay in it, and showTicket reads them back.
     */
    var paymentOrderRequest = PaymentOrderRequest()
    /**
     * Set by onSummaryReady. It picks the "RT" or "RD" option code and is passed to the auth
     * dialog, the presenter, analytics and the ticket.
     */
    var traditionalOrder =true

    var latitude=""
    var longitude=""
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Plain and encrypted copies from the last send. On a retry, when the request still holds the
     * encrypted value, the plain copy is encrypted again instead of encrypting ciphertext.
     */
    private var plainReference: String? = null
    private var plainIssuer: String? = null
    private var encryptedReference: String? = null
    private var encryptedIssuer: String? = null
    /** Set by the origin-account list; an over-limit receive then suggests choosing another account. */
    private var hasMultipleAccounts = false
    fun setHasMultipleAccounts(multiple: Boolean) { hasMultipleAccounts = multiple }
    fun hasOtherAccounts() = hasMultipleAccounts

    /**
     * Inside with(ILocationObject), a bare latitude or longitude resolves to ILocationObject's
     * own, so the activity's fields are qualified with this@PaymentOrderActivity.
     */
    fun loadCoordinates(){
        with(ILocationObject){
            this@PaymentOrderActivity.latitude = this.latitude
            this@PaymentOrderActivity.longitude = this.longitude
        }
    }

    /**
     * An origin account was picked: the coordinates the order request carries are read again
     * right before the request is built.
     */
    fun onOriginAccountSelected() = loadCoordinates()

    /**
     * Toggles rather than sets: a call with no dialog shows one, and the next call dismisses it,
     * so calls must come in pairs for the dialog to end hidden.
     */
    fun toggleLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        } else {
            val newFragment = LoadingDialogFragment()
            loadingDialog = newFragment
            newFragment.show(supportFragmentManager, null)
        }

    }

    fun onReceive(reciveRequest: ReceiveRequest) {
        // The operation number of the receive reply becomes the ticket folio.
        showTicket(reciveRequest.operationNumber)
    }


    override fun onContinue(isOnBoarding: Boolean, withoutValidation: Boolean?) {

        // An auth dialog left under the same tag is dismissed first, so repeated continues never
        // stack two dialogs.
        val previousFragment = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
        if (previousFragment is AuthenticateDialogFragment)
            previousFragment.dismiss()

        val dialog = AuthenticateDialogFragment()
        val arguments = Bundle()
        arguments.putBoolean("TRADICIONAL_ORDEN", traditionalOrder)

        dialog.arguments = arguments
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.fragmentTag = PaymentOrderActivity::class.java.canonicalName
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticationClosed() {
            }

            override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, value: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {

                        dialog.dismiss()
                        // Shows the loading dialog; nothing in this method hides it again.
                        toggleLoadingDialog()

                        val presenter = ReceiveOrderPresenter(this@PaymentOrderActivity, traditionalOrder)
                        val receiveOrderRequest = paymentOrderRequest

                        // On SUCCESS the result value is required, and its token is sent
                        // encrypted.
                        receiveOrderRequest.token = AesBase64Cipher.encryptClean(value!!.token)
                        // The beneficiary's Int? percentage becomes text, so 15 is sent as "15".
                        receiveOrderRequest.retentionParam = consultResponse!!.beneficiary!!.porcentajeRetencion.toString()
                        // On the first pass, reference "1234 5678" becomes "12345678", is
                        // encrypted to E, and E is remembered. On a retry the request holds E,
                        // which matches encryptedReference, so "12345678" is encrypted again
                        // rather than E. Spaces are stripped only from the reference.
                        val reference = if (paymentOrderRequest.reference == encryptedReference) plainReference!! else paymentOrderRequest.reference!!.replace(" ", "")
                        val issuer = if (paymentOrderRequest.issuer == encryptedIssuer) plainIssuer!! else paymentOrderRequest.issuer!!
                        plainReference = reference
                        plainIssuer = issuer
                        receiveOrderRequest.reference = AesBase64Cipher.encryptClean(reference)
                        receiveOrderRequest.issuer = AesBase64Cipher.encryptClean(issuer)
                        encryptedReference = receiveOrderRequest.reference
                        encryptedIssuer = receiveOrderRequest.issuer
                        receiveOrderRequest.option = if(traditionalOrder) "RT" else "RD"

                        presenter.receiveOrder(receiveOrderRequest)
                    }
                    // FAIL and CANCEL only close the dialog, leaving the summary on screen so the
                    // user can continue again.
                    AuthenticateDialogFragment.Status.FAIL -> dialog.dismiss()
                    AuthenticateDialogFragment.Status.CANCEL -> dialog.dismiss()
                    else -> {}
                }
            }
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    override fun onSummaryReady(resumen: ArrayList<ClsItemsResume>, traditional:Boolean) {

        // The order type is stored before the summary is built, because onContinue and showTicket
        // read it later.
        traditionalOrder=traditional
        val resumeFragment = ResumeFragment.newInstance()
        val fTransaction =  Bundle()

        fTransaction.putString("TITLE_TOOLBAR", " Orden de pago")
        fTransaction.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        fTransaction.putInt("COLOR_TB", R.color.sds_color_secondary1)
        fTransaction.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        fTransaction.putInt("TOTAL_STEP_PB", 5)
        fTransaction.putInt("NUM_STEP_PB", 5)
        fTransaction.putString("DESC_BTN_RESUME", "RECIBIR")
        // A legal notice is shown only for receipt id 1 with a non-empty description; showTicket
        // applies the same rule to add it to the ticket.
        if (consultResponse!!.receipt!!.id == 1) {
            if (consultResponse!!.receipt!!.descripcion!!.isNotEmpty()) {
                fTransaction.putBoolean("SHOW_INFO_LEGAL_CA", true)
                fTransaction.putString("STR_SUBTITLE_NOTIFY", consultResponse!!.receipt!!.descripcion!!)
            }
        }
        fTransaction.putParcelableArrayList("LIST_RESUME", resumen)
        fTransaction.putString("RESUME_FROM", SelectAccountFragment.getTag())
        fTransaction.putBoolean("TRADICIONAL_ORDEN", traditionalOrder)
        resumeFragment.arguments = fTransaction

        // Added to the back stack, so Back returns to the previous screen.
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, resumeFragment, ResumeFragment.fragmentTag).addToBackStack(ResumeFragment.fragmentTag).commit()

    }

    override fun onTicketClosed() {
        // Reports success to the caller once the ticket is dismissed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        with(supportFragmentManager) {
            // onCreate put the first fragment on the back stack too, so a single entry means only
            // the start screen remains. Popping it would leave an empty container, so the activity
            // finishes instead.
            if (backStackEntryCount > 1) {
                popBackStack()
            } else {
                finish()
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.update(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setUp(this)
        setContentView(R.layout.activity_main)
        // Runs only on a fresh start; after recreation the fragment manager restores the stack
        // itself, and adding here would duplicate the first screen.
        if (savedInstanceState == null) {
            val selectPaymentOrderFragment = SelectPaymentOrderFragment().apply {
                arguments = Bundle()
            }
            supportFragmentManager.beginTransaction().replace(R.id.root_layout, selectPaymentOrderFragment ,SelectPaymentOrderFragment.getLogTag()).addToBackStack(SelectPaymentOrderFragment.getLogTag()).commit()
        }
    }

    /**
     * Expects onContinue to have already encrypted reference and issuer in paymentOrderRequest,
     * since both are decrypted here for display.
     */
    fun showTicket(folio:String?){
        PaymentOrderAnalytics(this,traditionalOrder).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_34)
        val bundle =  Bundle()
        val ticket = TicketFragment()
        // The reference label follows paymentOrderRequest.isEnabled, not traditionalOrder. The
        // destination account number is decrypted, then masked to its last four digits.
        val listTicket: ArrayList<ClsItemsResume> = ArrayList(listOf(
                ClsItemsResume().setTitleItem("Orden de pago").setSubtitleOneConcept(paymentOrderRequest.auxiliaryText2),
                ClsItemsResume().setTitleItem("Datos de la orden de pago").setSubtitleOneDescription(if(paymentOrderRequest.isEnabled) "Referencia tradicional" else "Tarjeta digital").
                setSubtitleTwoDescription("Referencia: "+AesBase64Cipher.decryptTrimmed(paymentOrderRequest.reference!!)+"\n\n"+
                        "Convenio: "+AesBase64Cipher.decryptTrimmed(paymentOrderRequest.issuer)),
                ClsItemsResume().setTitleItem("Cuenta destino").
                setSubtitleOneDescription(accountProduct!!.description+" "+StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountProduct!!.accountNumber))).
                setSubtitleTwoConcept("Folio: "+folio)))

        // This is the same receipt rule as the summary, so the notice appears on the ticket as
        // well.
        if (consultResponse!!.receipt!!.id == 1) {
            if (consultResponse!!.receipt!!.descripcion!!.isNotEmpty()) {
                listTicket.add(ClsItemsResume().setSubtitleOneDescription(consultResponse!!.receipt!!.descripcion!!))
            }
        }

        bundle.putString("TITLE", "Pago recibido")
        // The amount is the order's auxiliaryText1 with a "$" prefix.
        bundle.putString("AMOUNT", "$"+paymentOrderRequest.auxiliaryText1)
        // The current time is formatted with the device locale, and then periods are removed. A
        // month abbreviation that the locale writes with a trailing period therefore loses it
        // before TextFormatter sees the text.
        bundle.putString("DATE", TextFormatter.formatDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_un_servicio)
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
        bundle.putParcelableArrayList("LIST_TICKET", listTicket)
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        bundle.putBoolean("TRADICIONAL_ORDEN", traditionalOrder)
        ticket.arguments = bundle
        ticket.setOrigin(PaymentOrderActivity::class.java.canonicalName)
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, ticket, TicketFragment.TAG).addToBackStack(TicketFragment.TAG).commit()
    }

}
