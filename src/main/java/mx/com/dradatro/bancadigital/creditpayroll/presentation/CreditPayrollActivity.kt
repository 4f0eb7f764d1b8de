/*
 * Runs a credit application flow inside a single activity that hosts every screen in
 * R.id.root_layout. onCreate reads a stored credit type and intent extras, fixes idProduct (1 to
 * 4) and isPorta, and then shows a first information screen or hands off to another activity.
 * Fragment and presenter callbacks then fill shared fields such as amount limits, terms, request
 * id, top-up values, advisor data and resume items. Later steps read those fields to build the
 * edit screen, the resume screen, the authentication dialog and the credit request. After
 * submission, showRefundRequest tracks analytics and shows a result dialog, which leads either to
 * the receipt screen or to finishing the activity.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation

import ObmeVia.accounts2.AccountRepository
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import ObmeVia.payfrequency.PayFrequency
import ObmeVia.payroll2.CreditPayrollPresenter
import ObmeVia.payroll2.InformationCreditPayrollPresenter
import ObmeVia.payroll9.CreditPayrollRepository
import ObmeVia.session.SessionDataRepositoryImpl
import org.apache.commons.lang3.text.WordUtils

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ClsItemsResumeCreditPayroll
import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos
import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudData
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.AmountCreditPayrollFragment
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.EditCreditPayrollFragment
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.InformationCreditPayrollFragment
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.InformationCreditPortabilityFragment
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.ResumeCreditPayrollFragment
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.InformationCreditPayrollView
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.RendirSolicitudView
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.payrolladvance.presentation.PayrollAdvanceActivity
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityToBazActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements the fragment and view callback interfaces so that each screen and presenter reports
 * back here; navigation between screens happens only through these callbacks and showFragment.
 */
