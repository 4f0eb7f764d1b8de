package mx.com.dradatro.bancadigital.sendmoney.sendphone

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.card.ProductCodeLists
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter4.SendPhonePresenter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.Destino
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.BanksFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.CellPhoneContactsFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.SendConceptFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.SendPhoneAmountFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.NewPhoneFromContactsFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.SendPhoneView2
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Sending money to a cell phone. The steps follow one another in [R.id.root_layout]: the origin
 * account (skipped when the caller passes one as NAME_ACCOUNT or ORIGIN_ACCOUNT_SELECT), the
 * contact, the bank that receives the phone, the amount and the concept. After the concept the
 * user authenticates and [SendPhonePresenter.submitSendPhone] sends the transfer; the presenter
 * answers through [SendPhoneView2].
 *
 * The flags in the companion describe how the flow was entered (deep link, shortcut, frequent
 * contact, contacts) and are read by the step fragments.
 */
class SendPhoneActivity : TiActivity<SendPhonePresenter, SendPhoneView2>(), SendPhoneView2,
    OriginAccountFragment.OriginAccountListener,
    CellPhoneContactsFragment.OnDestinationSelectedListener,
    BanksFragment.BankSelectionListener,
    NewPhoneFromContactsFragment.ContactSelectionListener,
    NewPhoneFromContactsFragment.BankSelectionListener,
    SendPhoneAmountFragment.AmountListener,
    SendConceptFragment.ConceptListener {

    private var originAccount: AccountProduct? = null
    private var destination: ClsItemsDestination? = null
    private var bankCatalog: ArrayList<CatalogoBancos> = ArrayList()
    private var selectedBank: CatalogoBancos? = null
    private var amount: Double = 0.0
    private var loadingDialog: LoadingDialogFragment? = null

    override fun providePresenter(): SendPhonePresenter = SendPhonePresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("CLOSE", false)) {
            finish()
            return
        }
        setContentView(R.layout.activity_send_phone)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)
        // A push or link that opened this screen leaves its data as "jsonDeepLink".
        if (intent.hasExtra("jsonDeepLink")) setDeepLinkFlow(true)
        if (savedInstanceState != null) return
        originAccount = readOriginAccount(intent)
        val readyDestination = intent.getParcelableExtra<ClsItemsDestination>(EXTRA_DESTINATION)
        when {
            originAccount == null -> showOriginAccounts()
            // A destination chosen on the send-money screen goes straight to its bank or amount.
            readyDestination != null -> onDestinationConfirmed(
                readyDestination,
                intent.getParcelableArrayListExtra<CatalogoBancos>(EXTRA_BANKS)?.let { ArrayList<CatalogoBancos?>(it) },
                intent.getStringExtra(EXTRA_BANK_CODE)
            )
            else -> showContacts()
        }
    }

    /** A second start with CLOSE closes the flow that is already open. */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("CLOSE", false) == true) finish()
    }

    private fun readOriginAccount(source: Intent): AccountProduct? =
        (source.getParcelableExtra<AccountProduct>("NAME_ACCOUNT")
            ?: source.getParcelableExtra(EXTRA_ORIGIN))

    /** Keeps the account chosen again in the amount step for the rest of the flow. */
    fun setOriginAccount(account: AccountProduct?) {
        originAccount = account
    }

    fun getOriginAccount(): AccountProduct? = originAccount

    private fun showOriginAccounts() {
        val fragment = OriginAccountFragment.newInstance()
        fragment.arguments = Bundle().apply {
            putString("TITLE_TOOLBAR", getString(R.string.menu_send_phone))
            putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta envías?")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            putInt("COLOR_TB", R.color.sds_color_secondary1)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
            putInt("TOTAL_STEP_PB", 6)
            putInt("NUM_STEP_PB", 1)
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, OriginAccountFragment.TAG)
            .commit()
    }

    private fun showContacts() {
        val fragment = CellPhoneContactsFragment.newInstance()
        fragment.arguments = Bundle().apply {
            putParcelable("ORIGIN_ACCOUNT_SELECT", originAccount)
        }
        showStep(fragment, CellPhoneContactsFragment.getFragmentTag(), addToBackStack = supportFragmentManager.fragments.isNotEmpty())
    }

    private fun showStep(fragment: Fragment, tag: String?, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    override fun onAccountProductSelected(product: AccountProduct?) {
        if (product == null) return
        originAccount = product
        showContacts()
    }

    /**
     * A destination without a contact asks for the phone number; a destination whose bank is
     * already known ([idTypeContact] is the bank code) goes to the amount, any other to the list
     * of banks.
     */
    override fun onDestinationConfirmed(
        itemDestinationService: ClsItemsDestination?,
        destinationBanks: ArrayList<CatalogoBancos?>?,
        idTypeContact: String?
    ) {
        bankCatalog = ArrayList(destinationBanks.orEmpty().filterNotNull())
        if (itemDestinationService == null) {
            val fragment = NewPhoneFromContactsFragment.newInstance()
            fragment.arguments = Bundle().apply {
                putParcelableArrayList("BANKS", bankCatalog)
                putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
                putInt("COLOR_TB", R.color.sds_color_secondary1)
            }
            showStep(fragment, NewPhoneFromContactsFragment::class.java.canonicalName)
            return
        }
        destination = itemDestinationService
        val knownBank = bankCatalog.firstOrNull { !idTypeContact.isNullOrEmpty() && it.bankCode == idTypeContact }
        if (knownBank != null) {
            showAmount(knownBank, itemDestinationService)
        } else {
            showStep(
                BanksFragment.newInstanceWithContact(itemDestinationService, bankCatalog),
                BanksFragment.getClassTag()
            )
        }
    }

    override fun onBankDestinationChosen(bank: CatalogoBancos, destination: ClsItemsDestination) =
        showAmount(bank, destination)

    override fun onBankAccountSelected(bank: CatalogoBancos, destination: ClsItemsDestination) =
        showAmount(bank, destination)

    /** A phone typed or picked from the phone's contacts, before its bank is known. */
    override fun onDestinationSelected(destination: ClsItemsDestination?, banks: ArrayList<CatalogoBancos>?) {
        if (destination == null) return
        if (!banks.isNullOrEmpty()) bankCatalog = banks
        this.destination = destination
        showStep(
            BanksFragment.newInstanceWithContact(destination, bankCatalog),
            BanksFragment.getClassTag()
        )
    }

    override fun onDefaultBankSelected(bank: CatalogoBancos, destination: ClsItemsDestination) =
        showAmount(bank, destination)

    override fun onBankSelected(bank: CatalogoBancos) {
        selectedBank = bank
    }

    private fun showAmount(bank: CatalogoBancos, destination: ClsItemsDestination) {
        val account = originAccount ?: return showOriginAccounts()
        selectedBank = bank
        this.destination = destination
        showStep(
            SendPhoneAmountFragment.newInstance(account, destination, bank),
            SendPhoneAmountFragment.getFragmentTag()
        )
    }

    override fun onAmountConfirmed(amount: Double, accumulated: String, bankCode: String) {
        this.amount = amount
        val bank = bankCatalog.firstOrNull { it.bankCode == bankCode } ?: selectedBank ?: return
        selectedBank = bank
        showStep(
            SendConceptFragment.newInstance(amount, bank, destination!!, originAccount!!),
            SendConceptFragment.className
        )
    }

    /** The transfer is sent once the user has authenticated. */
    override fun onConceptSelected(concept: String, reference: String) {
        val dialog = AuthenticateDialogFragment()
        dialog.setFingerprintEnabled(true)
        dialog.setOtpEnabled(false)
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateResult(
                status: AuthenticateDialogFragment.Status?,
                result: AuthResult?
            ) {
                dialog.dismissFromParent()
                if (status == AuthenticateDialogFragment.Status.SUCCESS && result != null) {
                    submit(result, concept, reference)
                }
            }
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    private fun submit(authResult: AuthResult, concept: String, reference: String) {
        val contact = destination ?: return
        val bank = selectedBank ?: return
        val destino = Destino()
            .withNombre(contact.title)
            .withTarjeta(contact.subtitleOne?.replace("[^\\d]".toRegex(), ""))
            .withIdBanco(bank.bankCode)
            .withBanco(bank.shortName)
            .withTipo("TEL")
        val operationDate = SimpleDateFormat("dd/MM/yyyy", Locale("es", "MX")).format(Date())
        presenter.submitSendPhone(
            authResult,
            String.format(Locale.US, "%.2f", amount),
            amount,
            reference,
            originAccount!!.accountNumber,
            destino,
            operationDate,
            concept,
            contact.title,
            !isFrequentFlow(),
            if (bank.bankCode == BAZ_BANK_CODE) "0" else "1",
            isShortcutEnabled()
        )
    }

    override fun showTitle(text: String?) {
        title = text
    }

    override fun showMessage(message: String?) {
        Utils.showAlertDialog(this, "", message.orEmpty(), getString(android.R.string.ok), null)
    }

    /** 1 shows the loading dialog while a request runs, any other value hides it. */
    override fun showMessageRes(res: Int) {
        if (res == 1) {
            if (loadingDialog == null) loadingDialog = LoadingDialogFragment.show(supportFragmentManager)
        } else {
            hideLoading()
        }
    }

    override fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /** "Editar Operación" after a failure goes back to the amount step. */
    override fun showEmptyState() {
        supportFragmentManager.popBackStack(SendPhoneAmountFragment.getFragmentTag(), 0)
    }

    /**
     * Called by the presenter when the transfer went through, with its folio and tracking key;
     * accepting the receipt closes the flow with RESULT_OK.
     */
    override fun showError(message: String?, retry: String?) {
        Utils.showAlertDialog(
            supportFragmentManager, true, "Envío realizado",
            if (retry.isNullOrEmpty()) "" else "Clave de rastreo: $retry",
            message, true, "ACEPTAR", false, "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        )
    }

    companion object {
        private const val BAZ_BANK_CODE = "127"
        private const val EXTRA_ORIGIN = "ORIGIN_ACCOUNT_SELECT"
        private const val EXTRA_DESTINATION = "CONTACT_SELECT"
        private const val EXTRA_BANKS = "BANKS"
        private const val EXTRA_BANK_CODE = "BANK_CODE"

        /**
         * Opens the flow at the step after the contact: the bank list, or the amount when
         * [bankCode] names a bank of [banks].
         */
        @JvmStatic
        fun openWithDestination(
            context: Context,
            originAccount: AccountProduct,
            destination: ClsItemsDestination,
            banks: ArrayList<CatalogoBancos>,
            bankCode: String
        ) {
            context.startActivity(Intent(context, SendPhoneActivity::class.java).apply {
                putExtra(EXTRA_ORIGIN, originAccount as Parcelable)
                putExtra(EXTRA_DESTINATION, destination)
                putParcelableArrayListExtra(EXTRA_BANKS, banks)
                putExtra(EXTRA_BANK_CODE, bankCode)
            })
        }

        private var deepLinkFlow = false
        private var shortcutEnabled = false
        private var frequentFlow = false
        private var fromContacts = false

        @JvmStatic
        fun setDeepLinkFlow(value: Boolean) {
            deepLinkFlow = value
        }

        @JvmStatic
        fun isDeepLinkFlow(): Boolean = deepLinkFlow

        @JvmStatic
        fun setShortcutEnabled(value: Boolean) {
            shortcutEnabled = value
        }

        @JvmStatic
        fun isShortcutEnabled(): Boolean = shortcutEnabled

        @JvmStatic
        fun setFrequentFlow(value: Boolean) {
            frequentFlow = value
        }

        @JvmStatic
        fun isFrequentFlow(): Boolean = frequentFlow

        @JvmStatic
        fun setFromContacts(value: Boolean) {
            fromContacts = value
        }

        @JvmStatic
        fun isFromContacts(): Boolean = fromContacts
    }
}
