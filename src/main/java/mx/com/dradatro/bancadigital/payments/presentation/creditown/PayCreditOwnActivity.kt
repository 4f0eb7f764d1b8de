package mx.com.dradatro.bancadigital.payments.presentation.creditown

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.CreditOwnResponse
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.ItemPedidoOrder
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.ItemPedidosOrders
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OpcionesProductos
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker.PaymentsEvent
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Payment of the customer's own credits: the credits and their payment options
 * ([CreditOwnFragment]), the orders of one credit ([CreditOrderDetailFragment]), the origin
 * account, the summary, authentication and the ticket. The payment goes through
 * [PayCreditPresenter]; callers finish the flow with RESULT_OK once the ticket is closed.
 */
class PayCreditOwnActivity : TiActivity<PayCreditPresenter, PayCreditView>(), PayCreditView,
    CreditOwnFragment.PaymentListener, CreditOrderDetailFragment.OrderActionListener,
    OriginAccountFragment.OriginAccountListener, ResumeFragment.ContinueListener,
    TicketFragment.TicketActionListener {

    private var loadingDialog: LoadingDialogFragment? = null

    /** The credit list as the presenter delivered it (first entry), and its credit status. */
    private var creditOwn: CreditOwnResponse? = null
    private var statusCredit: Int = 0

    /** 1 pays a credit (or all of them), 2 pays orders of one credit. */
    private var paymentType: Int = 1
    /** Index of the chosen option in the credit's opcionesProductos (0 is "all my credits"). */
    private var creditPosition: Int = 0
    /** Index of the chosen order in the option's pedidos (0 is "all my orders"). */
    private var orderPosition: Int = 0
    private var amount: String = ""
    private var originAccount: AccountProduct? = null
    private var directDebitNotification: DirectDebitNotificationResponse? = null

    override fun providePresenter(): PayCreditPresenter = PayCreditPresenter(this, this)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar3, 0)

        // After recreation the fragment manager restores the screens on its own.
        if (savedInstanceState == null) {
            CreditPaymentsTracker(this).trackCreditEvent(PaymentsEvent.ON_CREDIT_TAG_2)
            presenter.loadCreditOwnProducts()
        }
    }

    private fun toolbarTitle(): String =
        intent.getStringExtra("TITLE_TOOLBAR") ?: "Pagar mis créditos"

    private fun flowColors(bundle: Bundle, step: Int) {
        bundle.putString("TITLE_TOOLBAR", toolbarTitle())
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
        bundle.putInt("TOTAL_STEP_PB", 4)
        bundle.putInt("NUM_STEP_PB", step)
    }

    private fun options(): ArrayList<OpcionesProductos> =
        creditOwn?.detalleProductos?.opcionesProductos ?: ArrayList()

    /** "$1,234.56" as shown on screen becomes "1234.56". */
    private fun plainAmount(text: String?): String =
        (text ?: "").filter { it.isDigit() || it == '.' }

    // ------------------------------------------------------------------ PayCreditView

    override fun setLoading(state: Int) {
        when (state) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    override fun showEmptyState() {
        showError("Por el momento esta opción no está disponible")
    }

    override fun showError(message: String?) {
        Utils.showAlertDialog(this, "", message ?: "Por el momento esta opción no está disponible",
            getString(R.string.btn_accept), null)
    }

    override fun showCreditOwnList(lstCreditDetail: List<CreditOwnResponse>, status: Int) {
        if (lstCreditDetail.isEmpty()) {
            showEmptyState()
            return
        }
        creditOwn = lstCreditDetail[0]
        statusCredit = status
        // The authentication dialog reads this status to tell late payments from punctual ones.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("statusCredito", status).apply()

        val bundle = Bundle().apply {
            flowColors(this, 1)
            putString("STEP_SELECT_PLANS", "1. ¿Qué crédito pagas?")
            putSerializable("LIST_CREDIT_DETAIL", lstCreditDetail[0])
            putInt("STATUS_CREDIT", status)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, CreditOwnFragment().apply { arguments = bundle }, CreditOwnFragment.TAG)
            .commit()
    }

    override fun showAccounts(accountProducts: List<AccountProduct>, position: Int) {
        val bundle = Bundle().apply {
            flowColors(this, 2)
            putString("SUBTITLE_QUESTION", "2. ¿Desde qué cuenta pagas?")
            putString("ACCOUNT_FROM", PayCreditOwnActivity::class.java.canonicalName)
            putBoolean("CONTAINS_FILTERED_ACCOUNT", true)
            putParcelableArrayList("LIST_FILTERED_ACCOUNT", ArrayList(accountProducts))
            putDouble("AMOUNT_REQUIRED", plainAmount(amount).toDoubleOrNull() ?: 0.0)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, OriginAccountFragment().apply { arguments = bundle }, OriginAccountFragment.TAG)
            .addToBackStack(OriginAccountFragment.TAG)
            .commit()
    }

    override fun showDirectDebitNotification(response: DirectDebitNotificationResponse?) {
        directDebitNotification = response
    }

    override fun showFolio(folio: String?) {
        val option = options().getOrNull(creditPosition)
        val account = originAccount
        val ticketItems = arrayListOf(
            ClsItemsResume()
                .setTitleItem("Pago de mis créditos")
                .setSubtitleOneConcept(option?.descripcionProducto ?: ""),
            ClsItemsResume()
                .setTitleItem("Cuenta origen")
                .setSubtitleOneDescription(
                    (account?.description ?: "") + " " +
                        maskAccountNumber(AesBase64Cipher.decryptTrimmed(account?.accountNumber))
                )
                .setSubtitleTwoConcept("Folio ${folio ?: ""}")
        )
        // With the automatic charge offer the ticket also shows the next payment it would cover.
        directDebitNotification?.proximoPago?.takeIf { it.isNotEmpty() }?.let {
            ticketItems.add(
                ClsItemsResume()
                    .setTitleItem("Próximo pago")
                    .setSubtitleOneDescription(it)
            )
        }

        val bundle = Bundle().apply {
            putString("TITLE", "Pago realizado")
            putString("AMOUNT", Utils.formatCurrency(plainAmount(amount).toDoubleOrNull() ?: 0.0))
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
        CreditPaymentsTracker(this).trackCreditEvent(PaymentsEvent.ON_DISPLAY_TICKET)
        TicketFragment().apply {
            arguments = bundle
            setCallerName(PayCreditOwnActivity::class.java.canonicalName)
        }.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, it, TicketFragment.TAG)
                .addToBackStack(TicketFragment.TAG)
                .commit()
        }
    }

    // ------------------------------------------------------------------ credit and order choice

    /** A credit with several orders: its orders are listed so one (or all) can be paid. */
    override fun onPaymentSelected(idOption: Int, amount: String?) {
        creditPosition = idOption
        orderPosition = 0
        val option = options().getOrNull(idOption) ?: return
        val bundle = Bundle().apply {
            flowColors(this, 2)
            putString("LAST_STEP", "1. ¿Qué crédito pagas?")
            putString("ORDER_STEP", "¿Qué pedido pagas?")
            putString("TOTAL_PAGO", amount)
            putInt("STATUS_CREDIT", statusCredit)
            putString("PERIOD", option.tipoPeriodo ?: "")
            putSerializable("LIST_ORDER_DETAIL", option)
            putInt("POSITION_ORDER", 0)
            putInt("POSITION_CREDIT", idOption)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, CreditOrderDetailFragment().apply { arguments = bundle }, CreditOrderDetailFragment.getLogTag())
            .addToBackStack(CreditOrderDetailFragment.getLogTag())
            .commit()
    }

    /** Called by the order list each time an order is picked. */
    fun updateSelectedOrder(position: Int) {
        orderPosition = position
    }

    /**
     * paymentType 1 comes from the credit list, 2 from the order list; the origin accounts that
     * can cover the amount are asked for next.
     */
    override fun onPaymentConfirmed(paymentType: Int, position: Int, paymentGroupPosition: Int, amount: String) {
        this.paymentType = paymentType
        this.creditPosition = position
        this.orderPosition = paymentGroupPosition
        this.amount = amount
        presenter.loadAccounts(plainAmount(amount).toDoubleOrNull() ?: 0.0, position)
    }

    // ------------------------------------------------------------------ origin, summary, payment

    override fun onAccountProductSelected(product: AccountProduct?) {
        originAccount = product ?: return
        val option = options().getOrNull(creditPosition)
        val orderName = if (paymentType == 2)
            option?.pedidos?.getOrNull(orderPosition)?.descripcionProducto else null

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
                .setTitleItem(option?.descripcionProducto ?: "")
                .setSubtitleOneDescription(orderName ?: "")
                .setTagFragment(CreditOwnFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("Cuánto quieres pagar")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleTwoDescription(amount + "&")
                .setTagFragment(ResumeFragment.TAG)
        )
        val bundle = Bundle().apply {
            flowColors(this, 4)
            putString("DESC_BTN_RESUME", "PAGAR")
            putString("RESUME_FROM", PayCreditOwnActivity::class.java.canonicalName)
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
        authenticateDialog.setFragmentTag(PayCreditOwnActivity::class.java.canonicalName!!)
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

    /** Pays the chosen credit, or the chosen order(s) of a credit, signed with the token. */
    private fun submitPayment(token: String) {
        val option = options().getOrNull(creditPosition) ?: return
        val account = originAccount ?: return
        val productId = (option.idProducto ?: 0).toString()
        if (paymentType == 2) {
            presenter.submitOrderPayment(
                account.accountNumber, token, intent.getStringExtra("NUM_ACCOUNT") ?: "",
                orderItems(option), productId
            )
        } else {
            presenter.submitCreditPayment(
                option.descripcionProducto ?: "", productId, plainAmount(amount),
                account.accountNumber, token, false
            )
        }
    }

    /**
     * The orders to pay: the chosen one with the confirmed amount, or every order (position 0 is
     * the "all my orders" row) with the amount its status asks for: the punctual payment (the
     * digital one when there is one) for statuses 1 and 2, the required payment otherwise.
     */
    private fun orderItems(option: OpcionesProductos): ArrayList<ItemPedidosOrders> {
        val orders = option.pedidos ?: ArrayList()
        val chosen = if (orderPosition > 0) listOfNotNull(orders.getOrNull(orderPosition))
            else orders.filter { it.pedido != null }
        return ArrayList(chosen.map { order ->
            val orderAmount = if (orderPosition > 0) plainAmount(amount).toDoubleOrNull() ?: 0.0
                else if (statusCredit == 1 || statusCredit == 2)
                    (order.pagoPuntualDigital?.takeIf { it > 0 } ?: order.pagoPuntual ?: 0.0)
                else order.pagoRequerido ?: 0.0
            val clearAmount = String.format(Locale.US, "%.2f", orderAmount)
            val location = order.pedido
            ItemPedidosOrders(
                AesBase64Cipher.encryptClean(clearAmount), clearAmount,
                ItemPedidoOrder(
                    pais = location?.pais, canal = location?.canal,
                    sucursal = location?.sucursal, idPedido = location?.idPedido
                )
            )
        })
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
