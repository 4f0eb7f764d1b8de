package mx.com.dradatro.bancadigital.payments.presentation.fastpayment

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Quick payment of one of the customer's own credits, started from the credit's orders with the
 * payment already chosen: "OBJECT" is the chosen payment row (its extraValue is the amount),
 * "NUM_CARD" the credit, "ID_PRODUCTO" the product and "STATUS_CREDIT" the credit's status. The
 * steps are the origin account, the summary, authentication and the ticket; the payment goes
 * through [FastPaymentPresenter]. The flow ends with RESULT_OK once the ticket is closed.
 */
class PayCreditFastOwnActivity : TiActivity<FastPaymentPresenter, FastPaymentView>(), FastPaymentView,
    OriginAccountFragment.OriginAccountListener, ResumeFragment.ContinueListener,
    TicketFragment.TicketActionListener {

    private var loadingDialog: LoadingDialogFragment? = null
    private var payment: ClsItemsResume? = null
    private var originAccount: AccountProduct? = null
    private var accountsPending = false

    override fun providePresenter(): FastPaymentPresenter = FastPaymentPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar3, 0)
        payment = intent.getParcelableExtra("OBJECT")
        presenter.setAnalyticsLabel(intent.getStringExtra("TAG") ?: "")

        // After recreation the fragment manager restores the screens on its own.
        accountsPending = savedInstanceState == null
    }

    /** The presenter reports through its view, which is attached from onStart on. */
    override fun onStart() {
        super.onStart()
        if (accountsPending) {
            accountsPending = false
            presenter.loadAccounts(amount())
        }
    }

    /** The amount of the chosen payment row. */
    private fun amount(): Double = payment?.extraValue?.toDoubleOrNull() ?: 0.0

    private fun productName(): String =
        intent.getStringExtra("NAME_PRODUCT") ?: intent.getStringExtra("ACCOUNT_NAME") ?: ""

    private fun flowColors(bundle: Bundle, step: Int) {
        bundle.putString("TITLE_TOOLBAR", "Pagar mis créditos")
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
        bundle.putInt("TOTAL_STEP_PB", 2)
        bundle.putInt("NUM_STEP_PB", step)
    }

    // ------------------------------------------------------------------ FastPaymentView

    override fun setLoading(visibility: Int) {
        loadingDialog?.dismiss()
        loadingDialog = null
        if (visibility == 1) {
            loadingDialog = LoadingDialogFragment()
            loadingDialog!!.show(supportFragmentManager, null)
        }
    }

    override fun showError(msg: String?) {
        Utils.showAlertDialog(this, "", msg ?: "Por el momento esta opción no está disponible",
            getString(R.string.btn_accept), null)
    }

    /** The accounts whose balance covers the payment. */
    override fun showAccounts2(accounts: List<AccountProduct>?) {
        if (accounts.isNullOrEmpty()) {
            showError(getString(R.string.message_error_balance_insufficient))
            return
        }
        val bundle = Bundle().apply {
            flowColors(this, 1)
            putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta pagas?")
            putString("ACCOUNT_FROM", PayCreditFastOwnActivity::class.java.canonicalName)
            putString("ID_PRODUCTO", intent.getStringExtra("ID_PRODUCTO"))
            putBoolean("CONTAINS_FILTERED_ACCOUNT", true)
            putParcelableArrayList("LIST_FILTERED_ACCOUNT", ArrayList(accounts))
            putDouble("AMOUNT_REQUIRED", amount())
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, OriginAccountFragment().apply { arguments = bundle }, OriginAccountFragment.TAG)
            .commit()
    }

    override fun showSuccess(folio: String?) {
        val account = originAccount
        val ticketItems = arrayListOf(
            ClsItemsResume()
                .setTitleItem("Pago de mis créditos")
                .setSubtitleOneConcept(productName()),
            ClsItemsResume()
                .setTitleItem("Cuenta origen")
                .setSubtitleOneDescription(
                    (account?.description ?: "") + " " +
                        maskAccountNumber(AesBase64Cipher.decryptTrimmed(account?.accountNumber))
                )
                .setSubtitleTwoConcept("Folio ${folio ?: ""}")
        )
        val bundle = Bundle().apply {
            putString("TITLE", "Pago realizado")
            putString("AMOUNT", Utils.formatCurrency(amount()))
            putString("DATE", TextFormatter.formatTicketDate(
                SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
            putString("ID_OPERATION", folio)
            putString("TYPE_OPERATION", "CREDITOS")
            putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_creditos_de_otros)
            putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
            putParcelableArrayList("LIST_TICKET", ticketItems)
            putString("DESC_BTN", "LISTO")
            putBoolean("SHOW_LINEAR_REMINDER", false)
        }
        TicketFragment().apply {
            arguments = bundle
            setCallerName(PayCreditFastOwnActivity::class.java.canonicalName)
        }.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, it, TicketFragment.TAG)
                .addToBackStack(TicketFragment.TAG)
                .commit()
        }
    }

    /** The payment day step of the presenter's follow-up: the ticket needs nothing from it. */
    override fun showResult(day: Int, i: Int, showInfo: Boolean?) {
        setLoading(0)
    }

    // ------------------------------------------------------------------ origin, summary, payment

    override fun onAccountProductSelected(product: AccountProduct?) {
        originAccount = product ?: return
        val resumeItems = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta pagas")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem((product.description ?: "") + " " +
                    maskAccountNumber(AesBase64Cipher.decryptTrimmed(product.accountNumber)))
                .setTagFragment(OriginAccountFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("Qué crédito pagas")
                .setImageResource(R.drawable.sds_icons_creditos_de_otros)
                .setTitleItem(productName())
                .setSubtitleOneDescription(payment?.titleItem ?: ""),
            ClsItemsResume()
                .setTitleGroup("Cuánto quieres pagar")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleTwoDescription(Utils.formatCurrency(amount()) + "&")
        )
        val bundle = Bundle().apply {
            flowColors(this, 2)
            putString("DESC_BTN_RESUME", "PAGAR")
            putString("RESUME_FROM", PayCreditFastOwnActivity::class.java.canonicalName)
            putParcelableArrayList("LIST_RESUME", resumeItems)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, ResumeFragment.newInstance().apply { arguments = bundle }, ResumeFragment.TAG)
            .addToBackStack(ResumeFragment.TAG)
            .commit()
    }

    override fun onContinue(extraBoolean: Boolean, extraObject: Boolean?) {
        (supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment)?.dismiss()

        val authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog.setFragmentTag(PayCreditFastOwnActivity::class.java.canonicalName!!)
        authenticateDialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticateDialog.dismiss()
                        submitPayment(result?.token ?: "")
                    }
                    AuthenticateDialogFragment.Status.FAIL,
                    AuthenticateDialogFragment.Status.CANCEL -> authenticateDialog.dismiss()
                    else -> Unit
                }
            }
        })
        authenticateDialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * Pays the credit from the chosen account, signed with the token. The presenter takes the
     * product id where it decides the follow-up steps (payment day, automatic charge offer); it
     * hands its arguments on in CreditServiceImpl.payCredit's order (concept, product, amount,
     * account, client, signature).
     */
    private fun submitPayment(token: String) {
        val account = originAccount ?: return
        presenter.submitPayment(
            intent.getStringExtra("NUM_CARD") ?: "",
            intent.getStringExtra("ID_PRODUCTO") ?: "",
            String.format(Locale.US, "%.2f", amount()), account.accountNumber, token,
            intent.getIntExtra("TYPE_PAYMENT", 1), intent.getIntExtra("STATUS_CREDIT", 0), false
        )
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
            // Back on the ticket ends the flow: the payment is already made.
            if (this is TicketFragment) {
                onTicketClosed()
                return
            }
        }
        super.onBackPressed()
    }
}
