package mx.com.dradatro.bancadigital.purchase.presentation

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.callback.ScreenGuard
import ObmeVia.card.ProductCodeLists
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.recharge3.ServicesTA
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.OperatorAirtimeData
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.AirTimeCompanyFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.AirTimeNewPhoneFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.AmountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ContactsFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.purchase.presentation.presenter.AirTimePresenter
import mx.com.dradatro.bancadigital.purchase.presentation.view.PurchaseViewListener
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Air time recharge: origin account, the phone (a frequent, a contact or a new number), the
 * operator, the amount or package, the summary, authentication and the ticket. The recharge goes
 * through [AirTimePresenter].
 *
 * Started with NAME_ACCOUNT, NUM_ACCOUNT and AMOUNT (the account's balance) the origin account is
 * taken from the intent and the flow opens on the phone list.
 */
class AirTimeActivity : androidx.appcompat.app.AppCompatActivity(),
    OriginAccountFragment.OriginAccountListener, ContactsFragment.ContactSelectionListener,
    AirTimeNewPhoneFragment.DestinationListener, AirTimeCompanyFragment.OnCompanySelectedListener,
    AmountFragment.AmountListener, ResumeFragment.ContinueListener, ResumeFragment.OnAdviserInfoListener,
    TicketFragment.TicketActionListener, PurchaseViewListener {

    /** The account the recharge is charged to; the amount screen may change it. */
    var originAccount: AccountProduct? = null
        private set
    private var destination: ClsItemsDestination? = null
    private var companies: ArrayList<OperatorAirtimeData> = ArrayList()
    private var operator: OperatorAirtimeData? = null
    private var amountItem: ClsItemsAdapter? = null
    private var servicesTA: ServicesTA? = null

    private var presenter: AirTimePresenter? = null
    private var loadingDialog: LoadingDialogFragment? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar3, 0)
        presenter = AirTimePresenter(this, this)

        if (savedInstanceState == null) {
            if (intent.hasExtra("NAME_ACCOUNT")) {
                val account = AccountProduct()
                account.accountNumber = intent.getStringExtra("NUM_ACCOUNT")
                account.balance = intent.getDoubleExtra("AMOUNT", 0.0).toString()
                account.alias = intent.getStringExtra("NAME_ACCOUNT")
                account.description = intent.getStringExtra("NAME_ACCOUNT")
                onAccountProductSelected(account)
            } else {
                val bundle = Bundle().apply {
                    putString("TITLE_TOOLBAR", TITLE)
                    putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta recargas?")
                    putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
                    putInt("COLOR_TB", R.color.sds_color_secondary2)
                    putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
                    putInt("TOTAL_STEP_PB", 4)
                    putInt("NUM_STEP_PB", 1)
                    putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
                }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, OriginAccountFragment.newInstance().apply { arguments = bundle }, OriginAccountFragment.TAG)
                    .commit()
            }
        }
    }

    /** The amount screen lets the user switch to an account that covers the amount. */
    fun updateOriginAccount(account: AccountProduct?) {
        originAccount = account
    }

    // ------------------------------------------------------------------ steps

    override fun onAccountProductSelected(product: AccountProduct?) {
        originAccount = product ?: return
        val bundle = Bundle().apply { putParcelable("ORIGIN_ACCOUNT_SELECT", product) }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, ContactsFragment.newInstance().apply { arguments = bundle }, ContactsFragment.tag)
            .addToBackStack(ContactsFragment.tag)
            .commit()
    }

    /**
     * A frequent (id "operator,true") already knows its operator, so the amount is asked for next;
     * a contact needs the operator first; no destination means a new number is typed.
     */
    override fun onAccountSelected(destination: ClsItemsDestination?, companies: ArrayList<OperatorAirtimeData>, enabled: Boolean?) {
        this.companies = companies
        if (destination == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, AirTimeNewPhoneFragment.newInstance(), AirTimeNewPhoneFragment::class.java.canonicalName)
                .addToBackStack(AirTimeNewPhoneFragment::class.java.canonicalName)
                .commit()
            return
        }
        this.destination = destination
        val frequentOperator = destination.id?.takeIf { it.endsWith(",true") }?.substringBefore(",")
        val knownOperator = companies.firstOrNull { it.operatorId.toString() == frequentOperator }
        if (knownOperator != null) showAmount(knownOperator) else showCompanies(destination)
    }

    /** Cards are not recharged with air time; this flow only takes phone numbers. */
    override fun onCardSelected(cardNumber: String) = Unit

    override fun onDestinationSelected(destination: ClsItemsDestination) {
        this.destination = destination
        showCompanies(destination)
    }

    private fun showCompanies(destination: ClsItemsDestination) {
        val tag = AirTimeCompanyFragment.getFragmentTag()
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, AirTimeCompanyFragment.newInstance(destination, companies), tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun onCompanySelected(itemSelect: ClsItemsAdapter) {
        companies.firstOrNull { it.operatorId.toString() == itemSelect.idItem }?.let { showAmount(it) }
    }

    private fun showAmount(operator: OperatorAirtimeData) {
        this.operator = operator
        val account = originAccount ?: return
        val contact = destination ?: return
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, AmountFragment.newInstance(account, contact, operator), AmountFragment.getTag())
            .addToBackStack(AmountFragment.getTag())
            .commit()
    }

    override fun onAmountSelected(adapter: ClsItemsAdapter?, service: ServicesTA, responseFrequency: ResponseFrequency?) {
        amountItem = adapter ?: return
        servicesTA = service
        val account = originAccount ?: return
        val resume = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta recargas")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem((account.description ?: "") + " " +
                    maskAccountNumber(AesBase64Cipher.decryptTrimmed(account.accountNumber)))
                .setTagFragment(OriginAccountFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("A qué número recargas")
                .setTitleItem(destination?.title ?: "")
                .setSubtitleOneDescription((destination?.subtitleOne ?: "") + " " + (operator?.operatorName ?: ""))
                .setTagFragment(ContactsFragment.tag),
            ClsItemsResume()
                .setTitleGroup("Cuánto recargas")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleTwoDescription(adapter.label ?: "")
                .setTagFragment(AmountFragment.getTag())
        )
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", TITLE)
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("NUM_STEP_PB", 4)
            putString("DESC_BTN_RESUME", "RECARGAR")
            putString("RESUME_FROM", AirTimeActivity::class.java.canonicalName)
            putParcelableArrayList("LIST_RESUME", resume)
            // a recharge that does not repeat itself may leave a reminder, on the frequencies the amount step loaded
            if (!service.domiciliation) {
                putBoolean("NEED_REMINDER_AIRTIME", true)
                putString("TITLE_SWITCH", getString(R.string.lbl_recharge_reminder))
                putParcelable("LIST_FREQUENCY", responseFrequency)
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, ResumeFragment.newInstance().apply { arguments = bundle }, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }

    override fun onContinue(extraBoolean: Boolean, extraObject: Boolean?) {
        (supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment)?.dismiss()
        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setFragmentTag(AirTimeActivity::class.java.canonicalName!!)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog.dismiss()
                        recharge(result?.token ?: "")
                    }
                    AuthenticateDialogFragment.Status.FAIL,
                    AuthenticateDialogFragment.Status.CANCEL -> dialog.dismiss()
                    else -> Unit
                }
            }
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /** The summary with the reminder answers here: the reminder (empty when off) goes with the recharge. */
    override fun onAdviserInfo(someBoolean: Boolean, result: ServicesTA) {
        servicesTA = result
        onContinue(someBoolean)
    }

    /**
     * The amount item carries the amount as its key and "sku,top-up type,top-up code[,add-ons]"
     * as its detail. A frequent keeps its id ("id,phone" in adds) and is not saved again; a new
     * number or a contact is saved when its adds says "true".
     */
    private fun recharge(token: String) {
        val account = originAccount ?: return
        val contact = destination ?: return
        val carrier = operator ?: return
        val amount = amountItem ?: return
        val detail = (amount.detail ?: "").split(",")
        val isFrequent = contact.id?.endsWith(",true") == true
        val frequentId = if (isFrequent) contact.adds?.substringBefore(",") ?: "" else ""
        val phone = (contact.subtitleOne ?: contact.id ?: "").filter { it.isDigit() }
        val packageCode = detail.getOrNull(2)?.takeIf { it.isNotEmpty() } ?: " "
        AirTimeTrackerImpl(this).trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_18)
        presenter?.rechargeAirtime(
            account.accountNumber, amount.idItem, carrier.operatorId, "", false, frequentId,
            phone, token, detail.getOrNull(0) ?: "", detail.getOrNull(1) ?: "", packageCode,
            !isFrequent && contact.adds == "true", contact.title ?: "", carrier.operatorName,
            servicesTA, false, null
        )
    }

    // ------------------------------------------------------------------ PurchaseViewListener

    override fun onCode(code: Int) {
        when (code) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    /** The recharge went through: the ticket shows its folio. */
    override fun showMessage(message: String) {
        val account = originAccount
        val ticket = arrayListOf(
            ClsItemsResume()
                .setTitleItem("Recarga de tiempo aire")
                .setSubtitleOneConcept("${destination?.title ?: ""}\n${destination?.subtitleOne ?: ""}\n${operator?.operatorName ?: ""}"),
            ClsItemsResume()
                .setTitleItem("Cuenta origen")
                .setSubtitleOneDescription((account?.description ?: "") + " " +
                    maskAccountNumber(AesBase64Cipher.decryptTrimmed(account?.accountNumber)))
                .setSubtitleTwoConcept("Folio $message")
        )
        val bundle = Bundle().apply {
            putString("TITLE", "Recarga realizada")
            putString("AMOUNT", Utils.formatCurrency(amountItem?.idItem?.toDoubleOrNull() ?: 0.0))
            putString("DATE", TextFormatter.formatTicketDate(
                SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
            putString("ID_OPERATION", message)
            putString("TYPE_OPERATION", "TIEMPO_AIRE")
            putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_enviar_recibir)
            putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
            putParcelableArrayList("LIST_TICKET", ticket)
            putString("DESC_BTN", "LISTO")
            putBoolean("SHOW_LINEAR_REMINDER", false)
        }
        TicketFragment().apply {
            arguments = bundle
            setCallerName(AirTimeActivity::class.java.canonicalName)
        }.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, it, TicketFragment.TAG)
                .addToBackStack(TicketFragment.TAG)
                .commit()
        }
    }

    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onBackPressed() {
        with(supportFragmentManager.findFragmentById(R.id.root_layout)) {
            if (this is ScreenGuard && isAllowed()) {
                dismiss()
                return
            }
            if (this is TicketFragment) {
                onTicketClosed()
                return
            }
        }
        super.onBackPressed()
    }

    private companion object {
        const val TITLE = "Recargar tiempo aire"
    }
}
