/*
 * Runs a step-by-step flow for charging money to phone contacts, swapping one fragment at a time
 * into R.id.root_layout. Contacts are picked, then an amount is entered, then the receiving
 * account comes back through the AccountSelectView callbacks, then a concept is entered and a
 * summary is shown, then authentication sends the request, and a ticket closes the flow. Each
 * step's callback stores its input in the shared fields and opens the next fragment, adding it to
 * the back stack. Later steps dereference amount and accountProduct with !!, so the steps must run
 * in this order.
 */
package mx.com.dradatro.bancadigital.recievecontacts

import ObmeVia.accounts.Account2
import ObmeVia.accountselect.AccountSelectView
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.callback.ScreenGuard
import ObmeVia.contactrequest.ChargeConceptFragment
import ObmeVia.contactrequest.CommissionFragment
import ObmeVia.contactrequest.ContactsRequestMoneyFragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.hiddenaccounts.HiddenAccountsPresenter
import ObmeVia.requestmoney.RequestMoneyContactsPresenter

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.recievecontacts.view.ContactsRequestMoneyDialogView
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

import org.joda.time.DateTime

class RecieveFromContactsActivity : AppCompatActivity(), ContactsRequestMoneyFragment.SelectionListener, CommissionFragment.OnAmountListener, AccountSelectView, ChargeConceptFragment.ConceptListener, ResumeFragment.ResumeListener, ContactsRequestMoneyDialogView, TicketFragment.TicketActionListener {

    /**
     * Set in onConceptEntered; passed as two of the arguments of sendMoneyRequest after
     * authentication succeeds.
     */
    private var concept: String? = null
    /**
     * Holds the Double's string form, e.g. 150.0 becomes "150.0"; every later step reads it with
     * !!, so onAmountEntered must run before them.
     */
    var amount: String? = null
        private set
    /**
     * At most one loading dialog is tracked; showErrorCode replaces or dismisses it.
     */
    private var progressDialog: LoadingDialogFragment? = null
    private var digitalAccount: AccountAllowed? = null
    /**
     * Copied from the digital account in showDigitalAccount; onConceptEntered, onContinue and
     * showMessage all dereference it with !!.
     */
    var accountProduct: AccountProduct? = null
        private set

    private var selectedContacts = ArrayList<ClsItemsDestination>()
    private var notFoundPhones = ArrayList<String>()
    /**
     * Kept as the same list instance: onContactsSelected clears and refills it, and its ids go in
     * the same order as the picked contacts.
     */
    val contactIds = ArrayList<String>()
    /**
     * contactsText is the multi-line list used in the summary and the ticket; stepBackText is the
     * one-line-per-contact form handed to CommissionFragment.
     */
    private var contactsText = StringBuilder("")
    private var stepBackText = StringBuilder("")

    override fun showAccounts(mostrarCuentasItemArrayList: ArrayList<Account2>) {
        super.showAccounts(mostrarCuentasItemArrayList)
    }

