/*
 * Runs an in-app payroll advance request as a chain of fragments in one container and ends on a
 * receipt. onCreate either opens the advance page or, when the product extra is not 1, shows a
 * dialog that sends the user to an external web page. Overridden callbacks move the flow forward:
 * submitAdvance stores the request id and amounts and opens the amount screen, submitItems stores
 * the chosen option and opens the summary, and onSelectionConfirmed asks for authentication before
 * submitAdvanceRequest hands the request to the presenter. The presenter answers through
 * showProgress and showAdvanceResult, which leads to showTicket, and onTicketClosed returns
 * RESULT_OK. The fields carry state between these steps, so submitItems must run before a request
 * is sent.
 */
package mx.com.dradatro.bancadigital.payrolladvance.presentation

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.contract.AdvanceRequestView
import ObmeVia.accounts2.AccountRepository
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.payroll9.CreditPayrollRepository
import ObmeVia.payrolladvance.PayrollAdvanceSubmitPresenter

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ClsItemsResumeCreditPayroll
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.ResumeCreditPayrollFragment
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceAnalytics
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceGsAnalytics
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceGsTracker.PayrollAdvanceGsEvent
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceTracker.PayrollAdvanceEvent
import mx.com.dradatro.bancadigital.payrolladvance.data.model.Montos
import mx.com.dradatro.bancadigital.payrolladvance.data.model.RendirSolicitudAdvanceData
import mx.com.dradatro.bancadigital.payrolladvance.presentation.fragment.AmountPayrollAdvanceFragment
import mx.com.dradatro.bancadigital.payrolladvance.presentation.fragment.PayrollAdvanceFragment
import mx.com.dradatro.bancadigital.payrolladvance.presentation.fragment.ResumePayrollAdvanceFragment
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as the listener for each screen of the flow and as the view passed to the submit presenter,
 * so every screen change and result is handled here.
 */
