package mx.com.dradatro.bancadigital.movements.activity

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.legacy.CashProvisionView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.movements.fragment.AccountCashProvisionOrigenTAZFragment
import mx.com.dradatro.bancadigital.movements.fragment.CashProvisionFragment
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse
import mx.com.dradatro.bancadigital.movements.presenter.CashProvisionPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import java.util.ArrayList
import java.util.Locale

/**
 * Cash provision ("Disponer efectivo") from the credit card (TDC) or Azteca account (TAZ) the flow
 * was opened from ([EXTRA_ACCOUNT]) into one of the user's accounts. The screen shows that origin
 * with the accounts to choose from ([AccountCashProvisionOrigenTAZFragment]), then the amount and commission
 * ([CashProvisionFragment]); a confirmed provision is summed up, authenticated with the
 * authentication dialog (this class's name is the dialog's screen tag, for its analytics) and
 * executed through [CashProvisionPresenter.submitCashProvision].
 *
 * The execution sends the destination account, the origin's product code, card number and
 * contract (its account number); when the origin account does not carry one of them, nothing is
 * sent and the presenter's own error message is shown.
 */
class CashProvisionTDCTAZActivity : AppCompatActivity(), CashProvisionView,
    AccountCashProvisionOrigenTAZFragment.OnAccountSelectedListener,
    CashProvisionFragment.ProvisionConfirmListener {

    private lateinit var presenter: CashProvisionPresenter
    private var account: AccountProduct? = null
    private var cardType: String = TYPE_TDC
    private var loadingDialog: LoadingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_provision_tdc_taz)
        account = intent.getParcelableExtra(EXTRA_ACCOUNT)
        cardType = intent.getStringExtra(EXTRA_CARD_TYPE) ?: TYPE_TDC
        presenter = CashProvisionPresenter(this, this)
        val selected = account
        if (selected == null) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            val origin = AccountCashProvisionOrigenTAZFragment.newInstance(selected)
            origin.productType = cardType
            supportFragmentManager.beginTransaction()
                .replace(R.id.cash_provision_container, origin)
                .commit()
        }
    }

    /** The receiving account was chosen: the amount and commission step, on the back stack under its tag. */
    override fun onAccountSelected(selectedAccountProduct: AccountProduct, originAccounts: ArrayList<AccountProduct>) {
        val origin = account ?: return
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.cash_provision_container,
                CashProvisionFragment.newInstance(origin, selectedAccountProduct, originAccounts, cardType)
            )
            .addToBackStack(CashProvisionFragment.TAG)
            .commit()
    }

    /** The amount was confirmed: the summary, then the authentication. */
    override fun onProvisionConfirmed(
        commisionText: SpannableString,
        weeks: String,
        amount: Double,
        commision: Double,
        originAccount: AccountProduct,
        destinationAccount: AccountProduct
    ) {
        val summary = StringBuilder()
            .append("Monto: ").append(formatAmount(amount)).append('\n')
            .append("Comisión: ").append(formatAmount(commision)).append('\n')
        if (commisionText.isNotEmpty()) summary.append(commisionText).append('\n')
        if (weeks.isNotEmpty()) summary.append("Plazo: ").append(weeks).append('\n')
        summary.append("De: ").append(originAccount.card ?: originAccount.accountNumber ?: "").append('\n')
            .append("A: ").append(destinationAccount.accountNumber ?: "")
        AlertDialog.Builder(this)
            .setTitle("Disponer efectivo")
            .setMessage(summary.toString())
            .setPositiveButton("Continuar") { dialog, _ ->
                dialog.dismiss()
                authenticate(amount, originAccount, destinationAccount)
            }
            .setNegativeButton("Cancelar") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun authenticate(amount: Double, origin: AccountProduct, destination: AccountProduct) {
        val previous = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
        if (previous is AuthenticateDialogFragment) previous.dismiss()
        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.fragmentTag = CashProvisionTDCTAZActivity::class.java.canonicalName ?: ""
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                if (status == AuthenticateDialogFragment.Status.SUCCESS && result != null) {
                    dialog.dismissAllowingStateLoss()
                    execute(result, amount, origin, destination)
                }
            }

            override fun onAuthenticationClosed() {
                dialog.dismissAllowingStateLoss()
            }
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    private fun execute(result: AuthResult, amount: Double, origin: AccountProduct, destination: AccountProduct) {
        val destinationAccount = destination.accountNumber
        val productCode = origin.product
        val cardNumber = origin.card ?: origin.cardNumber
        val contract = origin.accountNumber
        if (destinationAccount.isNullOrEmpty() || productCode.isNullOrEmpty() ||
            cardNumber.isNullOrEmpty() || contract.isNullOrEmpty()
        ) {
            showError(GENERIC_ERROR)
            return
        }
        presenter.submitCashProvision(
            result, destinationAccount, productCode, cardNumber, contract,
            String.format(Locale.US, "%.2f", amount)
        )
    }

    private fun formatAmount(amount: Double): String = String.format(Locale.US, "$%,.2f", amount)

    override fun showAccounts(accounts: ArrayList<AccountProduct>?, aliases: ArrayList<String>?) {
    }

    override fun showCommission(commission: CashProvisionCommissionM055TDCTAZResponse) {
    }

    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.show2(supportFragmentManager)
        }
    }

    override fun hideLoading() {
        try {
            loadingDialog?.dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
        }
        loadingDialog = null
    }

    override fun showCashProvision(cashProvision: CashProvisionTAZResponse) {
    }

    override fun showCashProvisionTdc(cashProvision: CashProvisionMBH1M053TDCTAZResponse) {
    }

    override fun showCashProvisionTaz(cashProvision: CashProvisionMBH1M053TAZResponse) {
    }

    /** The provision was made: its folio, then the flow ends. */
    override fun showExecution(response: CashProvisionExecuteTDCTAZResponse) {
        AlertDialog.Builder(this)
            .setTitle("Disposición realizada")
            .setMessage(response.folio?.let { "Folio: $it" } ?: response.descripcion ?: "")
            .setCancelable(false)
            .setPositiveButton(getString(R.string.btn_accept)) { dialog, _ ->
                dialog.dismiss()
                setResult(RESULT_OK)
                finish()
            }
            .show()
    }

    override fun showError(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(getString(R.string.btn_accept)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun goBack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    companion object {
        /** The card or account the cash is taken from (AccountProduct), the one the flow is opened from. */
        const val EXTRA_ACCOUNT = "selectedOriginAccount"

        /** "TDC" (from a credit card, the default) or "TAZ" (from an Azteca account). */
        const val EXTRA_CARD_TYPE = "typeCard"

        const val TYPE_TDC = "TDC"

        private const val GENERIC_ERROR = "Por el momento no podemos procesar tu solicitud, intenta más tarde."

        fun newIntent(context: Context, account: AccountProduct, cardType: String = TYPE_TDC): Intent =
            Intent(context, CashProvisionTDCTAZActivity::class.java)
                .putExtra(EXTRA_ACCOUNT, account as android.os.Parcelable)
                .putExtra(EXTRA_CARD_TYPE, cardType)
    }
}