    /**
     * Last input step: builds the four summary rows (contacts, amount, receiving account, concept)
     * and shows ResumeFragment as step 4 of 4.
     */
    override fun onConceptEntered(conceptSelected: String) {
        concept = conceptSelected
        // The account row shows the alias when it is non-null and the description otherwise, each
        // followed by the masked last four digits of the decrypted account number; an empty
        // concept is shown as "Sin concepto".
        val resumes = arrayOf(
                ClsItemsResume()
                        .setTitleGroup("A quién le cobras")
                        .setImageResource(R.drawable.sds_icons_numero_celular)
                        .setTitleItem("" + contactsText.toString())
                        .setTagFragment("" + CommissionFragment.tag),
                ClsItemsResume()
                        .setTitleGroup("Cuánto quieres cobrar")
                        .setImageResource(R.drawable.sds_icons_enviar_recibir)
                        .setSubtitleTwoDescription("" + StringFormatter.formatUsdCurrency(amount!!.toDouble()) + "&")
                        .setTagFragment("" + ChargeConceptFragment.TAG),
                ClsItemsResume()
                        .setTitleGroup("Cuenta donde vas a recibir")
                        .setImageResource(R.drawable.sds_icons_card)
                        .setSubtitleOneConcept("" + if (accountProduct!!.alias != null) accountProduct!!.alias + " " + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountProduct!!.accountNumber)) else accountProduct!!.description + " " + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountProduct!!.accountNumber)))
                        .setSubtitleTwoDescription("" + AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(accountProduct!!.balance.toDouble())) + "&")
                        .setTagFragment(""),
                ClsItemsResume()
                        .setTitleGroup("Motivo del cobro")
                        .setImageResource(R.drawable.sds_icons_resumen)
                        .setSubtitleTwoConcept("Concepto:")
                        .setSubtitleTwoDescription("" + if (conceptSelected.isEmpty()) "Sin concepto" else conceptSelected)
                        .setTagFragment("" + ResumeFragment.fragmentTag),
        )
        // Copied into an ArrayList because putParcelableArrayList takes an ArrayList.
        val list = ArrayList<ClsItemsResume>(listOf(*resumes))

        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", "Cobrar a mis contactos")
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
        bundle.putInt("TOTAL_STEP_PB", 4)
        bundle.putInt("NUM_STEP_PB", 4)
        bundle.putString("DESC_BTN_RESUME", "COBRAR")
        bundle.putFloat("TEXT_SIZE", 14f)
        bundle.putParcelableArrayList("LIST_RESUME", list)

        // The invite notice is added only when the picker reported phones that are not found.
        if (notFoundPhones.size > 0) {
            bundle.putBoolean("NEED_NOTIFY", true)
            val message = StringBuilder("")

            // For three phones A, B, C the loop appends " A," and " B,", then at the last element
            // it drops the trailing comma and appends " y C", giving "Los celulares A, B y C no
            // cuentan…".
            if (notFoundPhones.size > 1) {
                message.append("Los celulares")
                notFoundPhones.forEach {
                    if (it == notFoundPhones.last()) {
                        // Removes the comma left by the element before the last one.
                        message.deleteCharAt(message.length - 1)
                        message.append(" y ${Utils.formatPhone(it)}")
                    } else {
                        message.append(" ${Utils.formatPhone(it)},")
                    }
                }
                message.append(" no cuentan con la App. Se les enviará un SMS invitandolos a que la descarguen.")
            } else {
                // With exactly one phone, the singular wording is used.
                message.append("El celular ${Utils.formatPhone(notFoundPhones.first())} no cuenta con la App. Se le enviará un SMS invitando a que la descargue.")
            }
            bundle.putString("STR_TITLE_NOTIFY", message.toString())
        }

        val fragment = ResumeFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, fragment, ResumeFragment.fragmentTag)
                .addToBackStack(ResumeFragment.fragmentTag)
                .commit()
    }

    /**
     * Stores the amount and starts HiddenAccountsPresenter, passing this activity as both
     * arguments; its results come back through the AccountSelectView methods below.
     */
    override fun onAmountEntered(enteredAmount: Double) {
        amount = "$enteredAmount"
        HiddenAccountsPresenter(this, this).start()
    }

    /**
     * Keeps the account, converts it into the AccountProduct used for display and sending, then
     * opens the concept screen with the formatted amount.
     */
    override fun showDigitalAccount(digitalAccount: AccountAllowed) {
        this.digitalAccount = digitalAccount
        accountProduct = AccountProduct().copyFrom(digitalAccount)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, ChargeConceptFragment.newInstance(StringFormatter.formatUsdCurrency(amount!!.toDouble())), ChargeConceptFragment.TAG)
                .addToBackStack(ChargeConceptFragment.TAG)
                .commit()

    }

    override fun showResult(descripcion: String, folio: String) {
        super.showResult(descripcion, folio)
    }

    /**
     * With no account to receive into, the activity finishes without setting a result.
     */
    override fun showEmptyState() {
        finish()
    }

    override fun hideProgress() {
        super.hideProgress()
    }


    override fun showProgress() {
        super.showProgress()
    }

    override fun showAccountNumber(numAccount: String) {
        super.showAccountNumber(numAccount)
    }

    override fun showAccountsError() {
        super.showAccountsError()
    }

    /**
     * Used as a loading toggle: code 0 dismisses the current dialog, code 1 shows a fresh one, and
     * any other code does nothing.
     */
    override fun showErrorCode(typeCode: Int) {
        when (typeCode) {
            0 -> {
                progressDialog?.dismiss()
            }
            1 -> {

                // Dismissed before it is replaced, so two loading dialogs never stack.
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                progressDialog = LoadingDialogFragment()
                progressDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Called when the summary's button is pressed; it asks for hotword authentication before the
     * request is sent.
     */
    override fun onContinue(needLogin: Boolean, fromLogin: Boolean?) {
        val fragmentManager = supportFragmentManager
        (fragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment)?.dismissFromParent()

        val authenticateDialogFragment = AuthenticateDialogFragment().also {
            it.fragmentTag = RecieveFromContactsActivity::class.java.canonicalName
            it.stage = AuthenticateDialogFragment.Stage.HOTWORD
            it.dialogInterface = object : AuthenticateCallback {
                override fun onAuthResult(
                    status: AuthenticateDialogFragment.Status?,
                    result: AuthResult?
                ) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            it.dismissFromParent()
                            // A new presenter is built for each successful authentication, with
                            // this activity as both arguments, so the result arrives through
                            // showMessage.
                            val presenter = RequestMoneyContactsPresenter(this@RecieveFromContactsActivity, this@RecieveFromContactsActivity)
                            // The amount string drops "$", "," and "+" and is reformatted to two
                            // decimals, e.g. "150.0" becomes "150.00". The card is encrypted in
                            // place of the account number when the account number is null or
                            // empty. The date is today's, as dd-MM-yyyy.
                            presenter.sendMoneyRequest(
                                    concept,
                                    contactIds,
                                    concept,
                                    result!!.token,
                                    ("%.2f").format((amount!!.replace(Regex("[$,+]"), "").replace("$", "")).toDouble()),
                                    AesBase64Cipher.encryptClean(
                                       if( accountProduct!!.accountNumber==null || accountProduct!!.accountNumber.isEmpty())  accountProduct!!.card else accountProduct!!.accountNumber
                                    ),
                                DateTime.now().toString("dd-MM-yyyy"))
                        }
                        // Failure and cancel only close the dialog, leaving the user on the
                        // summary screen to retry.
                        AuthenticateDialogFragment.Status.FAIL -> {
                            it.dismissFromParent()
                        }
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            it.dismissFromParent()
                        }
                        else -> {}
                    }
                }

                override fun onDismissed() {}
            }
        }
        authenticateDialogFragment.show(fragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * The only path that reports RESULT_OK to the caller.
     */
    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * A ScreenGuard fragment that allows it is dismissed instead of navigating. The ticket screen
     * ends the flow the same way its button does. Otherwise the default pops the back stack.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (fragment is ScreenGuard && fragment.isAllowed()) {
            fragment.dismiss()
            return
        }

        var performSuperBackPressed = true
        if (fragment is TicketFragment) {
            onTicketClosed()
            performSuperBackPressed = false
        }

        if (performSuperBackPressed) super.onBackPressed()
    }

    /**
     * Reapplies the theme after configuration changes such as switching to dark mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(
                activity = this,
                color = R.color.sds_color_secondary_statusbar3,
                0
        )
        // The contact picker is not added to the back stack, so pressing back on it finishes the
        // activity.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, ContactsRequestMoneyFragment(), ContactsRequestMoneyFragment.LOG_TAG)
                .commit()
    }

    /**
     * Rebuilds the contact texts and ids from the picker's selection, then opens the amount
     * screen.
     */
    override fun onContactsSelected(lstContacts: ArrayList<ClsItemsDestination>, lstNotFound: ArrayList<String>) {
        selectedContacts.clear()
        contactIds.clear()

        // The stored lists are replaced by the picker's own lists rather than copied.
        selectedContacts = lstContacts
        notFoundPhones = lstNotFound
        contactsText = StringBuilder("")
        stepBackText = StringBuilder("")

        // For contacts X/1, Y/2 and Z/3, contactsText becomes "X\n1,\nY\n2,\nZ\n3" and
        // stepBackText becomes "X - 1\nY - 2\nZ - 3"; each id is added with !!, so a contact
        // without an id throws.
        for (item in 0 until lstContacts.size) {
            if (item == 0) {
                if (lstContacts.size > 1) {
                    contactsText.append("${lstContacts[item].title}\n${lstContacts[item].subtitleOne},")
                    stepBackText.append("${lstContacts[item].title} - ${lstContacts[item].subtitleOne}")
                    contactIds.add(lstContacts[item].id!!)
                } else {
                    stepBackText.append("${lstContacts[item].title} - ${lstContacts[item].subtitleOne}")
                    contactsText.append("${lstContacts[item].title}\n${lstContacts[item].subtitleOne}")
                    contactIds.add(lstContacts[item].id!!)
                }
            } else {
                // Middle entries end with a comma in contactsText; the last entry, and a single
                // one, have none.
                if (item in 1 until (lstContacts.size - 1)) {
                    contactsText.append("\n${lstContacts[item].title}\n${lstContacts[item].subtitleOne},")
                    stepBackText.append("\n${lstContacts[item].title} - ${lstContacts[item].subtitleOne}")
                    contactIds.add(lstContacts[item].id!!)
                } else {
                    stepBackText.append("\n${lstContacts[item].title} - ${lstContacts[item].subtitleOne}")
                    contactsText.append("\n${lstContacts[item].title}\n${lstContacts[item].subtitleOne}")
                    contactIds.add(lstContacts[item].id!!)
                }
            }
        }

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, CommissionFragment.newInstance("$stepBackText"), CommissionFragment.tag)
                .addToBackStack(CommissionFragment.tag)
                .commit()
    }

    /**
     * Shows the final ticket with the folio returned by the request, the contacts and the
     * receiving account.
     */
    override fun showMessage(folio: String) {
        val list = ArrayList<ClsItemsResume>()
        list.add(
                ClsItemsResume()
                        .setTitleItem("Cobrar a mis contactos")
                        .setSubtitleOneConcept(contactsText.toString())
        )
        list.add(
                ClsItemsResume()
                        .setTitleItem("Cuenta que recibe")
                        .setSubtitleOneDescription(accountProduct!!.description.toString() +" "+ StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountProduct!!.accountNumber)))
                        .setSubtitleTwoConcept("Folio $folio")
        )

        val bundle = Bundle()
        bundle.putString("TITLE", "Solicitud realizada")
        bundle.putString("AMOUNT", StringFormatter.formatUsdCurrency(amount!!.toDouble()))
        // The current time is formatted with the default locale, and periods are stripped before
        // TextFormatter is applied.
        bundle.putString("DATE", TextFormatter.formatDateText("${SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date())}".replace(".", "")))
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.ic_service)
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
        bundle.putBoolean("HIDE_SHARE_BUTTON", true)
        bundle.putParcelableArrayList("LIST_TICKET", list)
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)

        val fragment = TicketFragment()
        fragment.arguments = bundle
        // Marks the ticket as coming from this activity by its canonical class name.
        fragment.setOrigin(RecieveFromContactsActivity::class.java.canonicalName)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, fragment, TicketFragment.TAG)
                .addToBackStack(TicketFragment.TAG)
                .commit()
    }
}
