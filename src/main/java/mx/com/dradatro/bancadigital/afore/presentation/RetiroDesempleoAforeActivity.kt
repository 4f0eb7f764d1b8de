/*
 * Runs an unemployment withdrawal from a pension account as a series of fragments swapped into
 * R.id.root_layout. An AforeWithdrawPresenter does the remote work and calls back through the
 * AforeView methods. A normal start shows a product info web page, while a start flagged as coming
 * from a push or message asks the presenter for the balance instead. The diagnosis becomes
 * withdrawal options; the user then picks an option and a deposit account, reviews a summary and
 * passes hotword authentication, and the saved withdrawal ends on a ticket. Fields such as nss,
 * the chosen option, the account, reference and aforeKey are filled by one step and read by later
 * ones, so the steps must run in that order.
 */
package mx.com.dradatro.bancadigital.afore.presentation

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.afore3.AforeView
import ObmeVia.card.ProductCodeLists
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.retiroafore.AforeWithdrawPresenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker as RetiroAforeAnalytics
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker.RetiroAforeEvent
import mx.com.dradatro.bancadigital.afore.data.model.ItemParcialidad
import mx.com.dradatro.bancadigital.afore.data.model.OptionsLiberate
import mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico.ConsultaDiagnosticoAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.validarTramite.ValidarTramiteAforeResponse
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as the listener for every fragment it hosts and as the presenter's view, so each fragment
 * and presenter callback lands in one of the overrides below.
 */
