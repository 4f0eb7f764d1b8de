package mx.com.dradatro.bancadigital.sendmoney.sendacounts

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.card.ProductCodeLists
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.sendaccounts.SendAccountsPresenter2
import ObmeVia.view.TransferView
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentDestinationAccount
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.SendConceptFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Sending money to an account (own, frequent or another bank's). The steps follow one another
 * in [R.id.root_layout]: the origin account (skipped when the caller passes one as NAME_ACCOUNT
 * or ORIGIN_ACCOUNT_SELECT), the destination, the amount with its commission and the concept.
 * After the concept the user authenticates and [SendAccountsPresenter2.submitTransfer] sends the
 * transfer; the presenter answers through [TransferView].
 */
class SendAccountActivity : AppCompatActivity(), TransferView,
    OriginAccountFragment.OriginAccountListener,
    FragmentDestinationAccount.AccountSelectionListener,
    FragmentSendAccounts.SendOptionsListener,
    SendConceptFragment.ConceptListener {

    private lateinit var presenter: SendAccountsPresenter2
    private var originAccount: AccountProduct? = null
    private var destinationAccount: AccountProduct? = null
    private var commission: ResponseGetCommission? = null
    private var operationDate: String? = null
    private var amount: Double = 0.0
    private var saveFavorite = false
    private var loadingDialog: LoadingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)
        presenter = SendAccountsPresenter2(this, this)
        if (savedInstanceState != null) return
        originAccount = intent.getParcelableExtra<AccountProduct>("NAME_ACCOUNT")
            ?: intent.getParcelableExtra("ORIGIN_ACCOUNT_SELECT")
        val origin = originAccount
        if (origin != null) showDestinations(origin, addToBackStack = false) else showOriginAccounts()
    }

    /** Keeps the account chosen again in the amount step for the rest of the flow. */
    fun setOriginAccount(account: AccountProduct?) {
        originAccount = account
    }

    fun getOriginAccount(): AccountProduct? = originAccount

    private fun showOriginAccounts() {
        val fragment = OriginAccountFragment.newInstance()
        fragment.arguments = Bundle().apply {
            putString("TITLE_TOOLBAR", getString(R.string.menu_send_account))
            putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta envías?")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            putInt("COLOR_TB", R.color.sds_color_secondary1)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
            putInt("TOTAL_STEP_PB", 4)
            putInt("NUM_STEP_PB", 1)
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetA)
        }
        showStep(fragment, OriginAccountFragment.TAG, addToBackStack = false)
    }

    private fun showDestinations(origin: AccountProduct, addToBackStack: Boolean = true) =
        showStep(FragmentDestinationAccount.newInstance(origin), FragmentDestinationAccount.Tag, addToBackStack)

    private fun showStep(fragment: Fragment, tag: String?, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    override fun onAccountProductSelected(product: AccountProduct?) {
        if (product == null) return
        originAccount = product
        showDestinations(product)
    }

    override fun onAccountSelected(accountProduct: AccountProduct?) {
        if (accountProduct == null) return
        val origin = originAccount ?: return showOriginAccounts()
        destinationAccount = accountProduct
        showStep(
            FragmentSendAccounts.newInstanceWithAccounts(origin, accountProduct, false),
            FragmentSendAccounts.Tag
        )
    }

    override fun onTransferReady(
        responseGetCommission: ResponseGetCommission,
        isPreSettled: Boolean,
        operationDate: String?,
        commissionZero: Boolean,
        amount: Double,
        originAccount: AccountProduct,
        destinationAccount: AccountProduct,
        saveFavorite: Boolean,
        showInfoSpei: Boolean
    ) {
        this.commission = responseGetCommission
        this.operationDate = operationDate
        this.amount = amount
        this.originAccount = originAccount
        this.destinationAccount = destinationAccount
        this.saveFavorite = saveFavorite
        val fragment = SendConceptFragment.newInstance()
        fragment.arguments = Bundle().apply {
            putParcelable("accountDestino", destinationAccount)
            putParcelable("accountOrigen", originAccount)
            putDouble("montoEnviar", amount)
            putSerializable("objGetCommission", responseGetCommission)
        }
        showStep(fragment, SendConceptFragment.getTag())
    }

    /**
     * A purchase of [quantity] units at [price] for a socio plus account, confirmed on the amount
     * step after its summary; it is sent once the user has authenticated.
     */
    override fun onPaymentSelected(quantity: String, price: String?, cycle: String?, feeding: String?) {
        authenticate {
            val origin = originAccount ?: return@authenticate
            val destination = destinationAccount ?: return@authenticate
            presenter.performTransfer(
                destination.titularAccount ?: destination.description,
                AesBase64Cipher.decryptTrimmed(destination.accountNumber),
                price.orEmpty(),
                cycle.orEmpty(),
                quantity,
                feeding.orEmpty(),
                "",
                false,
                origin.divisa == DOLLAR_CURRENCY
            )
        }
    }

    /** The transfer is sent once the user has authenticated. */
    override fun onResultSendConcept(concept: String, reference: String, guardar: Boolean, favorito: Boolean) {
        authenticate { submit(it, concept, guardar, favorito) }
    }

    private fun authenticate(onSuccess: (AuthResult) -> Unit) {
        val dialog = AuthenticateDialogFragment()
        dialog.setFingerprintEnabled(true)
        dialog.setOtpEnabled(false)
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setFragmentTag(SendAccountActivity::class.java.canonicalName!!)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateResult(
                status: AuthenticateDialogFragment.Status?,
                result: AuthResult?
            ) {
                dialog.dismissFromParent()
                if (status == AuthenticateDialogFragment.Status.SUCCESS && result != null) {
                    onSuccess(result)
                }
            }
        })
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
    }

    private fun submit(authResult: AuthResult, concept: String, saveShortcut: Boolean, favorite: Boolean) {
        val origin = originAccount ?: return
        val destination = destinationAccount ?: return
        val commissionData = commission ?: return
        val frequent = destination.frequentAccount
        val dollars = origin.divisa == DOLLAR_CURRENCY
        presenter.submitTransfer(
            authResult,
            AesBase64Cipher.decryptTrimmed(origin.accountNumber),
            amount,
            origin.titularAccount,
            origin.description,
            destination,
            operationDate.orEmpty(),
            null,
            dollars,
            concept,
            dollars,
            frequent?.nombre,
            frequent?.apPaterno,
            frequent?.apMaterno,
            null,
            frequent?.alias ?: destination.alias,
            destination,
            commissionData,
            saveShortcut,
            frequent == null,
            saveFavorite || favorite
        )
    }

    /** Sent as a request starts (see [TransferView]). */
    override fun hideLoading() {
        if (loadingDialog == null) loadingDialog = LoadingDialogFragment.show(supportFragmentManager)
    }

    /** Sent once the request's answer has arrived (see [TransferView]). */
    override fun showLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    override fun clearForm() {
        Utils.showAlertDialog(this, "", getString(R.string.general_error_service), getString(android.R.string.ok), null)
    }

    /** The origin accounts are listed by the origin step itself. */
    override fun showRecentAccounts(accounts: List<*>?) = Unit

    override fun showTransferDetail(description: String?, folio: String?) =
        showResult(false, "Operación no realizada", description ?: getString(R.string.general_error_service), folio)

    override fun showTransferData(
        amount: Any?,
        bankCode: String?,
        bankName: String?,
        concept: String?,
        payeeName: String?,
        payeeAccount: String?,
        folio: String?
    ) = showResult(true, "Envío realizado", listOfNotNull(payeeName, bankName, concept).joinToString("\n"), folio)

    override fun showTransferDetails(response: TransferResponse) =
        showResult(
            true, "Envío realizado",
            if (response.keyTrailer.isEmpty()) "" else "Clave de rastreo: ${response.keyTrailer}",
            response.folio
        )

    /** A typed account's commission was accepted; the amount step goes on with it. */
    override fun showTransferRequest(response: CommissionResponse) {
        supportFragmentManager.popBackStack(FragmentSendAccounts.Tag, 0)
    }

    /** A successful receipt closes the flow with RESULT_OK; a failure leaves it open to edit. */
    private fun showResult(success: Boolean, title: String, message: String, folio: String?) {
        Utils.showAlertDialog(
            supportFragmentManager, success, title, message, folio,
            true, "ACEPTAR", false, "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    if (success) {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                }
            }
        )
    }

    companion object {
        private const val DOLLAR_CURRENCY = "USD"
    }
}
