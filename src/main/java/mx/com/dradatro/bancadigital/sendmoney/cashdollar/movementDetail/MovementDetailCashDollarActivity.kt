package mx.com.dradatro.bancadigital.sendmoney.cashdollar.movementDetail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Detail of one movement of a dollar purchase or sale account, opened from the movements list
 * with the movement ("MOVEMENT_SELECTED_CASHDOLLAR") and whether the account buys dollars
 * ("ISBUY"). Closing it returns to the list.
 */
class MovementDetailCashDollarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movement_detail_cash_dollar)

        val movement: Movement? = intent.getParcelableExtra(EXTRA_MOVEMENT)
        val isBuy = intent.getBooleanExtra(EXTRA_IS_BUY, false)
        if (movement == null) {
            finish()
            return
        }

        findViewById<View>(R.id.iv_cash_dollar_back).setOnClickListener { finish() }
        // The account kind names the operation: a purchase account buys dollars, the other sells.
        findViewById<TextView>(R.id.tv_cash_dollar_operation).text =
            getString(if (isBuy) R.string.cash_dollar_detail_buy else R.string.cash_dollar_detail_sell)
        findViewById<TextView>(R.id.tv_cash_dollar_concept).text = movement.concept ?: ""
        val currency = NumberFormat.getCurrencyInstance(Locale.US)
        findViewById<TextView>(R.id.tv_cash_dollar_amount).text =
            currency.format(movement.amount ?: 0.0) + (movement.currency?.let { " $it" } ?: "")
        findViewById<TextView>(R.id.tv_cash_dollar_date).text =
            movement.date?.let { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(it) } ?: ""
        findViewById<TextView>(R.id.tv_cash_dollar_reference).text = movement.reference ?: ""
    }

    companion object {
        const val EXTRA_MOVEMENT = "MOVEMENT_SELECTED_CASHDOLLAR"
        const val EXTRA_IS_BUY = "ISBUY"
    }
}
