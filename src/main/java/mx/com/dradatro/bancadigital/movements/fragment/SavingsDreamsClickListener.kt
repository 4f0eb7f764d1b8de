/*
 * Opens SavingsDreamsActivity for the account in MovementsFragmentV2, passing its name, amount,
 * account number and CLABE as intent extras.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.content.Intent
import android.view.View

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment.SavingsDreamsActivity

class SavingsDreamsClickListener(private val fragment: MovementsFragmentV2) : View.OnClickListener {
    override fun onClick(view: View) {
        Utils.runDelayed(fragment.requireContext()) {

            val accountSummary = fragment.accountSummary

            // Without an account summary, the click does nothing.
            if (accountSummary != null) {
                val intent = Intent(fragment.activity, SavingsDreamsActivity::class.java)
                intent.putExtra("savingsDreamforAccount", true)
                intent.putExtra("a", accountSummary.name)
                // ammount must be non-null once a summary exists, because the !! throws otherwise.
                // The amount is sent as its toString() text.
                intent.putExtra("monto", accountSummary.ammount!!.toString())
                intent.putExtra("nCuenta", accountSummary.accountNum)
                intent.putExtra("nCuentaClabe", accountSummary.cuentaCLABE)
                fragment.startActivity(intent)
            }
        }
    }
}