class PayrollAdvanceActivity : AppCompatActivity(), TicketFragment.TicketActionListener,
    PayrollAdvanceFragment.PayrollAdvanceInit, AmountPayrollAdvanceFragment.ResumePayrollAdvance,
    ResumePayrollAdvanceFragment.OnClickBntResume, AdvanceRequestView {

    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Selection from the amount screen. Only its first element is read, and each read assumes
     * submitItems has filled it; an empty list throws at index 0.
     */
    private var resumeObjects = ArrayList<ClsItemsResumeCreditPayroll>()
    /**
     * Amounts from every submitAdvance call are appended and never cleared, so a repeated call
     * keeps the earlier entries too.
     */
    private var montosObjects = ArrayList<Montos>()
    /**
     * Set when the result arrives; from then on back on the summary screen no longer pops it.
     */
    private var hasSubmitted = false
    /**
     * Read from the ID_PRODUCT extra with 1 as default; only 1 starts the in-app flow.
     */
    private var payrollAdvanceTypeFlow = 1;
/**
 * Text flag from the ID_ADELANTO_PORTA extra, "0" when absent. It is forwarded to the first screen
 * and later turned into two request arguments.
 */
private var adelantode_porta = "0"

    
    private var solicitudId=""
    private var userName=""
    /**
     * Holds the first selection's comisionConIva as text, set in submitItems and sent with
     * adelanto in the result analytics event.
     */
    private var cuentaId=""
    /**
     * Commission percentage text shown with a trailing % in the result dialog; stays "0" until
     * submitItems runs.
     */
    private var porcentajeComision="0"
    /**
     * The first selection's topeMaximoPago as text, used only for analytics.
     */
    private var adelanto =""

    /**
     * Stores the request id and a display name, then opens the amount screen with the same
     * amounts, the CAT text and the request id.
     */
    override fun submitAdvance(objects: ArrayList<Montos>, idSolicitud: String, name: String, cat: String) {
        montosObjects.addAll(objects)
        solicitudId=idSolicitud
        // Keeps only the first whitespace-separated word; a name starting with a space yields an
        // empty word here.
        val nombreM = name.split("\\s".toRegex())[0]
        // Lowercased, then capitalized, e.g. "MARIA JOSE" becomes "MARIA", then "maria", then
        // "Maria".
        userName=WordUtils.capitalize(nombreM.lowercase(Locale.getDefault()))

        val amountPayrollAdvanceFragment = AmountPayrollAdvanceFragment()
        val resumeBundle = Bundle()
        resumeBundle.putString("TITLE_TOOLBAR", "Solicitud Adelanto Nómina")
        resumeBundle.putInt("COLOR_TB", R.color.sds_color_primary)
        resumeBundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        resumeBundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        // Step indicator: this screen is step 1 of 2, while the summary later sets 3 of 3.
        resumeBundle.putInt("TOTAL_STEP_PB", 2)
        resumeBundle.putInt("NUM_STEP_PB", 1)
        resumeBundle.putString("CAT", cat)
        resumeBundle.putString("ID_SOLICITUD", idSolicitud)
        resumeBundle.putParcelableArrayList("LIST_MONTOS", objects)
        amountPayrollAdvanceFragment.setArguments(resumeBundle)

        // The amount screen goes on the back stack, but onBackPressed ignores back while it is on
        // top.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, amountPayrollAdvanceFragment, AmountPayrollAdvanceFragment.TAG)
            .addToBackStack(AmountPayrollAdvanceFragment.TAG).commit()
    }

    /**
     * Handles the presenter's success: records the event, locks back on the summary and shows a
     * dialog whose callbacks lead to the receipt or straight out.
     */
    override fun showAdvanceResult(rendirSolicitud: RendirSolicitudAdvanceData, folio: String) {
        PayrollAdvanceAnalytics(this).trackPayrollAdvanceEventAppsFlyer(
            PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_10,
            TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.PRODUCTOS_DISPONIBLES,
            EventoAppsFlyer.ADELANTO_NOMINA2,
            adelanto,
            cuentaId
        )

        hasSubmitted = true

        val title = getString(R.string.signup_registern2_success_title,WordUtils.capitalizeFully(userName))
        // With porcentajeComision "3.5" the argument is "3.5%".
        val subtitle = getString(R.string.adn_subtitle_finish, "$porcentajeComision%")
        val descButton = getString(R.string.plans_title_button)
        Utils.showCustomDialog(supportFragmentManager, true,
            title,
            subtitle,"", true, descButton, false, "", object : DialogCallbacks{
            override fun onShow(dialog: DialogInterface) {
                // Each callback closes the dialog half a second later on the current thread's
                // looper and starts its next step at once; this one ends the activity with
                // RESULT_OK.
                Handler().postDelayed({ dialog.dismiss() }, 500)
                onTicketClosed()
            }

            override fun onStart(dialog: Dialog) {
                // This path records its event and opens the receipt instead of leaving.
                Handler().postDelayed({ dialog.dismiss() }, 500)
                PayrollAdvanceAnalytics(this@PayrollAdvanceActivity).trackPayrollAdvanceEvent(PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_11)
                showTicket(rendirSolicitud, folio)
            }
        })
    }

    /**
     * Sends the request with values from the first selection, so submitItems must have run; every
     * !! throws if its field or the auth result is null. The account number and token are
     * encrypted before being passed on.
     */
    fun submitAdvanceRequest (accountNum:String,auth: AuthResult?){
        // porcentajeMaximoPago goes through Double before Int, so "12.0" and "12.7" both send 12.
        // The porta flag sends 1 when it is anything but "1" and 0 when it is "1", and it is also
        // sent as its own number, which throws if the text is not numeric.
        PayrollAdvanceSubmitPresenter(this, this).
        submitAdvance(this, this, solicitudId,
            resumeObjects[0].topeMaximoPago!!.toInt(),
            resumeObjects[0].plazoPeriodicidad!!.toInt(),
            "117", "Empleado Genérico",
            if (adelantode_porta != "1") 1 else 0, resumeObjects[0].porcentajeMaximoPago!!.toDouble().toInt(), "5", AesBase64Cipher.encrypt(accountNum), AesBase64Cipher.encrypt(auth!!.token),
            adelantode_porta.toInt())
    }

    /**
     * Builds and shows the receipt from the encrypted response fields, decrypting each one, plus
     * the folio.
     */
    fun showTicket(rendirSolicitud: RendirSolicitudAdvanceData, folio: String) {
        PayrollAdvanceAnalytics(this).trackPayrollAdvanceEvent(PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_14)

        // Three rows: the deposit account masked to its last four digits, the amount to pay with
        // commission, and the folio.
        val itemsResumes = arrayOf<ClsItemsResume?>(
            ClsItemsResume().setImageResource(R.drawable.sds_icons_card).setTitleItem("Cuenta de depósito")
                .setSubtitleOneConcept(StringFormatter.maskAccountLast4(AesBase64Cipher.decrypt(rendirSolicitud.cuentaEnc))),
            ClsItemsResume().setTitleItem("Monto a pagar con comisión")
                .setSubtitleTwoConcept(AesBase64Cipher.decrypt( rendirSolicitud.pagoNormalEnc))
                .setTagFragment(ResumeCreditPayrollFragment.logTag),
            ClsItemsResume().setSubtitleTwoConcept("Folio $folio")
                .setTagFragment(ResumeCreditPayrollFragment.logTag)
        )

        val listTicket = ArrayList(itemsResumes.toList())

        val ticketBundle = Bundle()
        ticketBundle.putString("TITLE", "Adelanto depositado")
        ticketBundle.putString("AMOUNT", AesBase64Cipher.decrypt( (rendirSolicitud.montoCreditoEnc)))
        // Uses the device's current time, not a time from the response. Month abbreviations can
        // carry a period in some locales, and the replace removes it before
        // TextFormatter.formatDate.
        val sdf = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault())
        val strDate = sdf.format(Date())
        ticketBundle.putString("DATE", TextFormatter.formatDate( strDate.replace(".","")))

        ticketBundle.putInt("ID_IMAGE_FLOW", R.drawable.ic_adelanto_ticket)
        ticketBundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
        ticketBundle.putParcelableArrayList("LIST_TICKET", listTicket)
        ticketBundle.putString("DESC_BTN", "LISTO")
        ticketBundle.putBoolean("SHOW_LINEAR_REMINDER", false)

        val ticketFragment = TicketFragment()
        val callerName = PayrollAdvanceActivity::class.java.canonicalName
        // The receipt gets this activity's canonical class name as its origin.
        ticketFragment.setOrigin(callerName)
        ticketFragment.setArguments(ticketBundle)

        // The receipt replaces the summary; back from it finishes the activity through
        // onTicketClosed.
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, ticketFragment, TicketFragment.TAG)
            .addToBackStack(TicketFragment.TAG).commit()
    }

    /**
     * Shows the authentication dialog and, on success, sends the request. An earlier dialog under
     * the same tag is closed first so two never stack.
     */
    override fun onSelectionConfirmed(objectResumen: ArrayList<ClsItemsResumeCreditPayroll>) {
        // Si el diálogo ya existe, se cierra.
            (supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment)
            ?.dismiss()
        // Crear diálogo
        val mAuthDialog = AuthenticateDialogFragment()
        mAuthDialog.setFragmentTag(PayrollAdvanceActivity::class.java.simpleName)
        mAuthDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        mAuthDialog.setDialogInterface(object : AuthenticateCallback {
            override fun onResult(status: Status?, authResult: AuthResult?) {
                // A null status is ignored and the dialog stays open.
                if (status == null) return

                when (status){
                    Status.SUCCESS -> {
                        mAuthDialog.dismiss()
                        val auth=authResult
                        // The default account is tried first; when its number is null the credit
                        // repository's allowed account is used, and when that is null too nothing
                        // is sent, although the dialog is already closed.
                        var allowedAccount = AccountRepository(SessionDataRepositoryImpl()).getDefaultAccount()
                        allowedAccount.accountNumber?.let {
                                submitAdvanceRequest(allowedAccount.accountNumber!!,auth)
                                return
                            }
                        val presenter = CreditPayrollRepository(null, SessionDataRepositoryImpl())
                        var allowedAccountCredit = presenter.fetchAllowedAccount()
                            allowedAccountCredit.accountNumber?.let {
                                 submitAdvanceRequest(allowedAccountCredit.accountNumber!!,auth)
                            }
                        return
                    }

                    // Failure and cancel only close the dialog, leaving the summary on screen.
                    Status.FAIL   -> { mAuthDialog.dismiss() }
                    Status.CANCEL -> { mAuthDialog.dismiss() }
                    else -> {}

                }
            }
            override fun onDismiss() {}
        })
        // Shown under the same tag looked up above, so a later confirmation finds and closes this
        // dialog.
        mAuthDialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

     /**
      * Stores the chosen option, copies its commission, percentage and amount into the fields used
      * later, and opens the summary screen.
      */
     override fun submitItems(objectResumen: ArrayList<ClsItemsResumeCreditPayroll>){
        resumeObjects = objectResumen
        cuentaId= resumeObjects[0].comisionConIva.toString()
        porcentajeComision= resumeObjects[0].porcentajeComision.toString()
        adelanto= resumeObjects[0].topeMaximoPago.toString()
        val subtitleComission = resources.getString(R.string.adn_comision_title)

        // Summary rows: the requested amount formatted as currency from topeMaximoPago, e.g.
        // "1500" parsed to 1500.0; the commission label filled with its percentage; and the
        // installment to pay. The !! throws if topeMaximoPago is null.
        val itemsResumes = arrayOf<ClsItemsResume?>(
                ClsItemsResume().setTitleGroup("Datos del adelanto")
                        .setImageResource(R.drawable.sds_icons_creditos_de_otros)
                        .setSubtitleOneConcept("Monto solicitado:")
                        .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(resumeObjects[0].topeMaximoPago!!.toDouble()))
                        .setTagFragment(ResumePayrollAdvanceFragment.className),
                ClsItemsResume().setSubtitleOneConcept(String.format(subtitleComission, "${resumeObjects[0].porcentajeComision}%"))
                        .setSubtitleOneDescription(resumeObjects[0].comisionConIva.toString()),
                ClsItemsResume().setSubtitleOneConcept("Monto a pagar:")
                        .setSubtitleOneDescription(resumeObjects[0].cuota.toString())
        )
        val listResume = ArrayList(itemsResumes.toList())
        val resumeFragment = ResumePayrollAdvanceFragment()
        val resumeBundle = Bundle()
        resumeBundle.putString("TITLE_TOOLBAR", "Solicitud Adelanto Nómina")
        resumeBundle.putInt("COLOR_TB", R.color.sds_color_primary)
        resumeBundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        resumeBundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        resumeBundle.putInt("TOTAL_STEP_PB", 3)
        resumeBundle.putInt("NUM_STEP_PB", 3)
        resumeBundle.putString("ID_SOLICITUD", solicitudId)
        // The raw selection travels with the display rows.
        resumeBundle.putParcelableArrayList("LIST_SELECTED", objectResumen)
        resumeBundle.putParcelableArrayList("LIST_RESUME", listResume)
        resumeBundle.putString("DESC_BTN_RESUME", "CONTINUAR")
        resumeFragment.setArguments(resumeBundle)
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, resumeFragment, ResumePayrollAdvanceFragment.className)
                .addToBackStack(ResumePayrollAdvanceFragment.className)
                .commit()
    }

    // 0 oculta el diálogo de carga, 1 lo muestra de nuevo.
    override fun showProgress(i: Int) {
        // Any value other than 0 or 1 is ignored.
        when (i) {
            0 -> {
                loadingDialog?.dismiss()
            }
            1 ->{
                // The old dialog is closed before a new one is created, so this field never leaves
                // two loading dialogs open.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * The advance page settled without a request to follow (it failed to load, or its error dialog
     * was closed): the loading dialog goes away and the page stays as it is.
     */
    override fun onScreenReady() {
        showProgress(0)
    }

    override fun closeScreen() {
        // Ends without setting a result code, unlike onTicketClosed.
        finish()
    }

    override fun onTicketClosed() {
        // RESULT_OK tells the caller the advance finished; back on the receipt and the result
        // dialog's first callback also end here.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Amount screen: back is ignored. Summary: pops only before a result arrives. Receipt:
     * finishes with RESULT_OK. Anything else, including the first page or an empty container:
     * default back.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        var allowPerformBack = false
        if (fragment !is AmountPayrollAdvanceFragment) {
            if (fragment is ResumePayrollAdvanceFragment) {
                if (!hasSubmitted) {
                    allowPerformBack = true
                }
            } else if (fragment is TicketFragment) {
                onTicketClosed()
            } else {
                allowPerformBack = true
            }
        }
        if (allowPerformBack) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the theme so it follows the new configuration without recreating the
        // activity.
        ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the layout inflates with it.
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        val mPayrollAdvanceFragment = PayrollAdvanceFragment()
        val bundleToPayrollAdvance = Bundle()

        payrollAdvanceTypeFlow = intent.getIntExtra("ID_PRODUCT", 1)

        // A missing extra falls back to "0", the same default as the field.
        adelantode_porta=intent.getStringExtra("ID_ADELANTO_PORTA")?:"0"

        bundleToPayrollAdvance.putString("TITLE_TOOLBAR", "Adelanto de Nómina Nova")
        bundleToPayrollAdvance.putInt("COLOR_TB", R.color.sds_color_primary)
        bundleToPayrollAdvance.putInt("COLOR_PB", R.color.sds_color_secondary2)

        bundleToPayrollAdvance.putString("ID_ADELANTO_PORTA", adelantode_porta)

        mPayrollAdvanceFragment.setArguments(bundleToPayrollAdvance)

        // Only flow 1 commits the first page; any other ID_PRODUCT leaves the container empty and
        // shows the web redirect dialog.
        if (payrollAdvanceTypeFlow == 1) {
            supportFragmentManager.beginTransaction().replace(R.id.root_layout, mPayrollAdvanceFragment, PayrollAdvanceFragment.className).commit()
        }
        else {
            PayrollAdvanceGsAnalytics(this).trackPayrollAdvanceGsEvent(PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_1)
            Utils.showCustomDialog(supportFragmentManager, false,
                    "Adelanta tu nómina",
                    "Para completar esta operación, debes continuar el proceso en la página web de Portal Socio",
                    "",
                    true, "SOLICITAR ADELANTO", true, "SALIR", object : DialogCallbacks {
                // In this dialog onShow ends the activity, onStart opens a confirmation before the
                // web page, and onCancel ends it too.
                override fun onShow(dialog: DialogInterface) {
                    finish()
                }

                override fun onStart(dialog: Dialog) {
                    PayrollAdvanceGsAnalytics(this@PayrollAdvanceActivity).trackPayrollAdvanceGsEvent(PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_2)
                    Utils.showAlertDialog(this@PayrollAdvanceActivity, "Esta operación es segura", "Al continuar, accederás al sitio web de Portal Socio, por lo que usarás tus datos móviles.", "ACEPTAR", DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        PayrollAdvanceGsAnalytics(this@PayrollAdvanceActivity).trackPayrollAdvanceGsEvent(PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_5)
                        // The Chrome-specific scheme is tried first. If that intent cannot be
                        // started, for example because no app handles it, the catch opens the
                        // same portal link directly instead.
                        try {
                            val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("googlechrome://navigate?url=" + "http://www.benefits.example")
                            )
                            // The browser intent starts in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } catch (e: Exception) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.benefits.example")))
                        }
                    }, "CANCELAR", DialogInterface.OnClickListener { dialog, _ ->
                        PayrollAdvanceGsAnalytics(this@PayrollAdvanceActivity).trackPayrollAdvanceGsEvent(PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_6)
                        // Cancel records its event and closes only the confirmation.
                        dialog.dismiss()
                    }, null)
                    // Recorded as soon as the confirmation is shown, before either button is
                    // pressed.
                    PayrollAdvanceGsAnalytics(this@PayrollAdvanceActivity).trackPayrollAdvanceGsEvent(PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_4)
                }

                override fun onCancel(dialog: Dialog) {
                    // Cancelling the redirect dialog records its event and ends the activity
                    // without a result code.
                    PayrollAdvanceGsAnalytics(this@PayrollAdvanceActivity).trackPayrollAdvanceGsEvent(PayrollAdvanceGsEvent.ON_PAYROLL_ADVANCEGS_TAG_3)
                    finish()
                }
            })
        }
    }
}
