package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.callback.ScreenGuard
import ObmeVia.card.ProductCodeLists
import ObmeVia.creditcardpayments.CreditCardPaymentsPresenter
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.Destino
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Payment of a credit card of another bank: the card number (with the commission its bank
 * charges), the card holder, the amount and the account it is paid from, the concept, the
 * summary, authentication and the ticket. The payment goes through [CreditCardPaymentsPresenter].
 */
class CreditCardsPaymentsActivity : androidx.appcompat.app.AppCompatActivity(), CreditCardsPaymentsView,
    NewCreditCardFragment.CommissionListener, NewCreditCardNextFragment.PaymentConfirmListener,
    CreditCardsAmountFragment.AmountListener, CreditCardPaymentsFragment.ConceptListener,
    OriginAccountFragment.OriginAccountListener,
    ResumeFragment.ContinueListener, TicketFragment.TicketActionListener {

    private var commission: ConsultaComisionResponse? = null
    private var destination: ClsItemsDestination? = null
    private var phone: String = ""
    private var selectedAccount: AccountProduct? = null
    private var amount: String = ""
    private var concept: String = ""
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

        if (savedInstanceState == null) {
            val bundle = Bundle().apply {
                putParcelableArrayList("listFrequents",
                    intent.getParcelableArrayListExtra<FrecuentesTDC>("listFrequents") ?: ArrayList())
                putParcelableArrayList("listOwn",
                    intent.getParcelableArrayListExtra<FrecuentesTDC>("listOwn") ?: ArrayList())
            }
            show(NewCreditCardFragment.newInstance().apply { arguments = bundle }, NEW_CARD_TAG, false)
        }
    }

    private fun show(fragment: androidx.fragment.app.Fragment, tag: String?, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    /** The amount screen lets the user switch to an account that covers the amount. */
    fun setSelectedAccount(account: AccountProduct?) {
        selectedAccount = account
    }

    // ------------------------------------------------------------------ steps

    /** The card's bank and its commission are known: the card holder is asked for. */
    override fun onCommissionConfirmed(comision: ConsultaComisionResponse?, cardNumber: String?) {
        commission = comision ?: return
        val bundle = Bundle().apply {
            putParcelable("infoComision", comision)
            putString("tarjeta", cardNumber)
        }
        show(NewCreditCardNextFragment.newInstance().apply { arguments = bundle }, NEXT_TAG)
    }

    override fun onConfirm(destination: ClsItemsDestination, phoneNumber: String, fingerprint: Boolean) {
        this.destination = destination
        this.phone = phoneNumber
        val bundle = Bundle().apply {
            putParcelable("destinationSelected", destination)
            putBoolean("ORIGIN_ACCOUNT", false)
        }
        show(CreditCardsAmountFragment.newInstance().apply { arguments = bundle }, CreditCardsAmountFragment.TAG)
    }

    override fun onAmountSelected(amount: String) {
        this.amount = amount.replace("$", "").replace(",", "").trim()
        if (selectedAccount == null) {
            // No account was picked on the amount screen: the accounts that cover it are offered.
            val bundle = Bundle().apply {
                putString("TITLE_TOOLBAR", "Pagar tarjetas de otros bancos")
                putString("SUBTITLE_QUESTION", "¿Desde qué cuenta pagas?")
                putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
                putInt("COLOR_TB", R.color.sds_color_secondary2)
                putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
                putInt("TOTAL_STEP_PB", 4)
                putInt("NUM_STEP_PB", 3)
                putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
                putDouble("AMOUNT_REQUIRED", this@CreditCardsPaymentsActivity.amount.toDoubleOrNull() ?: 0.0)
            }
            show(OriginAccountFragment.newInstance().apply { arguments = bundle }, OriginAccountFragment.TAG)
            return
        }
        showConcept()
    }

    override fun onAccountProductSelected(product: AccountProduct?) {
        selectedAccount = product ?: return
        showConcept()
    }

    private fun showConcept() {
        val bundle = Bundle().apply { putString("amount", this@CreditCardsPaymentsActivity.amount) }
        show(CreditCardPaymentsFragment().apply { arguments = bundle }, CONCEPT_TAG)
    }

    override fun onConceptConfirmed(concept: String) {
        this.concept = concept
        val card = destination ?: return
        val account = selectedAccount
        val resume = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta pagas")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem((account?.description ?: "") + " " +
                    maskAccountNumber(AesBase64Cipher.decryptTrimmed(account?.accountNumber)))
                .setTagFragment(CreditCardsAmountFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("Qué tarjeta pagas")
                .setTitleItem((card.subtitleOne ?: "") + " " + maskAccountNumber(card.subtitleTwo))
                .setSubtitleOneDescription(card.title ?: "")
                .setTagFragment(NEW_CARD_TAG),
            ClsItemsResume()
                .setTitleGroup("Cuánto pagas")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleTwoDescription(Utils.formatCurrency(amount.toDoubleOrNull() ?: 0.0) + "&")
                .setTagFragment(CONCEPT_TAG)
        )
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Pagar tarjetas de otros bancos")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("TOTAL_STEP_PB", 4)
            putInt("NUM_STEP_PB", 4)
            putString("DESC_BTN_RESUME", "PAGAR")
            putString("RESUME_FROM", CreditCardsPaymentsActivity::class.java.canonicalName)
            putParcelableArrayList("LIST_RESUME", resume)
        }
        show(ResumeFragment.newInstance().apply { arguments = bundle }, ResumeFragment.TAG)
    }

    override fun onContinue(extraBoolean: Boolean, extraObject: Boolean?) {
        (supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment)?.dismiss()
        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setFragmentTag(CreditCardsPaymentsActivity::class.java.canonicalName!!)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog.dismiss()
                        pay(result?.token ?: "")
                    }
                    AuthenticateDialogFragment.Status.FAIL,
                    AuthenticateDialogFragment.Status.CANCEL -> dialog.dismiss()
                    else -> Unit
                }
            }
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * The destination card is paid from the chosen account, signed with the token. The bank the
     * commission query found for the card is its destination.
     */
    private fun pay(token: String) {
        val card = destination ?: return
        val account = selectedAccount ?: return
        val cardNumber = (card.subtitleTwo ?: "").replace(" ", "")
        val destino = commission?.destino ?: Destino()
            .withBank(card.subtitleOne)
            .withBankId(card.subtitleThree)
            .withName(card.title)
        // The presenter hands these on in the order of the payment service: destination card,
        // amount, source account, description, operation date, digital signature.
        CreditCardPaymentsPresenter(this, this).payCreditCard(
            destino, AesBase64Cipher.encryptClean(cardNumber), amount, account.accountNumber ?: "",
            concept, SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date()), token,
            card.subtitleThree ?: "", card.subtitleOne ?: "", false, false
        )
    }

    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    // ------------------------------------------------------------------ CreditCardsPaymentsView

    override fun setDisplayView(displayView: CreditCardsPaymentsView.DisplayView) {
        loadingDialog?.dismiss()
        if (displayView == CreditCardsPaymentsView.DisplayView.LOADING_VIEW) {
            loadingDialog = LoadingDialogFragment()
            loadingDialog!!.show(supportFragmentManager, null)
        }
    }

    override fun showError(message: String) {
        Utils.showAlertDialog(this, "", message, getString(R.string.btn_accept), null)
    }

    override fun hideProgress() {
        setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW)
    }

    /** The payment went through: the ticket shows its folio. */
    override fun showSuccess(folio: String, isOol: Boolean) {
        val card = destination
        val account = selectedAccount
        val ticket = arrayListOf(
            ClsItemsResume()
                .setTitleItem("Pago de tarjeta de crédito")
                .setSubtitleOneConcept("${card?.title ?: ""}\n${card?.subtitleOne ?: ""} ${maskAccountNumber(card?.subtitleTwo)}"),
            ClsItemsResume()
                .setTitleItem("Cuenta origen")
                .setSubtitleOneDescription((account?.description ?: "") + " " +
                    maskAccountNumber(AesBase64Cipher.decryptTrimmed(account?.accountNumber)))
                .setSubtitleTwoConcept("Folio $folio")
        )
        val bundle = Bundle().apply {
            putString("TITLE", "Pago realizado")
            putString("AMOUNT", Utils.formatCurrency(amount.toDoubleOrNull() ?: 0.0))
            putString("DATE", TextFormatter.formatTicketDate(
                SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
            putString("ID_OPERATION", folio)
            putString("TYPE_OPERATION", "TARJETAS")
            putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_card)
            putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
            putParcelableArrayList("LIST_TICKET", ticket)
            putString("DESC_BTN", "LISTO")
            putBoolean("SHOW_LINEAR_REMINDER", false)
        }
        TicketFragment().apply {
            arguments = bundle
            setCallerName(CreditCardsPaymentsActivity::class.java.canonicalName)
        }.let { show(it, TicketFragment.TAG) }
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
        const val NEW_CARD_TAG = "NewCreditCardFragment"
        const val NEXT_TAG = "NewCreditCardNextFragment"
        const val CONCEPT_TAG = "CreditCardPaymentsFragment"
    }
}