class CreditPayrollActivity : AppCompatActivity(),
        InformationCreditPayrollFragment.CreditPayrollInit,
        AmountCreditPayrollFragment.ResumeCreditPayroll,
        ResumeCreditPayrollFragment.OnClickBntResume,
        RendirSolicitudView, TicketFragment.TicketActionListener,
        InformationCreditPortabilityFragment.CreditPortabilityInit,
        InformationCreditPayrollView, ResumeFragment.DataListener,
        ResumeFragment.ContinueListener, ResumeFragment.AdviserListener {

    //Atributos
    private var creditType = "0"
    /**
     * First word of the user's name, set by showMessage or onLoanDataReady; it goes into the
     * result dialog title and the edit screen arguments and stays empty until one of them runs.
     */
    private var nameUser = ""
    /**
     * Shared presenter that receives this activity twice, used by onCreate, onPortabilityData and
     * the info card listener; performCreditRequest builds its own CreditPayrollPresenter instead.
     */
    private val presenter = InformationCreditPayrollPresenter(this, this)
    /**
     * Amount limits default to 1000 until showCreditPayrollData or onLoanDataReady overwrite them,
     * and hideLoading3 passes them to the edit screen.
     */
    private var amountMin = 1000
    private var amountMax = 1000
    /**
     * Request id received with the loan data; it is forwarded to the edit and resume screens and
     * to submitRequest.
     */
    private var idSolicitud = ""
    /**
     * Terms list handed to the edit screen; both data callbacks clear it before refilling it.
     */
    private var plazos = ArrayList<Plazos>()
    /**
     * Items from onResumeItemsReady; performCreditRequest reads element 0, so this list must hold
     * at least one item before authentication succeeds.
     */
    private var resumeItems = ArrayList<ClsItemsResumeCreditPayroll>()
    /**
     * Set from the IS_PORTA extra or forced true for an updated prospect; it chooses the success
     * subtitle, the request type sent in performCreditRequest and the path taken by
     * onTicketClosed.
     */
    private var isPorta = false
    private var originAccount = ""
    /**
     * Advisor id and name come from intent extras, onAdviserData or onResumeConfirmed, with the
     * latest call winning; when empty, performCreditRequest sends fixed default values instead.
     */
    private var advisorNumber = ""
    private var advisorName = ""
    /**
     * Term and amount strings from onPortabilityData, used only as analytics values for products 2
     * and 4; they stay empty if that callback never ran.
     */
    private var plazo = ""
    private var monto = ""
    /**
     * Current loading dialog, kept so setLoading can dismiss it before showing another one.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Top-up flag kept as a string; only the exact value "1" counts as a top-up, so "0" or any
     * other text selects the normal titles, rows and amounts.
     */
    private var isTopUp = "0"
    private var saldoLiquidarTopUp = "0.0"
    private var montoADepositar = "0.0"
    /**
     * Set when the user continues from the info card; showCreditPayrollData opens the edit screen
     * only when both this and isPorta are true.
     */
    private var portabilityReady = false
    /**
     * Readable from outside but written only here: it starts from the ID_PRODUCT extra (default 1)
     * and is forced to 2 for an updated prospect. Every branch on product uses it.
     */
    var idProduct = 1
        private set
    /**
     * Read from the IS_ONLY_BAZ extra; it selects the onCreate branch and which analytics event
     * product 2 sends on submission.
     */
    private var isOnlyBaz = false
    /**
     * Becomes true once a request result arrives; after that, back on the resume screen no longer
     * pops it off the stack.
     */
    private var submitted = false
    /**
     * True only in the update-prospect branch of onCreate, and passed to the resume screen as
     * IS_UPDATE_PROSPECT.
     */
    private var isUpdateProspect = false


    /**
     * Handles a finished request: it tracks a per-product event, marks the flow as submitted,
     * builds the title and subtitle from the top-up and portability flags, and shows a result
     * dialog whose callbacks either show the receipt or close the flow. Product ids outside 1 to 4
     * send no event here.
     */
    override fun showRefundRequest(request: RendirSolicitudData, folio: String) {
        when(idProduct) {
            1 -> {
                // periodicidadEnc is passed to decryptSafeUrl as received. A null periodicidadEnc
                // throws on the !! before the event is tracked.
                val concept = request.toString() + " " + EncryptWS.decryptSafeUrl(request.periodicidadEnc!!)
                // The event carries the concept built above, which is the request's text and its
                // decrypted periodicity joined by a space, plus the decrypted credit amount and
                // the advisor number.
                CreditPayrollTrackerImpl(this)
                        .trackCreditPayrollEventAppsFlyer(CreditPayrollTracker. CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_14, TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES,
                                EventoAppsFlyer.CREDITO_NOMINA2, "", advisorNumber, concept, EncryptWS.decryptSafeUrl(request.montoCreditoEnc))
            }
            // For portability the event variant depends on isOnlyBaz, and the term and amount are
            // the strings stored by onPortabilityData.
            2 -> {
                CreditPortabilityAnalytics(this).
                trackCreditPortabilityEventAppsFlyer(CreditPortabilityTracker. CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_18, TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES,
                        if (isOnlyBaz) EventoAppsFlyer.CREDITO_PORTABILIDAD_NOMINA2 else EventoAppsFlyer.CREDITO_PORTABILIDAD_NOMINA2_INMEDIATA, "", plazo, monto, advisorNumber)

            }
            3 -> {
                CreditEmployeeTrackerImpl(this).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_13)
            }
            4 -> {
                CreditBienestarTrackerImpl(this).trackCreditBienestarEvent(
                    CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_13, "", advisorNumber, plazo, monto)
            }
        }
        // Set before the dialog appears, so a back press on the resume screen underneath can no
        // longer pop it once the request has been sent.
        submitted = true
        // Both titles insert nameUser fully capitalized with WordUtils; a top-up uses its own
        // title string.
        val strTitle: String = if (isTopUp == "1") getString(R.string.lbl_title_topup_finish, WordUtils.capitalizeFully(nameUser)) else getString(R.string.signup_registern2_success_title, WordUtils.capitalizeFully(nameUser))
        // Branches are checked in order, so a top-up wins over portability: isTopUp "1" with
        // isPorta true still gets the top-up subtitle.
        val strSubtitle: String = when {
            isTopUp == "1" -> {
                getString(R.string.lbl_subtitle_topup_finish)
            }
            isPorta -> {
                getString(R.string.cpt_success_subtitle)
            }
            else -> {
                getString(R.string.creditpayroll_success_subtitle)
            }
        }
        // The result dialog gets the title, subtitle and a receipt button label; its two callbacks
        // below decide whether the flow ends or the receipt screen follows.
        Utils.showResultDialog(supportFragmentManager, true, strTitle, strSubtitle, "", true,
            "VER COMPROBANTE", false,
            "", object : DialogCallbacks{

                // Back on the result dialog calls onShow (ErrorServiceDialog.onCancel): the dialog
                // is dismissed 500 ms later and the flow closes at once.
                override fun onShow(dialog: DialogInterface) {
                    val builder = Handler()
                    val r = Runnable {
                        dialog.dismiss()
                    }
                    builder.postDelayed(r, 500)

                    onTicketClosed()
                }

                // Branches on idProduct: products 1, 3 and 4 track an event and open the receipt
                // screen; product 2 tracks an event and closes the flow through onTicketClosed;
                // any other id only schedules the dismiss.
                override fun onStart(dialog: Dialog) {
            when(idProduct){
                1 -> {
                    CreditPayrollTrackerImpl(this@CreditPayrollActivity)
                            .trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_15)
                    // se muestra el comprobante de la solicitud
                    request?.let { data ->
                        showTicket(data, folio)
                    } ?: run { finish() }
                }
                2 -> {
                    CreditPortabilityAnalytics(this@CreditPayrollActivity).
                    trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_19)
                    onTicketClosed()
                }
                3 -> {
                    CreditEmployeeTrackerImpl(this@CreditPayrollActivity)
                        .trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_14)
                    // se muestra el comprobante de la solicitud
                    request?.let { data ->
                        showTicket(data, folio)
                    } ?: run { finish() }
                }
                4 -> {
                    CreditBienestarTrackerImpl(this@CreditPayrollActivity)
                        .trackCreditBienestarEvent(CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_14)
                    // se muestra el comprobante de la solicitud
                    request?.let { data ->
                        showTicket(data, folio)
                    } ?: run { finish() }
                }
            }
        // The dismiss is posted 500 ms later on a Handler bound to the calling thread's Looper, so
        // it runs after the fragment transaction started above.
        val builder = Handler()
        val r = Runnable {
            dialog.dismiss()
        }
        builder.postDelayed(r, 500)
            }
        })
    }

    /**
     * Shows a success card with an empty folio, replacing the current screen and adding a back
     * stack entry; the listener either continues the portability flow or opens the payroll
     * advance.
     */
    override fun showInfoDialog(title: String, subtitle: String, icon: Int, button: String, jsonAnimation: String, b: Boolean?, openAdvance: Boolean) {
        val fragmentSuccessCard = SuccessCardFragment.Factory.createWithFolio(title, subtitle, icon, button, jsonAnimation, "")

        // SHOW_IMAGE is written only when b is non-null; requireArguments throws if the factory
        // attached no bundle to the fragment.
        if(b != null)
            fragmentSuccessCard.requireArguments().putBoolean("SHOW_IMAGE", b)

        fragmentSuccessCard.setListener(object: SuccessCardFragment.ButtonListener{
            override fun onContinueClicked3() {
                // Without openAdvance, continuing tracks an event, marks portability ready and
                // asks the presenter for the final result; the edit screen then opens when
                // showCreditPayrollData arrives with the flag set.
                if(!openAdvance){
                    CreditPortabilityAnalytics(this@CreditPayrollActivity).
                    trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_7)
                    portabilityReady = true
                    if (portabilityReady) {
                        presenter.showFinalResult(true)
                    }
                } else
                    openPayrollAdvance()
            }

            // Exit ends the whole activity, not just the card.
            override fun onExitClicked() {
                finish()
            }
        })

        // The card goes on the back stack, so back from it falls to the default handling in
        // onBackPressed and pops it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragmentSuccessCard, SuccessCardFragment.Factory.logTag)
            .addToBackStack(SuccessCardFragment.Factory.logTag)
            .commit()
    }

    /**
     * Starts the payroll advance flow with a product id mapped from this one: idProduct 3 becomes
     * 2 and every other id becomes 1 (for example 4 gives 1). This activity then finishes so the
     * new flow replaces it.
     */
    private fun openPayrollAdvance() {
        val intent = Intent(this, PayrollAdvanceActivity::class.java)
        intent.putExtra("ID_PRODUCT", if (idProduct == 3) 2 else 1)
        intent.putExtra("ID_ADELANTO_PORTA", "0")
        startActivity(intent)
        finish()
    }

    /**
     * Stores the loan data from the presenter. The edit screen opens from here only in the
     * portability flow after the info card was confirmed; otherwise the values wait for
     * openEditCredit or onLoanDataReady to show them.
     */
    override fun showCreditPayrollData(
            minAmount: Int, maxAmount: Int,
            plazosArrayListFilterEdit: ArrayList<Plazos>,
            idSolicitud: String,
            isTopUp: String,
            saldoLiquidarTopUp: String,
            montoADepositar: String) {
        amountMin = minAmount
        amountMax = maxAmount
        // plazos is cleared before the new terms are added, so only the latest terms are passed
        // to the edit screen.
        plazos.clear()
        plazos.addAll(plazosArrayListFilterEdit)
        this.idSolicitud = idSolicitud
        this.isTopUp = isTopUp
        this.saldoLiquidarTopUp = saldoLiquidarTopUp
        this.montoADepositar = montoADepositar
        // Example: isPorta true while the user has not yet pressed continue on the info card; the
        // data is stored and nothing is shown.
        if (isPorta && portabilityReady) {
            hideLoading3()
        }
    }

    /**
     * 0 dismisses the current loading dialog and 1 replaces it with a new one; dismissing first
     * stops two dialogs stacking up. Any other value is ignored.
     */
    override fun setLoading(`is`: Int) {
        when (`is`) {
            0 -> {
                loadingDialog?.dismiss()
            }
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Keeps the first whitespace-separated word, lowercased and then capitalized: "JOHN DOE" gives
     * "John". An empty name leaves nameUser as it was, and a name with a leading space yields an
     * empty first word.
     */
    override fun showMessage(name: String) {

        if (name.isNotEmpty()) {
            nameUser = WordUtils.capitalize(name.split(Regex("\\s"))[0].lowercase(Locale.getDefault()))
        }
    }

    /**
     * Same storage as showCreditPayrollData plus the user name, but it always opens the edit
     * screen afterwards; the name is not checked for emptiness, so an empty name makes nameUser
     * empty.
     */
    override fun onLoanDataReady(minAmount: Int, maxAmount: Int, objectsFilterEdit: ArrayList<Plazos>, idSolicitud: String, name: String, isTopUp: String, saldoLiquidarTopUp: String, montoADepositar: String) {
        amountMin = minAmount
        amountMax = maxAmount
        // plazos is cleared here too, so data delivered again does not duplicate the terms.
        plazos.clear()
        plazos.addAll(objectsFilterEdit)
        this.idSolicitud = idSolicitud
        this.isTopUp = isTopUp
        this.saldoLiquidarTopUp = saldoLiquidarTopUp
        this.montoADepositar = montoADepositar
        // Same first-word rule as showMessage, so "JOHN DOE" becomes "John".
        nameUser = WordUtils.capitalize(name.split(Regex("\\s"))[0].lowercase(Locale.getDefault()))
        // The edit screen opens here without the portability check used in showCreditPayrollData.
        hideLoading3()
    }

    /**
     * Opens the edit screen as step 1 of 2 with every stored field as arguments. It is called from
     * the data callbacks and from openEditCredit, and each call pushes a new instance onto the
     * back stack.
     */
    override fun hideLoading3() {
        val frag = EditCreditPayrollFragment()
        val arg = Bundle()
        arg.putString("TITLE_TOOLBAR", "Solicitud Crédito")
        arg.putInt("COLOR_TB", R.color.sds_color_primary)
        arg.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
        arg.putInt("COLOR_SB", R.color.sds_color_primary_statusbar1)
        arg.putInt("TOTAL_STEP_PB", 2)
        arg.putInt("NUM_STEP_PB", 1)
        arg.putInt("AMOUNT_MIN", amountMin)
        arg.putInt("AMOUNT_MAX", amountMax)
        arg.putString("IS_TOP_UP", isTopUp)
        arg.putString("MONTO_DEPOSITAR", montoADepositar)
        arg.putString("SALDO_LIQUIDAR", saldoLiquidarTopUp)
        arg.putString("ID_SOLICITUD", idSolicitud)
        arg.putString("NAME_USER", nameUser)
        arg.putParcelableArrayList("LIST_PLAZOS_FILTER_EDIT", plazos)
        arg.putInt("ID_PRODUCT", idProduct)
        frag.arguments = arg

        showFragment(frag, EditCreditPayrollFragment.TAG, true)
    }

    /**
     * Reopens the edit screen from the stored fields, so it shows whatever the last data callback
     * delivered.
     */
    override fun openEditCredit() {
        hideLoading3()
    }

    /**
     * Starts authentication before the request is sent. Any dialog already present under the same
     * tag is dismissed first so only one is shown. The parameters are not read here.
     */
    override fun onContinue(isTopup:Boolean, isTextHtml: Boolean?) {
        val authenticator: AuthenticateDialogFragment
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
        if (fragment is AuthenticateDialogFragment) {
            fragment.dismiss()
        }
        authenticator = AuthenticateDialogFragment()
        // This path tags the dialog with the simple class name, while onResumeConfirmed uses the
        // canonical name.
        authenticator.fragmentTag = CreditPayrollActivity::class.java.simpleName
        authenticator.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticator.setDialogInterface(object : AuthenticateCallback {

            override fun onAuthResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                // A null status is ignored and leaves the dialog open.
                if (status == null) {
                    return
                }
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticator.dismiss()
                        // Uses the session's default account and falls back to the allowed credit
                        // account; if both numbers are null nothing is sent, and the dialog has
                        // already been dismissed.
                        val number = AccountRepository(SessionDataRepositoryImpl()).getDefaultAccount().accountNumber
                        if (number != null) {
                            performCreditRequest(number, result)
                        } else {
                            val account = CreditPayrollRepository(null, SessionDataRepositoryImpl()).fetchAllowedAccount().accountNumber
                            if (account != null) {
                                performCreditRequest(account, result)
                            }
                        }
                    }
                    // A failed or cancelled authentication only closes the dialog; the user stays
                    // on the current screen.
                    AuthenticateDialogFragment.Status.FAIL -> {
                        authenticator.dismiss()
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        authenticator.dismiss()
                    }
                    else -> { }
                }
            }
            override fun onDismissed() { }
        })
        authenticator.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * Sends the request through a new presenter. The amount and term come from the first resume
     * item, advisor fields fall back to fixed defaults when empty, the request type depends on
     * isPorta, and the account and auth token are encrypted with EncryptWS.encryptSafeUrl. It
     * needs a non-null auth result and non-null first-item fields, or the !! throws.
     */
    private fun performCreditRequest(cuenta: String, authResult: AuthResult?) {
        val presenter = CreditPayrollPresenter(this, this)
        presenter.submitRequest(this, this, idSolicitud, resumeItems[0].topeMaximoPago!!.toInt(),
            resumeItems[0].plazoPeriodicidad!!.toInt(), if (advisorNumber.isEmpty()) "117" else advisorNumber, if (advisorName.isEmpty()) "Empleado Genérico" else advisorName,
            0, if (isPorta) "4" else "10", EncryptWS.encryptSafeUrl(cuenta), EncryptWS.encryptSafeUrl(authResult!!.token), idProduct, 0)
    }

    /**
     * Asks for confirmation before leaving: accept finishes the activity, cancel only closes the
     * alert.
     */
    override fun onClose() {
        Utils.showAlertDialog(this, "Finanzas Ejemplo", "¿Estás seguro que quieres cancelar esta solicitud?", "ACEPTAR", { _, _ ->
            finish()
        }, "CANCELAR", { dialog, _ ->
            dialog.dismiss()
        }, null)
    }

    override fun finishFlow() {
        finish()
    }

    /**
     * Keeps the advisor id and name; managerBranch is not stored.
     */
    override fun onAdviserData(ideAdviser: String, managerBranch: String, nameAdviser: String) {
        advisorNumber = ideAdviser
        advisorName = nameAdviser
    }

    /**
     * Stores the chosen term and amount and tracks them. It subscribes to the login stream to show
     * a waiting card greeting the user by name, or a generic message when the emitted value is
     * null, and then asks the presenter for a simulation and the user id. plazo must be numeric,
     * because toInt throws otherwise.
     */
    override fun onPortabilityData(plazo: String, monto: String) {
        this.plazo = plazo
        this.monto = monto
        val plazoText = plazo + " " + PayFrequency.getPluralPeriodName(plazo.toInt())?.lowercase(Locale.getDefault())
        CreditPortabilityAnalytics(this).trackCreditPortabilityEvent(
            CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_6, "", plazo, monto)
        // Each emission of the login stream shows a new info card; the subscription is not kept in
        // any field.
        LogInGatewayImpl().observeLogIn().subscribe {
            var strName = ""
            val message = if (null != it) {
                strName = Util.formatFirstLetterCap(it.nombre)
                "$strName, estamos generando la mejor oferta para ti"
            } else {
                "Estamos generando la mejor oferta para ti"
            }
            showInfoDialog(message, "", R.drawable.ic_acerca_de_ti_exito, "CONTINUAR", "reloj.json")
        }
        // Simulation results come back through showCreditPayrollData or onLoanDataReady, which
        // store the loan values used by later screens.
        presenter.simulateLoan("0", idProduct, "0")
        presenter.loadUserId()
    }

    /**
     * Every screen replaces the content of R.id.root_layout. With addbackstack the entry is named
     * by the tag, which is what lets onBackPressed pop back to ResumeCreditPayrollFragment.logTag;
     * screens shown from onCreate pass false, so back from them reaches the default handling.
     */
    private fun showFragment(fragment: Fragment, tag: String, addbackstack: Boolean) {
        if (addbackstack) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, fragment, tag)
                    .addToBackStack(tag)
                    .commit()
        } else supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, tag)
                .commit()
    }

    /**
     * The resume screen confirmed the credit: the advisor it reports overrides any earlier one,
     * and authentication starts as in onContinue. The request later reads resumeItems stored by
     * onResumeItemsReady, not objectResumen.
     */
    override fun onResumeConfirmed(objectResumen: ArrayList<ClsItemsResumeCreditPayroll>, idEmpleado: String, nombreEmpleado: String) {

        advisorNumber = idEmpleado
        advisorName  = nombreEmpleado

        val authenticator: AuthenticateDialogFragment
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
        if (fragment is AuthenticateDialogFragment) {
            fragment.dismiss()
        }
        authenticator = AuthenticateDialogFragment()
        // Uses the canonical class name as the dialog's fragmentTag, unlike onContinue.
        authenticator.fragmentTag = CreditPayrollActivity::class.java.canonicalName
        authenticator.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticator.setDialogInterface(object : AuthenticateCallback {

            override fun onAuthResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                if (status == null) {
                    return
                }
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticator.dismiss()
                        // Same account choice as onContinue: the default account first, then the
                        // allowed account, and nothing is sent if both are null.
                        val number = AccountRepository(SessionDataRepositoryImpl()).getDefaultAccount().accountNumber
                        if (number != null) {
                            performCreditRequest(number, result)
                        } else {
                            val account = CreditPayrollRepository(null, SessionDataRepositoryImpl()).fetchAllowedAccount().accountNumber
                            if (account != null) {
                                performCreditRequest(account, result)
                            }
                        }
                    }
                    AuthenticateDialogFragment.Status.FAIL -> {
                        authenticator.dismiss()
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        authenticator.dismiss()
                    }
                    else -> { }
                }
            }

            override fun onDismissed() { }

        })
        authenticator.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * Stores the selected loan summary and opens the matching resume screen as step 2 of 2.
     * objectResumen must be non-empty and its period, amount, term and payment fields non-null.
     */
    override fun onResumeItemsReady(objectResumen: ArrayList<ClsItemsResumeCreditPayroll>) {
        resumeItems = objectResumen
        var title = resources.getString(R.string.pay_weekend)
        // The string resource must hold a format placeholder, which is filled with the singular
        // period name in lower case.
        title = title.format(PayFrequency.getSingularPeriodName(objectResumen[0].idPeriodicidad!!.toInt())!!.lowercase(Locale.getDefault()))

        when {
            // Products other than 1 and 4 (for example 2 or 3) get ResumeCreditPayrollFragment
            // with three rows; products 1 and 4 go to ResumeFragment below.
            idProduct != 1 && idProduct != 4 -> {
                val itemsResume = arrayOf(
                    ClsItemsResume()
                        .setTitleGroup("Datos del crédito")
                        .setImageResource(R.drawable.sds_icons_creditos_de_otros)
                        .setSubtitleOneConcept("Monto solicitado:")
                        .setSubtitleOneDescription(GenericMethodAmountFormat.formatUsdCurrency(objectResumen[0].topeMaximoPago!!.toDouble()))
                        .setTagFragment(ResumeCreditPayrollFragment.logTag),
                    ClsItemsResume()
                        .setSubtitleOneConcept("Plazo de pago:")
                        .setSubtitleOneDescription(objectResumen[0].plazoPeriodicidad + " pagos " + PayFrequency.getPluralPeriodName(
                            objectResumen[0].idPeriodicidad!!.toInt())!!.lowercase(Locale.getDefault())),
                    ClsItemsResume()
                        .setSubtitleOneConcept(title)
                        .setSubtitleOneDescription(GenericMethodAmountFormat.formatUsdCurrency(objectResumen[0].cuota!!.toDouble()))
                )

                // Copied into an ArrayList because putParcelableArrayList needs one.
                val items = ArrayList(itemsResume.filterNotNull())
                // The screen receives both the rows and the raw summary list, plus the advisor
                // fields, so it can report its confirmation back through onResumeConfirmed.
                val frag = ResumeCreditPayrollFragment()
                val arg = Bundle()
                arg.putString("TITLE_TOOLBAR", "Solicitud Crédito")
                arg.putInt("COLOR_TB", R.color.sds_color_primary)
                arg.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
                arg.putInt("COLOR_SB", R.color.sds_color_primary_statusbar1)
                arg.putInt("TOTAL_STEP_PB", 2)
                arg.putInt("NUM_STEP_PB", 2)
                arg.putBoolean("IS_UPDATE_PROSPECT", isUpdateProspect)
                arg.putString("ID_SOLICITUD", idSolicitud)
                arg.putInt("ID_PRODUCT", idProduct)
                arg.putParcelableArrayList("LIST_SELECTED", objectResumen)
                arg.putParcelableArrayList("LIST_RESUME", items)
                arg.putString("DESC_BTN_RESUME", "CONTINUAR")
                arg.putString("NUMBER_ADVISOR", advisorNumber)
                arg.putString("NAME_ADVISOR", advisorName)
                frag.arguments = arg

                val tag = ResumeCreditPayrollFragment.logTag
                showFragment(frag, tag, true)
            }
            else -> {
                // Rows for ResumeFragment use the extra-title fields, keep the logo only on the
                // first row and hide dividers.
                val itemsPortability =  arrayOf(
                    ClsItemsResume()
                    .setTitleGroup("Datos del crédito")
                    .setImageResource(R.drawable.sds_icons_creditos_de_otros)
                    .setVisibleDivider(false)
                    .setExtraTitle("Monto solicitado:")
                    .setExtraTitleItem(GenericMethodAmountFormat.formatUsdCurrency(objectResumen[0].topeMaximoPago!!.toDouble()))
                    .setTagFragment(ResumeFragment.TAG),

                    ClsItemsResume()
                    .setExtraTitle("Plazo de pago:")
                    .setLogoInvisible(true)
                    .setVisibleDivider(false)
                    .setExtraTitleItem(objectResumen[0].plazoPeriodicidad + " pagos " + PayFrequency.getPluralPeriodName(
                            objectResumen[0].idPeriodicidad!!.toInt())!!.lowercase(Locale.getDefault())),

                    ClsItemsResume()
                        .setExtraTitle(title)
                        .setLogoInvisible(true)
                        .setVisibleDivider(false)
                        .setExtraTitleItem(GenericMethodAmountFormat.formatUsdCurrency(objectResumen[0].cuota!!.toDouble())))

                val items = ArrayList(itemsPortability.filterNotNull())
                // The annual cost note reads cat from the same list just stored in resumeItems and
                // appends a percent sign.
                val strNotify = getString(R.string.cn_costo_anual,
                    resumeItems[0].cat + "%")

                // Top-ups add two rows, the pending debt and the amount to be deposited, after the
                // three base rows.
                if(isTopUp == "1") {
                    items.add(ClsItemsResume().setExtraTitle("Deuda pendiente").setLogoInvisible(true).setVisibleDivider(false)
                        .setExtraTitleItem(GenericMethodAmountFormat.formatUsdCurrency(objectResumen[0].deudaCreditoActual!!.toDouble())))

                    items.add(ClsItemsResume().setExtraTitle("Se depositan:").setLogoInvisible(true).setVisibleDivider(false)
                        .setExtraTitleItem(GenericMethodAmountFormat.formatUsdCurrency(objectResumen[0].montoDepositar!!.toDouble())))
                }

                // Flow option 7 and the legal and HTML flags configure ResumeFragment for this
                // credit flow.
                val frag = ResumeFragment.newInstance()
                val arg = Bundle()
                arg.putInt("OPTION_FLOW_ADVISER", 7)
                arg.putString("TITLE_TOOLBAR", "Solicitud Crédito")
                arg.putInt("COLOR_TB", R.color.sds_color_primary)
                arg.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
                arg.putInt("COLOR_SB", R.color.sds_color_primary_statusbar1)
                arg.putInt("TOTAL_STEP_PB", 2)
                arg.putInt("NUM_STEP_PB", 2)
                arg.putBoolean("HIDDEN_SUBTITLE", true)
                arg.putString("DESC_BTN_RESUME", "CONTINUAR")
                arg.putParcelableArrayList("LIST_RESUME", items)
                arg.putBoolean("SHOW_INFO_LEGAL_CA", true)
                arg.putBoolean("IS_TEXT_HTML", true)
                arg.putString("STR_SUBTITLE_NOTIFY", strNotify)
                // Inside this branch idProduct is 1 or 4, so 4 gives CREDITO_BIENESTAR and 1 falls
                // to the else case, CREDITO_NOMINA.
                val tag = when (idProduct) {
                    4 -> {
                        "CREDITO_BIENESTAR"
                    }
                    2 -> {
                        "CREDITO_PORTABILIDAD"
                    }
                    3 -> {
                        "CREDITO_GS"
                    }
                    else -> {
                        "CREDITO_NOMINA"
                    }
                }
                arg.putString("ID_TAG_FRAGMENT", tag)
                arg.putString("RESUME_FROM", tag)
                frag.arguments = arg
                // Registers the activity as the data listener so the resume screen can report its
                // data back here.
                frag.setDataListener(this)
                showFragment(frag, ResumeFragment.TAG, true)
            }
        }
    }

    // muestra el comprobante de la solicitud
    fun showTicket(rendirSolicitud: RendirSolicitudData, folio: String) {
        // Only products 1 and 3 track an event when the receipt opens.
        when(idProduct){
            1 -> {
                CreditPayrollTrackerImpl(this).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_18)
            }
            2 -> {}
            3 -> {
                CreditEmployeeTrackerImpl(this).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_15)
            }else ->{}
        }

        val bundle = Bundle()
        // Top-up receipts show the amount to be deposited; all others show the credit amount,
        // decrypted with EncryptWS.
        bundle.putString("TITLE",  if (isTopUp == "1")  "Monto depositado" else "Crédito depositado")
        bundle.putString("AMOUNT", EncryptWS.decryptSafeUrl((if (isTopUp == "1") rendirSolicitud.montoADepositarEnc else rendirSolicitud.montoCreditoEnc).toString()))
        // The current device time is formatted in the default locale, and periods are removed
        // because some locales abbreviate month names with a trailing dot; TextFormatter then
        // formats the result.
        bundle.putString("DATE", TextFormatter.formatDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.ic_cn_ticket_green)
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
        bundle.putParcelableArrayList("LIST_TICKET", buildTicketItems(rendirSolicitud, folio))
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)

        val fragment = TicketFragment()
        // Product 3 gets its own origin tag; every other product uses this class's simple name.
        val screen = when(idProduct){
            1 -> {
                CreditPayrollActivity::class.java.simpleName
            }
            2 -> {
                CreditPayrollActivity::class.java.simpleName
            }
            3 -> {
                "CREDITO_NOMINA_GS"
            }else ->{
                CreditPayrollActivity::class.java.simpleName
            }
        }
        fragment.setOrigin(screen)
        fragment.arguments = bundle
        // Pushed onto the back stack; back from the receipt goes through onTicketClosed.
        showFragment(fragment, TicketFragment.TAG, true)
    }

    // arma los elementos del comprobante
    private fun buildTicketItems(data: RendirSolicitudData, folio: String): ArrayList<ClsItemsResume> {
        // A top-up receipt has five rows, including the renewed credit amount; any other receipt
        // has four. Each value is decrypted with EncryptWS, the account is passed through
        // maskAccountLast4, and the decrypted period id must be numeric because toInt throws
        // otherwise.
        val itemsList = if (isTopUp == "1") {
            arrayOf(
                ClsItemsResume()
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem("Cuenta de depósito:")
                    .setSubtitleOneConcept(GenericMethodAmountFormat.maskAccountLast4(EncryptWS.decryptSafeUrl(data.cuentaEnc))),

                ClsItemsResume()
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem("Crédito renovado:")
                    .setSubtitleOneConcept(EncryptWS.decryptSafeUrl(data.montoCreditoEnc)),

                ClsItemsResume()
                    .setTitleItem("Plazo de pago:")
                    .setSubtitleTwoConcept(EncryptWS.decryptSafeUrl(data.plazoEnc) + " pagos "
                            + PayFrequency.getPluralPeriodName(EncryptWS.decryptSafeUrl(data.idPeriodicidadEnc).toInt()))
                    .setTagFragment(ResumeFragment.TAG),

                ClsItemsResume()
                    .setTitleItem("Pago " + PayFrequency.getSingularPeriodName(EncryptWS.decryptSafeUrl(data.idPeriodicidadEnc).toInt()))
                    .setSubtitleTwoConcept(EncryptWS.decryptSafeUrl(data.pagoNormal))
                    .setTagFragment(ResumeFragment.TAG),

                ClsItemsResume()
                    .setSubtitleTwoConcept("Folio $folio")
                    .setTagFragment(ResumeFragment.TAG)
            )
        } else {
            arrayOf(
                ClsItemsResume()
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem("Cuenta de depósito:")
                    .setSubtitleOneConcept(GenericMethodAmountFormat.maskAccountLast4(EncryptWS.decryptSafeUrl(data.cuentaEnc))),

                ClsItemsResume()
                    .setTitleItem("Plazo de pago:")
                    .setSubtitleTwoConcept(EncryptWS.decryptSafeUrl(data.plazoEnc) + " pagos "
                            + PayFrequency.getPluralPeriodName(EncryptWS.decryptSafeUrl(data.idPeriodicidadEnc).toInt()))
                    .setTagFragment(ResumeCreditPayrollFragment.logTag),

                ClsItemsResume()
                    .setTitleItem("Pago " + PayFrequency.getSingularPeriodName(EncryptWS.decryptSafeUrl(data.idPeriodicidadEnc).toInt()))
                    .setSubtitleTwoConcept(EncryptWS.decryptSafeUrl(data.pagoNormal))
                    .setTagFragment(ResumeCreditPayrollFragment.logTag),

                ClsItemsResume()
                    .setSubtitleTwoConcept("Folio $folio")
                    .setTagFragment(ResumeCreditPayrollFragment.logTag)
            )
        }

        // Returned as an ArrayList because the bundle needs one.
        return ArrayList(itemsList.filterNotNull())
    }

    /**
     * Portability flows finish without a result; all others set RESULT_OK first so the caller sees
     * a completed request.
     */
    override fun onTicketClosed() {
        if (isPorta) {
            finish()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Back does nothing on the amount and edit screens. On the resume screen it pops that entry
     * and everything above it only before submission. On the receipt it closes the flow. Any other
     * screen gets the default behaviour.
     */
    override fun onBackPressed() {
        val backActivity = when (val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is AmountCreditPayrollFragment -> false
            is EditCreditPayrollFragment -> false
            is ResumeCreditPayrollFragment -> {
                if (!submitted)
                    // Example: before submission, back on the resume screen returns to the edit
                    // screen below it; after showRefundRequest sets submitted, back there does
                    // nothing.
                    supportFragmentManager.popBackStack(ResumeCreditPayrollFragment.logTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                false
            }
            is TicketFragment -> {
                onTicketClosed()
                false
            }
            else -> true
        }

        if (backActivity) {
            super.onBackPressed()
        }
    }

    /**
     * This callback runs only for changes the activity declares it handles itself, so the theme is
     * reapplied here instead of through recreation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.applyTheme(this)
    }

    /**
     * Maps a product type to its product page; unknown types get the same page as 1.
     */
    private fun getProductUrl(type: Int): String {
        val webView = "https://cms.bank.example:8443/content/CMS/app20/android/fichaProducto/"

        var urlProduct = ""
        when (type) {
            1 -> {
                urlProduct = "${webView}Ficha_Nomina.html"
            }
            2 -> {
                urlProduct = "${webView}Ficha_CreditoNominaInmediato.html"
            }
            3 -> {
                urlProduct = "${webView}Ficha_CreditoGS.html"
            }
            4 -> {
                urlProduct = "${webView}Ficha_ProgramasSociales.html"
            }
            else -> {
                urlProduct = "${webView}Ficha_Nomina.html"
            }
        }
        // The color-mode query is appended only when the app's themeMode equals
        // ThemeHelper.getDarkMode(); for example, type 3 in dark mode returns the type 3 page
        // followed by "?colormode=1".
        val isDarkMode = if (BadApplication.themeMode != ThemeHelper.getDarkMode()) "" else "?colormode=1"
        return "$urlProduct$isDarkMode"
    }

    /**
     * Types 2 and any unknown value share the contract text of type 1.
     */
    private fun getContractText(type: Int): String {
        return when (type) {
            1 -> {
                getString(R.string.cn_contract_credito_nomina)
            }
            3 -> {
                getString(R.string.cn_contract_credito_empleado_gs)
            }
            4 -> {
                getString(R.string.cn_contract_credito_bienestar)
            }
            else -> {
                getString(R.string.cn_contract_credito_nomina)
            }
        }
    }

    /**
     * The theme is applied before setContentView so the layout inflates with it. The credit type
     * comes from the IS_BIG preference (default "0") and the product from ID_PRODUCT (default 1).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        Utils.setStatusBarColor(this, R.color.bluish_green_two, 0)

        val sharedPref: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        creditType = sharedPref?.getString("IS_BIG", "0")!!
        idProduct = intent.getIntExtra("ID_PRODUCT", 1)
        // When IS_PORTA is present, the origin account and both advisor extras are required,
        // because each !! throws on a missing value.
        if (intent.hasExtra("IS_PORTA")) {
            isPorta = intent.getBooleanExtra("IS_PORTA", false)
            originAccount = intent.getStringExtra("ORIGIN_ACCOUNT_SELECT")!!
            advisorNumber = intent.getStringExtra("NUMBER_ADVISOR")!!
            advisorName = intent.getStringExtra("NAME_ADVISOR")!!
            isOnlyBaz = intent.getBooleanExtra("IS_ONLY_BAZ", false)
        }
        val fragmentCreditPayroll = InformationCreditPayrollFragment()
        val fragmentCreditPortability = InformationCreditPortabilityFragment()
        // Shared arguments for the first screen, which always shows step 1 of 2; each branch below
        // adds its page and contract.
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", "Solicitud Crédito")
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
        bundle.putInt("TOTAL_STEP_PB", 2)
        bundle.putInt("NUM_STEP_PB", 1)
        bundle.putInt("ID_PRODUCT", idProduct)

        // Branches are checked top to bottom, so portability flags win over the stored credit
        // type: with isPorta true and isOnlyBaz false the portability info screen opens whatever
        // creditType holds.
        when {
            isPorta && isOnlyBaz -> {
                // This branch starts the simulation and user id requests and shows the info card
                // at once; continuing from the card then triggers the final result.
                presenter.simulateLoan("0", idProduct, "0")
                presenter.loadUserId()
                val name = "$nameUser, gracias por confiar en nosotros"
                val subtitle = getString(R.string.creditpayroll_verificate_information_subtitle)
                val icon = R.drawable.ic_acerca_de_ti_exito
                val btntext = "SOLICITAR"
                val animation = "reloj.json"

                showInfoDialog(name, subtitle, icon, btntext, animation, false)

            }
            // Portability from another account shows the portability information screen with the
            // product 2 page and the chosen origin account.
            isPorta && !isOnlyBaz -> {
                bundle.putString("URL", getProductUrl(2))
                bundle.putString("ORIGIN_ACCOUNT_SELECT", originAccount)
                fragmentCreditPortability.arguments = bundle
                showFragment(fragmentCreditPortability, InformationCreditPortabilityFragment.TAG, false)

            }
            // The initial screens are added without a back stack entry, so back from them leaves
            // the activity.
            creditType == InformationCreditPayrollView.CreditType.IS_CREDITPAYROLL.credit -> {
                bundle.putString("URL", getProductUrl(1))
                bundle.putBoolean("IS_INFO_WITH_CHECK", true)
                bundle.putString("URL_CONTRACT", getContractText(1))
                fragmentCreditPayroll.arguments = bundle
                showFragment(fragmentCreditPayroll, InformationCreditPayrollFragment.canonicalName, false)

            }
            // Updated prospects are switched to portability with product 2 and a frequency set on
            // PayFrequency before the portability screen opens.
            creditType == InformationCreditPayrollView.CreditType.IS_UPDATE_PROSPECT.credit -> {
                isPorta = true
                isUpdateProspect = true
                idProduct = 2
                PayFrequency.setFrequency(4)
                bundle.putString("URL", getProductUrl(2))
                bundle.putBoolean("UPDATE_PROSPECT", true)
                fragmentCreditPortability.arguments = bundle
                showFragment(fragmentCreditPortability, InformationCreditPortabilityFragment.TAG, false)
            }
            // This type hands off to PortabilityToBazActivity and finishes, so no screen is shown
            // here.
            creditType == InformationCreditPayrollView.CreditType.IS_ONLY_BAZ.credit -> {
                PayFrequency.setFirstPeriod(2)
                val intent = Intent(this, PortabilityToBazActivity::class.java)
                intent.putExtra("IS_ONLY_BAZ", true)
                startActivity(intent)
                finish()
            }
            creditType == InformationCreditPayrollView.CreditType.IS_CREDITPROSPECT.credit -> {
                bundle.putString("URL", getProductUrl(1))
                bundle.putBoolean("IS_INFO_WITH_CHECK", true)
                bundle.putString("URL_CONTRACT", getContractText(1))
                fragmentCreditPayroll.arguments = bundle
                showFragment(fragmentCreditPayroll, InformationCreditPayrollFragment.canonicalName, false)
            }
            // The two GS types open the same screen with the product 3 page and contract.
            creditType == InformationCreditPayrollView.CreditType.IS_GS.credit -> {
                bundle.putString("URL", getProductUrl(3))
                bundle.putString("URL_CONTRACT", getContractText(3))
                bundle.putBoolean("IS_INFO_WITH_CHECK", true)
                fragmentCreditPayroll.arguments = bundle
                showFragment(fragmentCreditPayroll, InformationCreditPayrollFragment.canonicalName, false)

            }
            creditType == InformationCreditPayrollView.CreditType.IS_GS_FILTERED.credit -> {
                bundle.putString("URL", getProductUrl(3))
                bundle.putString("URL_CONTRACT", getContractText(3))
                bundle.putBoolean("IS_INFO_WITH_CHECK", true)
                fragmentCreditPayroll.arguments = bundle
                showFragment(fragmentCreditPayroll, InformationCreditPayrollFragment.canonicalName, false)
            }
            // The welfare type uses the product 4 page and contract.
            creditType == InformationCreditPayrollView.CreditType.IS_BIENESTAR.credit -> {
                bundle.putString("URL", getProductUrl(4))
                bundle.putBoolean("IS_INFO_WITH_CHECK", true)
                bundle.putString("URL_CONTRACT", getContractText(4))
                fragmentCreditPayroll.arguments = bundle
                showFragment(fragmentCreditPayroll, InformationCreditPayrollFragment.canonicalName, false)
            }
            else -> {
                // cuando no exista un caso, q muestre el flujo inicial
                bundle.putString("URL", getProductUrl(1))
                bundle.putBoolean("IS_INFO_WITH_CHECK", true)
                bundle.putString("URL_CONTRACT", getContractText(1))
                fragmentCreditPayroll.arguments = bundle
                showFragment(fragmentCreditPayroll, InformationCreditPayrollFragment.canonicalName, false)
            }
        }
    }

    companion object
}
