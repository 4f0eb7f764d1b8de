package mx.com.dradatro.bancadigital.sendmoney.cashdollar.movementDetail

import ObmeVia.movementdetail.MovementDetailCashDollarFragment
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.movements.model.Movement

/**
 * Detail of one movement of a dollar purchase or sale account, opened from the movements list
 * with the movement ("MOVEMENT_SELECTED_CASHDOLLAR") and whether the account buys dollars
 * ("ISBUY"). Closing it returns to the list.
 */
class MovementDetailCashDollarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val movement: Movement? = intent.getParcelableExtra(EXTRA_MOVEMENT)
        if (movement == null) {
            finish()
            return
        }
        // The detail itself is MovementDetailCashDollarFragment, which reads the same two extras.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MovementDetailCashDollarFragment.newInstance(movement, intent.getBooleanExtra(EXTRA_IS_BUY, false)))
                .commit()
        }
    }

    companion object {
        const val EXTRA_MOVEMENT = "MOVEMENT_SELECTED_CASHDOLLAR"
        const val EXTRA_IS_BUY = "ISBUY"
    }
}
