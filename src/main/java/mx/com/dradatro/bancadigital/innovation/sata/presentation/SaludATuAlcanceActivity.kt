/*
 * Runs a membership plan payment as steps inside a single fragment container. onCreate reads a
 * flow key and a payment payload from the intent, and the presenter parses the payload into a plan
 * and requests accounts. showAccounts then opens account selection for the plan's installment, and
 * picking an account builds a summary screen. Continuing opens hotword authentication, whose
 * success token drives presenter.paySataPayment. The answer arrives through showPaymentTicket or
 * showErrorMessage, and closing the ticket returns the membership folio and contract end date to
 * the caller. plan, amount and selectedAccount are shared state filled in that order and read by
 * later steps.
 */
package mx.com.dradatro.bancadigital.innovation.sata.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.grandcentrix.thirtyinch.TiActivity
import ObmeVia.card.ProductCodeLists
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.salud.SataPaymentPresenter
import ObmeVia.sata.SataPaymentInfo
import ObmeVia.views.SendMoneyView
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker
import mx.com.dradatro.bancadigital.innovation.sata.data.openLoginScreen
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.EasyPayReadQRActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as its own view and as the listener for the account, summary and ticket fragments, so those
 * fragments call back into this activity.
 */
class SaludATuAlcanceActivity : TiActivity<SataPaymentPresenter, SendMoneyView>(), SendMoneyView, OriginAccountFragment.OriginAccountListener,
    ResumeFragment.ContinueListener, TicketFragment.TicketActionListener {

    /**
     * Holds only the latest fragment from showLoading, so hideLoading dismisses that one; a second
     * showLoading before hideLoading leaves the earlier dialog with no reference.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Amount shown on every step and sent to tracking; showAccountSelection sets it from
     * installment, and it is 0.0 until then.
     */
    private var amount: Double = 0.0
    /**
     * Parsed plan; when it is null, loadPayload finishes the activity before any later step reads
     * it with !!.
     */
    private var plan: SataPaymentInfo? = null
    /**
     * Plan amount from getAmountValue, passed first to the account request and then to the account
     * step.
     */
    private var installment: Double = 0.0
    /**
     * Starts as an empty AccountProduct and is replaced in onAccountProductSelected; the summary,
     * the payment and the ticket all read it.
     */
    private var selectedAccount: AccountProduct = AccountProduct()
    /**
     * Gates onContinue; it starts true and this class never sets it to anything else, so
     * continuing always opens authentication.
     */
    private var termsAccepted: Boolean = true
    private var payload: String = ""
    /**
     * Together with contractEndDate, filled by showPaymentTicket and sent back by onTicketClosed;
     * both stay empty until a ticket has been shown.
     */
    private var membershipFolio = ""
    private var contractEndDate = ""
    /**
     * Flow key from the intent; compared with SataConfig.fromProductsKey for the exit dialog and
     * with SataConfig.origin when no account is available.
     */
    private var flow:String = ""

    /**
     * Hands the presenter this activity for both constructor arguments.
     */
    override fun providePresenter(): SataPaymentPresenter {
        return SataPaymentPresenter(this, this)
    }

    /**
     * An empty payload still goes to the parser; a null plan ends the activity, otherwise the
     * installment is taken from the plan and the account request starts.
     */
    private fun loadPayload(payload: String) {

        plan = presenter.parsePaymentInfo(payload)

        if (plan == null) {
            finish()
            return
        }

        // The null case returned above, so this unwrap cannot throw.
        installment = plan!!.getAmountValue()
        presenter.loadAvailableAccounts(installment)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(supportFragmentManager)
    }

    /**
     * Shows step one of two, account choice, with the given amount as both the required amount and
     * the header total.
     */
    private fun showAccountSelection(amount: Double) {
        // Must be set before the bundle is built, since the header and AMOUNT_REQUIRED read
        // this.amount.
        this.amount = amount

        val fmTmp = OriginAccountFragment()
        val bundle = Bundle()
        fmTmp.setBackClickListener(object :
            mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment.AdviserListener {
            override fun onClose() {
                // The exit action is chosen from flow at the moment the user closes. From
                // products, SALIR opens NavigationButtonActivity in a new task with the promotions
                // flag; otherwise it asks the presenter to load the profile. CONTINUAR only
                // dismisses.
                val msgConfirm = "¿Estás seguro que deseas salir?\nSe perderán los datos que hayas ingresado hasta el momento."
                Utils.showAlertDialog(
                    this@SaludATuAlcanceActivity,
                    "",
                    msgConfirm,
                    "CONTINUAR",
                    DismissDialogListener,
                    "SALIR",
                    if (flow == SataConfig.fromProductsKey)
                        object: DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                val intent = Intent(this@SaludATuAlcanceActivity, NavigationButtonActivity::class.java)
                                intent.putExtra("BACK_TO_FLAG", "show_promotions")
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                            }
                        }
                    else
                        object: DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                presenter.loadProfile()
                            }
                        },
                    null
                )
            }
        })
        // The fragment reads its texts, colors, step counts and account qualifiers from these
        // keys; the back-confirmation texts repeat the ones used in the listener above.
        bundle.putString("TITLE_TOOLBAR", getString(R.string.sata_payment_toolbar_title))
        bundle.putString("SUBTITLE_QUESTION", "2. ¿Desde qué cuenta pagarás?")
        bundle.putBoolean("BACK_TO_HOME_CONFIRM", true)
        bundle.putString(
            "BACK_TO_HOME_CONFIRM_MSG",
            "¿Estás seguro que deseas salir?\nSe perderán los datos que hayas ingresado hasta el momento."
        )
        bundle.putString("BACK_TO_HOME_CONFIRM_BTN_POSITIVE", "CONTINUAR")
        bundle.putString("BACK_TO_HOME_CONFIRM_BTN_NEGATIVE", "SALIR")
        bundle.putString("BACK_TO_FLAG", "show_promotions")
        bundle.putBoolean("SHOW_HEADER_STEP", true)
        bundle.putBoolean("SHOW_HEADER_STEP_BACK", false)
        bundle.putString("HEADER_STEP_TITLE", "1. ¿Cuánto vas a pagar?")
        bundle.putString(
            "HEADER_STEP_SUBTITLE_ONE", StringFormatter.formatUsdCurrency(this@SaludATuAlcanceActivity.amount) + "&"
        )
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary1)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        // Progress bar shows step 1 of 2; the summary sets step 2.
        bundle.putInt("TOTAL_STEP_PB", 2)
        bundle.putInt("NUM_STEP_PB", 1)
        bundle.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        bundle.putDouble("AMOUNT_REQUIRED", this@SaludATuAlcanceActivity.amount)

        fmTmp.arguments = bundle

        supportFragmentManager.beginTransaction().replace(R.id.root_layout, fmTmp, OriginAccountFragment.TAG)
            .addToBackStack(OriginAccountFragment.TAG).commit()

        SATATracker.trackSATAEvent(SataTracker(this), SATATracker.SATAEVENT.SCREEN_CHOOSE_ACCOUNT)
    }


    /**
     * A null account throws at the unwrap. The summary lists payee, amount, the masked account
     * with its decrypted balance, the expiration date and the membership details.
     */
    override fun onAccountProductSelected(accountProduct: AccountProduct?) {
        SATATracker.trackSATAEvent(SataTracker(this), SATATracker.SATAEVENT.PICK_ACCOUNT)
        selectedAccount = accountProduct!!

        // Default expiration: one year from today, minus one day
        val calculatedDate = Calendar.getInstance()
        calculatedDate.setTime(Date())
        calculatedDate.add(Calendar.YEAR, 1)
        calculatedDate.add(Calendar.DAY_OF_YEAR, -1)
        // Locale.US keeps the numeric date output fixed whatever the device locale. Example: run
        // on the 10th of a month, plus one year and minus one day gives the 9th of that month a
        // year later.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

        var finalDate: String? = dateFormat.format(calculatedDate.time)

        // A null or empty plan date keeps the computed default; any other value replaces it.
        if (!plan?.expirationDate.isNullOrEmpty()) {
            finalDate = plan?.expirationDate
        }

        val items = arrayOf(
            ClsItemsResume().setTitleGroup("A quién pagas")
                .setImageResource(R.drawable.ic_salud_wrapper)
                .setTitleItem(getString(R.string.sata_account_name)),
            ClsItemsResume().setTitleGroup("Cuánto vas a pagar")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setTitleItem(StringFormatter.formatUsdCurrency(amount) + "&"),
            ClsItemsResume().setTitleGroup("Desde qué cuenta pagarás")
                .setImageResource(R.drawable.sds_icons_card).setTitleItem(
                    selectedAccount.description + " " + StringFormatter.maskAccountLast4(
                        AesBase64Cipher
                            .decryptTrimmed(
                                selectedAccount.accountNumber
                            )
                    )
                ).setSubtitleOneDescription(
                    StringFormatter.formatUsdCurrency(
                        AesBase64Cipher.decryptTrimmed(selectedAccount.balance).toDouble()
                    ) + "&"
                ).setTagFragment(ResumeFragment.fragmentTag),
            ClsItemsResume().setTitleGroup("Fecha de Vencimiento").setImageResource(R.drawable.ic_calendar)
                .setTitleItem("${finalDate}&"),
            ClsItemsResume().setTitleGroup("Detalle de la membresía").setImageResource(R.drawable.ic_salud_wrapper)
                .setLabel("Membresía:").setSubtitleOneDescriptionAux(plan!!.issuer).setExtraValue("false"),
            ClsItemsResume().setLabel(getString(R.string.sata_resume_item_label_plazo))
                .setSubtitleOneDescription(plan!!.term)
                .setLogoInvisible(true).setExtraValue("false"),
            ClsItemsResume().setLabel("Pago mensual:")
                .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(amount) + "&")
                .setLogoInvisible(true).setExtraValue("false"),
            ClsItemsResume().setLabel("Costo anual:")
                .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(plan!!.getTotalValue()) + "&")
                .setLogoInvisible(true)
        )

        // The summary is step 2 of 2 with a PAGAR button; RESUME_FROM carries this class name and
        // LIST_RESUME carries the rows above.
        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", getString(R.string.sata_payment_toolbar_title))
        bundle.putString("DESC_BTN_RESUME", "PAGAR")
        bundle.putBoolean("IS_PAYMENT_PLANS", true)
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary1)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        bundle.putInt("TOTAL_STEP_PB", 2)
        bundle.putInt("NUM_STEP_PB", 2)
        bundle.putBoolean("NEED_NOTIFY", true)
        bundle.putBoolean("NEED_NOTIFY_SHOW_BTN_CLOSE", false)
        bundle.putString(
            "STR_TITLE_NOTIFY", getString(R.string.sata_resume_warning_automatic_charge_activate)
        )
        bundle.putString("RESUME_FROM", SaludATuAlcanceActivity::class.java.canonicalName)
        // The spread copies the array into the list passed as parcelables.
        bundle.putParcelableArrayList("LIST_RESUME", arrayListOf<ClsItemsResume>(*items))

        val fmTmp: androidx.fragment.app.Fragment = ResumeFragment.newInstance()
        fmTmp.arguments = bundle

        // Goes on the back stack under its tag, so back from the summary pops to the account step.
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, fmTmp, ResumeFragment.fragmentTag)
            .addToBackStack(ResumeFragment.fragmentTag).commit()
    }

    /**
     * A null list throws at the unwrap. With accounts, the account step opens for the installment.
     * With none, an error screen is shown, and its callback loads the profile when flow equals
     * SataConfig.origin, or finishes otherwise.
     */
    override fun showAccounts(availableAccounts: List<AccountProduct>?) {
        if (availableAccounts!!.isNotEmpty()) {
            showAccountSelection(installment)
        } else {
            SATATracker.trackSATAEvent(SataTracker(this), SATATracker.SATAEVENT.SCREEN_CHOOSE_ACCOUNT_NOT_AVAILABLE)
            val message = getString(R.string.sata_purchase_error_message_no_money)
            Utils.showServiceErrorFragment(
                supportFragmentManager,
                "Operación no realizada",
                message,
                "",
                true,
                "ACEPTAR",
                false,
                "",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        if (flow == SataConfig.origin) {
                            presenter.loadProfile()
                        } else {
                            finish()
                        }
                    }
                }
            )
        }

        // Runs on both branches, so the loading dialog closes whether or not accounts were found.
        hideLoading()
    }

    /**
     * Both parameters are ignored; only termsAccepted decides whether authentication opens.
     */
    override fun onContinue(tokenAuthRequired: Boolean, abc: Boolean?) {
        if (termsAccepted) {
            showAuthenticateDialog()
        }
    }

    /**
     * Any authentication dialog already under the same tag is dismissed first, so only one is
     * shown.
     */
    private fun showAuthenticateDialog() {
        val tmp = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        tmp?.dismissFromParent()

        val fmTmp = AuthenticateDialogFragment()
        val stage = AuthenticateDialogFragment.Stage.HOTWORD
        fmTmp.stage = stage
        fmTmp.fragmentTag = getString(R.string.sata_payment_toolbar_title)
        fmTmp.dialogInterface = object : AuthenticateCallback {
            // A null status does nothing. SUCCESS closes the dialog and pays with the token, the
            // plan and the chosen account, and token and plan must be non-null there. FAIL and
            // CANCEL only close it, and other statuses leave it open.
            override fun onResult(status: AuthenticateDialogFragment.Status?, token: AuthResult?) {
                status?.let {
                    when (it) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            fmTmp.dismissFromParent()
                            presenter.paySataPayment(
                                token = token!!.token, sataPaymentInfo = plan!!, originAccount = selectedAccount
                            )
                        }
                        AuthenticateDialogFragment.Status.FAIL -> {
                            fmTmp.dismissFromParent()
                        }

                        AuthenticateDialogFragment.Status.CANCEL -> {
                            fmTmp.dismissFromParent()
                        }
                        else -> {

                        }
                    }
                }
            }

            override fun onDismiss() {

            }

        }

        fmTmp.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }


    /**
     * Returns the folio and contract end date stored by showPaymentTicket, with
     * SataConfig.defaultRequestCode as the result code, then finishes.
     */
    override fun onTicketClosed() {
        SATATracker.trackSATAEvent(SataTracker(this), SATATracker.SATAEVENT.TICKET_BUTTON)
        val intent = Intent()
        intent.putExtra(SataConfig.folioKey, membershipFolio)
        intent.putExtra(SataConfig.expirationDateKey, contractEndDate)
        setResult(SataConfig.defaultRequestCode, intent)
        finish()
    }

    override fun showPaymentTicket(
        dataFolio: String,
        fechaOperacion: String,
        folioMembresia: String,
        fechaTerminoContratacion: String
    ) {

        // Stored before the ticket is shown so that onTicketClosed can return them later.
        membershipFolio = folioMembresia
        contractEndDate = fechaTerminoContratacion
        val list: ArrayList<ClsItemsResume?> = arrayListOf(
            ClsItemsResume().setTitleItem("Pago a cuenta de")
                .setSubtitleOneConcept(getString(R.string.sata_account_name)),
            ClsItemsResume().setTitleItem("Cuenta Origen")
                .setSubtitleOneDescription(
                    selectedAccount.description + " " + StringFormatter.maskAccountLast4(
                        AesBase64Cipher
                            .decryptTrimmed(
                                selectedAccount.accountNumber
                            )
                    )
                ).setSubtitleTwoConcept("Folio " + dataFolio)
        )

        val bundle = Bundle()
        bundle.putString("TITLE", "Pago realizado")
        bundle.putString("AMOUNT", StringFormatter.formatUsdCurrency(amount))
        // Device-locale timestamp with every period removed, so an abbreviated month written with
        // a trailing period reaches TextFormatter.formatDate without it.
        bundle.putString(
            "DATE",
            TextFormatter.formatDate(
                SimpleDateFormat(
                    "dd/MMM/yyyy, HH:mm:ss",
                    Locale.getDefault()
                )
                    .format(Date())
                    .replace(".", ""),
            )
        )
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_pagar_con_qr)
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
        // The cast lets the ClsItemsResume list go in as parcelables.
        bundle.putParcelableArrayList("LIST_TICKET", list as ArrayList<out Parcelable?>?)
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)

        val fmTmp = TicketFragment()
        fmTmp.arguments = bundle
        fmTmp.setOrigin(EasyPayReadQRActivity::class.java.canonicalName)

        // Added without a tag, so it cannot be found with findFragmentByTag; it goes on the back
        // stack under TicketFragment.TAG.
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, fmTmp).addToBackStack(TicketFragment.TAG)
            .commit()
        // monto uses Double.toString, so 350.0 is sent as "350.0"; plazo and emisor come from the
        // plan.
        val map = HashMap<String, String>()
        map["monto"] = amount.toString()
        map["plazo"] = plan!!.term
        map["emisor"] = plan!!.issuer
        SATATracker.trackSATAEvent(SataTracker(this), SATATracker.SATAEVENT.SCREEN_TICKET, extraData = map)
    }


    /**
     * An empty message falls back to the generic service error text. The error screen shows the
     * folio, and its onStart callback dismisses the dialog and tracks the button event. The screen
     * itself is tracked with the folio as step.
     */
    override fun showErrorMessage(message: String, folio: String, code: String?) {
        val text = if (message.isEmpty()) getString(R.string.general_error_service) else message

        Utils.showServiceErrorFragment(
            supportFragmentManager,
            "Operación no realizada",
            text,
            folio,
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    SATATracker.trackSATAEvent(SataTracker(this@SaludATuAlcanceActivity), SATATracker.SATAEVENT.ERROR_SCREEN_BUTTON)
                }
            }
        )
        SATATracker.trackSATAEvent(SataTracker(this), SATATracker.SATAEVENT.ERROR_SCREEN, step = folio)
    }

    /**
     * A retry does not repeat the payment; it opens the login screen.
     */
    override fun onRetry() {
        openLoginScreen(this)
    }

    // Back is only handled on the account and summary steps
    override fun onBackPressed() {
        // Found by container rather than by tag, so the untagged ticket fragment also lands here
        // and back is ignored on it. The account step closes the activity, and the summary pops
        // back to the account step.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (currentFragment is OriginAccountFragment) {
            finish()
        } else if (currentFragment is ResumeFragment) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the theme is in place when the layout is inflated.
        ScreenHelper.applyTheme(this)

        invokeIfNotNull { ILocationObject.fetchLocationAndUpdate() }

        setContentView(R.layout.activity_main)

        val intent: Intent? = getIntent()

        if (intent != null) {
            // flow is required, and a missing extra makes the !! throw. The payload is optional
            // and becomes empty, which then goes to the presenter's parser like any other value.
            flow = intent.getStringExtra(SataConfig.flowTriggerKey)!!
            payload = if (intent!!.hasExtra(SataConfig.paymentPayloadKey)) {
                intent!!.getStringExtra(SataConfig.paymentPayloadKey)!!
            } else {
                ""
            }

            loadPayload(payload)
        }
    }
}
