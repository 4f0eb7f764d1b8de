package mx.com.dradatro.bancadigital.checkOrders

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.checkorders.CheckOrdersPresenter
import ObmeVia.orders2.ShowOrdersFragment
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R

/**
 * One order of a product (ORDER_OBJECT, as the orders tab lists it): its payment options are built
 * by [CheckOrdersPresenter] from the order's amounts, status and period, and shown with the
 * order's balance in [ShowOrdersFragment], which starts the payment of the option chosen.
 */
class CheckOrdersActivity : AppCompatActivity() {

    private lateinit var presenter: CheckOrdersPresenter
    private var order: OrdersGenericPOJO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        order = intent.getSerializableExtra("ORDER_OBJECT") as OrdersGenericPOJO?
        val current = order
        if (current == null) {
            finish()
            return
        }
        presenter = CheckOrdersPresenter(this, this)
        if (savedInstanceState == null) {
            // Payments left: a single one is offered as "pay now" with the amount to settle.
            val remaining = (current.weeks2 - current.weeks1).coerceAtLeast(1)
            presenter.buildPaymentOptions(
                0,
                current.numberTwo,
                current.isDigitalPunctualPayment,
                current.amountOne,
                current.amountTwo,
                current.amountThree,
                current.amountSeven,
                current.amountFive,
                current.amountSix,
                current.extraOne ?: "",
                current.isDigitalPunctualPayment,
                intent.getStringExtra("STATUS_PRODUCT") ?: "",
                if (intent.getBooleanExtra("TYPE_ONE", false)) PREPAYMENT_OPTIONS else PREPAYMENT_REQUIRED,
                remaining,
                current.isDigitalPunctualPayment,
                -current.amount,
                current.periodicidad ?: ""
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    /** The payment options of the order, shown with its name, balance and payment day. */
    fun showOrderSummary(items: List<ClsItemsResume>) {
        val current = order ?: return
        val fragment = ShowOrdersFragment().apply {
            arguments = Bundle().apply {
                putString("TITLE_TOOLBAR", intent.getStringExtra("TITTLE") ?: current.title)
                putString("PAYMENT_DAY", intent.getStringExtra("PAYMENT_DAY"))
                putLong("ID_PRODUCT", current.extraOneL ?: 0L)
                putSerializable("ITEMS_BUTTONS", ArrayList(items))
                putString("NAME_PRODUCT", current.title)
                putDouble("TOTAL_AMMOUNT", -current.amount)
                putBoolean("IS_EMPTY_SPACE", items.isEmpty())
                putString("TEXT_SPACE_EMPTY", "Este pedido no tiene pagos pendientes.")
                putBoolean("IS_REVOLVENTE", false)
                putLong("ID_PRODUCTO_FAMILY", intent.getIntExtra("NUM_PRODUCTO", 0).toLong())
                putString("ACCOUNT_NAME", intent.getStringExtra("ACCOUNT_NAME"))
                putString("NUM_CARD", intent.getStringExtra("NUM_CARD"))
                putBoolean("ORDER_PAYMENT", true)
                putInt("STATUS_CREDIT", current.statusPedido)
                putDouble("AHORRO_PAGO_PUNTUAL", current.ahorroPagoPuntual)
                putBoolean("IS_DIGITAL_PAYMENT_PUNCTUAL", current.isDigitalPunctualPayment)
                putDouble("NORMAL_PAYMENT", current.amountTwo)
                putInt("DIA_GRACIA", intent.getIntExtra("DIA_GRACIA", 0))
                putString("TAG", intent.getStringExtra("TAG"))
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, ShowOrdersFragment.getTag())
            .commit()
    }

    companion object {
        /** Prepayment types of the presenter: 1 offers the period, double and settle payments; 3 the required payment only. */
        private const val PREPAYMENT_OPTIONS = 1
        private const val PREPAYMENT_REQUIRED = 3
    }
}