class RetiroDesempleoAforeActivity : AppCompatActivity(),
    OriginAccountFragment.OriginAccountListener,
    RetiroStepFragment.Listener,
    ResumeFragment.ResumeListener,
    TicketFragment.TicketActionListener,
    AforeView,
    WebViewFragment.ActionListener
{

    // Starts as an empty AccountProduct and is replaced when the user picks an account; onContinue
    // and the save read its CLABE and number.
    private var mAccountOrigin = AccountProduct()
    // Read-only from outside; it is set from the intent extra or by showErrorMessage, and several
    // steps use it with !!, so it must be set before them.
    var nss: String? = null
        private set
    // Holds the option chosen in the amount step; the summary, save and ticket all use it with !!.
    private var opcionLiberar: OptionsLiberate? = null
    private lateinit var presenter: AforeWithdrawPresenter
    private val infoUrl = "https://servicios.bank.example/content/CMS/app20/android/fichaProducto/Ficha_RetiroPorDesempleo.html"
    private var title = ""
    private var holderName = ""
    private var productCode = ""
    private var reference = ""
    private lateinit var mLoadingDialog: LoadingDialogFragment
    // Filled from the validation response and sent with each diagnosis retry and the final
    // acknowledgement.
    private var tramiteId = ""
    // Counts delayed retries and is never reset, so the retry limit applies once per activity
    // instance.
    private var retryCount = 0
    // Bound to the main looper so retry callbacks run on the UI thread; onDestroy clears it.
    private val retryHandler = Handler(Looper.getMainLooper())
    private var diagnosticResponse: ConsultaDiagnosticoAforeResponse? = null

    // Saves the withdrawal once the user has passed the hotword authentication
    private class AuthenticateResultListener(
        private val fragment: AuthenticateDialogFragment,
        private val activity: RetiroDesempleoAforeActivity,
        private val bankCode: String) : AuthenticateCallback {
        /**
         * A null status does nothing. SUCCESS starts the save with the fields gathered by earlier
         * steps, and FAIL or CANCEL only close the dialog.
         */
        override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
            status?.let {
                when (it) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        // Despite its name, hideLoading creates and shows the loading dialog here,
                        // covering the save request.
                        activity.hideLoading()
                        // Uses nss and opcionLiberar with !!, so it throws if the amount step was
                        // skipped; the dialog fragment is passed along with the data.
                        activity.presenter.saveAforeData(
                            activity.productCode,
                            activity.nss!!,
                            bankCode,
                            activity.mAccountOrigin.accountNumber,
                            activity.mAccountOrigin.accountClabe,
                            1, activity.reference, activity.aforeKey,
                            activity.opcionLiberar!!.tipo, 0,
                            fragment)
                    }
                    AuthenticateDialogFragment.Status.FAIL -> fragment.dismiss()
                    AuthenticateDialogFragment.Status.CANCEL -> fragment.dismiss()
                    else -> {}
                }
            }
        }
        fun onAuthReset() {}
    }
    // Set from the diagnosis resolution number and sent with the save.
    private var aforeKey = ""

    override fun onDestroy() {
        // Drops any pending retry so it cannot call the presenter after the activity is gone.
        retryHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar5, 0)
        setContentView(R.layout.activity_main)
        presenter = AforeWithdrawPresenter(this, this)
        val isPushOrMessageAfore = intent.getBooleanExtra("isPushOrMessageAfore", false)
        // Only a true flag takes the balance path; a missing or false flag reads the NSS extra and
        // shows the info page.
        if (!intent.hasExtra("isPushOrMessageAfore") || !isPushOrMessageAfore) {
            nss = intent.getStringExtra("NSS")
            showProductInfo()
        } else {
            presenter.loadAforeBalance()
        }
    }

    override fun showProgress() {
        // Any presenter request for progress feeds into the retry cycle rather than showing a
        // spinner.
        retryVerification()
    }

    override fun hideProgress() {
        // Ends the flow with RESULT_OK; the ticket, the info dialog and the back press on the
        // ticket all finish this way.
        setResult(RESULT_OK)
        finish()
    }

    override fun hideLoading() {
        // Makes a new LoadingDialogFragment on each call and keeps only the latest, so showLoading
        // dismisses only the most recent one.
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog.show(supportFragmentManager, null)
    }

    override fun showLoading() {
        // Requires hideLoading to have run first, since mLoadingDialog is lateinit and reading it
        // earlier throws.
        mLoadingDialog.dismiss()
    }

    override fun onAction() {
        hideLoading()
        // Shows the loading dialog, then asks the presenter to validate the procedure; its answer
        // arrives in showValidation.
        presenter.validateProcedure(nss!!, "06", "01", "02")
    }

    // Sets up the same title and product code as showProductInfo, then requests the user name and
    // the diagnosis for this NSS with an empty procedure id.
    override fun showErrorMessage(nss: String) {
        this.nss = nss
        title = getString(R.string.afore_title_toolbar_retirement)
        productCode = "401"
        presenter.loadUserName()
        hideLoading()
        presenter.consultDiagnostic(nss, "", productCode, "01")
    }

    override fun showWarning(name: String) {
        // Stores the name shown in the first summary row.
        this.holderName = name
    }

    // Step 2 of 3: keeps the chosen option and opens account selection with the option's type and
    // amount in the header.
    override fun showAmountStep(op: OptionsLiberate) {
        this.opcionLiberar = op
        val data = Bundle()

        data.putBoolean("SHOW_HEADER_STEP", true)
        data.putBoolean("SHOW_HEADER_STEP_BACK", true)
        data.putString("HEADER_STEP_TITLE", "1. ¿Cuánto quieres retirar?")
        data.putBoolean("SHOW_HEADER_STEP_ISMONEY", true)
        data.putString("HEADER_STEP_SUBTITLE_ONE", getString(R.string.afore_retirement_type, op.tipo))
        data.putString("HEADER_STEP_TITLE_TWO", StringFormatter.formatUsdCurrency(op.amount.toDouble()))
        data.putBoolean("SHOW_HEADER_STEP_ISMONEY", true)
        data.putString("TITLE_TOOLBAR", title)
        data.putString("SUBTITLE_QUESTION", "2. ¿A qué cuenta depositas?")
        data.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar5)
        data.putInt("COLOR_TB", R.color.sds_color_secondary4)
        data.putInt("COLOR_PB", R.color.sds_color_secondary_progress5)
        data.putInt("TOTAL_STEP_PB", 3)
        data.putInt("NUM_STEP_PB", 2)
        data.putBoolean("ADD_BALANCE_ZERO", true)
        // Limits the offered accounts to the codeSetO qualifier list, and ADD_BALANCE_ZERO lets
        // zero-balance accounts appear.
        data.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetO)
        data.putString(
            "ACCOUNT_FROM",
            RetiroDesempleoAforeActivity::class.java.canonicalName
        )

        val fragmentGet = OriginAccountFragment.newInstance()
        fragmentGet.arguments = data
        replaceFragment(fragmentGet, OriginAccountFragment.TAG, OriginAccountFragment.TAG)
    }

    override fun onAccountProductSelected(mSelectAccountOrigin: AccountProduct?) {
        // Throws if the fragment reports a null account; the stored account is later read by
        // onContinue and the ticket.
        mAccountOrigin = mSelectAccountOrigin!!
        // Builds the three groups of the summary: holder data, the withdrawal amount and the
        // deposit account with its last four digits and balance.
        val listResume = ArrayList<ClsItemsResume>()
        listResume.add(
            ClsItemsResume()
                .setTitleGroup("Datos para el retiro")
                .setImageResource(R.drawable.sds_icons_texto)
                .setTitleItem(getString(R.string.str_name))
                .setSubtitleOneConcept(holderName)
                .setSubtitleTwoDescription(getString(R.string.afore_nss))
                .setSubtitleThreeConcept(nss!!)
        )

        listResume.add(
            ClsItemsResume()
                .setTitleGroup("Cuánto quieres retirar")
                .setImageResource(R.drawable.sds_icons_retirar_dinero)
                .setDescription(getString(R.string.afore_retirement_type_title, opcionLiberar!!.tipo))
                .setTitleItem(
                    AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(opcionLiberar!!.amount.toDouble())) + "&"
                )
                .setTagFragment(OriginAccountFragment.TAG)
        )

        listResume.add(
            ClsItemsResume()
                .setTitleGroup("A qué cuenta depositas")
                .setImageResource(R.drawable.sds_icons_card)
                .setDescription(mSelectAccountOrigin.description + " " + StringFormatter.maskAccountLast4(
                    AesBase64Cipher.decryptTrimmed(mSelectAccountOrigin.accountNumber)))
                .setTitleItem(
                    AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(mSelectAccountOrigin.balance.toDouble())) + "&"
                )
                .setTagFragment(ResumeFragment.TAG)
        )

        val data = Bundle()
        data.putString("TITLE_TOOLBAR", title)
        data.putString("DESC_BTN_RESUME", "Retirar")
        data.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar5)
        data.putInt("COLOR_TB", R.color.sds_color_secondary4)
        data.putInt("COLOR_PB", R.color.sds_color_secondary_progress5)
        data.putInt("TOTAL_STEP_PB", 3)
        // The summary is step 3 of 3, after amount (1) and account (2).
        data.putInt("NUM_STEP_PB", 3)
        data.putString("RESUME_FROM", RetiroDesempleoAforeActivity::class.java.canonicalName)
        data.putParcelableArrayList("LIST_RESUME", listResume)

        val fragmentGet = ResumeFragment.newInstance()
        fragmentGet.arguments = data
        replaceFragment(fragmentGet, ResumeFragment.TAG, ResumeFragment.TAG)
    }

    override fun onContinue(isTransactionHistory: Boolean, isValidationSuccess: Boolean?) {
        // Requires a CLABE of at least three characters; these characters are passed to the
        // listener as bankCode.
        val clabePrefix = mAccountOrigin.accountClabe.substring(0, 3)

        val existingFragment = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        // Closes any earlier authentication dialog so a repeated tap does not stack two of them.
        existingFragment?.dismiss()

        val dialogFragment = AuthenticateDialogFragment()
        dialogFragment.stage = AuthenticateDialogFragment.Stage.HOTWORD
        dialogFragment.fragmentTag = RetiroDesempleoAforeActivity::class.java.canonicalName!!

        dialogFragment.dialogInterface = AuthenticateResultListener(
            dialogFragment,
            this,
            clabePrefix
        )
        dialogFragment.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    override fun showDiagnosis(response: ConsultaDiagnosticoAforeResponse) {
        val parcialidadesModalidadesList = ArrayList<ItemParcialidad>()
        val liberateOptionsList = ArrayList<OptionsLiberate>()

        // Keeps an earlier reference when the response has no procedure folio.
        diagnosticResponse = response

        if(response.result?.folioTramite != null) {
            reference = response.result?.folioTramite ?: ""
        }

        // Throws if the result or its resolution number is null.
        aforeKey = response.result?.numeroResolucion!!

        // Option A is always offered and option B only when its flag is true; the flag is
        // unwrapped with !!. Both share one empty parcialidades list.
        liberateOptionsList.add(buildOption(parcialidadesModalidadesList, "${response.result?.montoModalidadDeRetiroA}", 1, "A"))
        if (response.result?.modalidadDeRetiroB!!) {
            liberateOptionsList.add(buildOption(parcialidadesModalidadesList, "${response.result?.montoModalidadDeRetiroB}", 2, "B"))
        }

        showAmountOptions(liberateOptionsList)
    }

    override fun showDialog(title: String, description: String) {
        // The dialog cannot be dismissed without pressing accept, which closes it and finishes the
        // flow with RESULT_OK.
        showSimpleDialog(
            title, description, getString(R.string.btn_accept), null,
            { dialog: DialogInterface?, which: Int -> dialog?.dismiss(); hideProgress() },
            cancelable = false
        )
    }

    override fun showValidation(response: ValidarTramiteAforeResponse) {
        // Throws if the response has no folio; the folio then starts the retry cycle.
        tramiteId = response.getFolioAfore()!!
        retryVerification()
    }

    // Builds the ticket: option and reference, masked deposit account with the folio, then status
    // and contact text, with the account alias used when it is not null.
    override fun showInfo(folio: String) {
        val listResume = ArrayList<ClsItemsResume>()
        listResume.add(
            ClsItemsResume()
                .setTitleItem("Retiro modalidad ${opcionLiberar!!.tipo}")
                .setSubtitleOneConcept("Retiro único de: $${opcionLiberar!!.amount}")
                .setSubtitleTwoDescription("Referencia: $reference")
        )
        listResume.add(
            ClsItemsResume()
                .setTitleItem("Cuenta que se depositará")
                .setSubtitleOneDescription((mAccountOrigin.alias ?: mAccountOrigin.description) + " " +
                        StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(mAccountOrigin.accountNumber)))
                .setSubtitleTwoConcept("Folio " + folio)
        )
        listResume.add(
            ClsItemsResume()
                .setTitleItem(getString(R.string.afore_retirement_status_resumen))
                .setSubtitleOneDescription(getString(R.string.afore_retirement_lada))
                .setSubtitleTwoDescription(getString(R.string.afore_retirement_phone_cdmx))
        )
        listResume.add(
            ClsItemsResume()
                .setSubtitleOneDescription(getString(R.string.afore_retirement_resource))
        )

        val dataTicket = Bundle()
        dataTicket.putString("TITLE", "Retiro por desempleo")
        dataTicket.putString("AMOUNT", StringFormatter.formatUsdCurrency(opcionLiberar!!.amount.toDouble()))
        @SuppressLint("SimpleDateFormat")
        val date = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")
        dataTicket.putString("DATE", TextFormatter.formatTicketDate(date))
        dataTicket.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_compartir_android)
        dataTicket.putParcelableArrayList("LIST_TICKET", listResume)
        dataTicket.putString("DESC_BTN", "LISTO")
        dataTicket.putBoolean("SHOW_LINEAR_REMINDER", false)

        // Reports the option index as the flow name, with its amount, to analytics.
        val tracker = RetiroAforeAnalytics(
            this,
            flowName = opcionLiberar!!.index.toString(),
            amount = opcionLiberar!!.amount
        )
        tracker.trackEvent(RetiroAforeEvent.ON_AFORE_TAG_14)
        val ticketFragmentGet = TicketFragment.newInstance()
        ticketFragmentGet.arguments = dataTicket
        ticketFragmentGet.setOrigin(RetiroDesempleoAforeActivity::class.java.canonicalName!!)
        // The ticket is pushed without a fragment tag, only a back-stack name.
        replaceFragment(ticketFragmentGet, null, TicketFragment.TAG)
    }

    override fun onTicketClosed() {
        hideProgress()
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // The ticket ends with RESULT_OK, while step 1 and the info page close without setting a
        // result; other screens pop back to the previous step.
        when (currentFragment) {
            is TicketFragment -> hideProgress()
            is RetiroStepFragment -> finish()
            is WebViewFragment -> finish()
            else -> super.onBackPressed()
        }
    }

    // Entry point of a normal start: sets the title and product code, requests the user name and
    // shows the info web page.
    private fun showProductInfo() {
        title = getString(R.string.afore_title_toolbar_retirement)
        productCode = "401"
        presenter.loadUserName()

        val data = Bundle()
        data.putString("url", infoUrl)
        data.putString("TITLE_TOOLBAR", title)
        data.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar5)
        data.putInt("ID_IMAGE", R.drawable.ic_back_light_icon)
        val fragmentGet = WebViewFragment.Companion.newInstance()
        fragmentGet.arguments = data
        replaceFragment(fragmentGet, WebViewFragment.className, WebViewFragment.className)
    }

    // Step 1 of 3: lists the withdrawal options built by showDiagnosis.
    private fun showAmountOptions(listOptions: ArrayList<OptionsLiberate>) {
        val data = Bundle()
        data.putString("TITLE_TOOLBAR", title)
        data.putString("HEADER_STEP_TITLE", "1. ¿Cuánto quieres retirar?")
        data.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar5)
        data.putInt("COLOR_TB", R.color.sds_color_secondary4)
        data.putInt("COLOR_PB", R.color.sds_color_secondary_progress5)
        data.putInt("TOTAL_STEP_PB", 3)
        data.putInt("NUM_STEP_PB", 1)
        data.putParcelableArrayList("opcionesRetiro", listOptions)
        data.putString("TAG_FROM", RetiroDesempleoAforeActivity::class.java.canonicalName)
        val fragmentGet = RetiroStepFragment.newInstance()
        fragmentGet.arguments = data
        replaceFragment(fragmentGet, RetiroStepFragment.Companion.tag, RetiroStepFragment.Companion.tag)
    }

    // Builds one option whose title includes the type letter, for example "A", and whose id is 1
    // for A or 2 for B.
    private fun buildOption(list: ArrayList<ItemParcialidad>, amount: String, id: Int, tipo: String): OptionsLiberate {
        return OptionsLiberate(
            getString(R.string.afore_retirement_type, tipo),
            "Retiro único estimado",
            amount, list, false, id, tipo
        )
    }

    // Every step is added to the back stack, so the default back press returns to the previous
    // step. The commit id is returned but unused here.
    private fun replaceFragment(fragment: Fragment, tag: String? = null, tagBS: String? = null): Int {
        return supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tagBS)
            .commit()
    }

    // Queries the diagnosis again up to two times; after that tells the user the request is still being processed
    private fun retryVerification() {
        // With retryCount at 0 or 1, a retry is posted; each time the count reaches 2 or more, the
        // alert is shown instead.
        if (retryCount < 2) {
            val handler = retryHandler
            // Waits 2000 ms, increments the count, then queries the diagnosis with the stored
            // procedure id. For example, from 0 the count goes to 1 and then 2 across two
            // callbacks, after which a third call shows the alert.
            handler.postDelayed({
                retryCount++
                presenter.consultDiagnostic(nss!!, tramiteId, "401", "01")
            }, 2000)
        } else  {
            // Dismisses the loading dialog before the alert replaces it.
            showLoading()

            val tracker = RetiroAforeAnalytics(this)
            tracker.trackEvent(RetiroAforeEvent.ON_AFORE_TAG_7)

            Utils.showAlertDialog(this,
                getString(R.string.afore_retirement_work),
                getString(R.string.afore_retirement_push),
                "Aceptar",
                { dialogInterface, _ ->
                    hideLoading()
                    // Shows a new loading dialog, then sends the acknowledgement with the
                    // procedure id and the alert's dialog interface.
                    presenter.acknowledgeInfoPush(tramiteId, "401", nss!!, dialogInterface)
                }, "", null, null)
        }
    }

}
