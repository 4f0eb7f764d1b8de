/*
 * Click handler that, through Utils.runWithDelay, opens BeneficiariesActivity for the owner's
 * account, passing its number, domicilio and account name plus the ISCONTRACT and ISTAZ flags from
 * the owner's arguments.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Intent
import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils

internal class BeneficiariesClickListener(
    private val owner: InfoAccountGenericNew
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Utils.runWithDelay(owner.requireContext()) {
            val intent = Intent(owner.context, BeneficiariesActivity::class.java)
            intent.putExtra("NUM_ACCOUNT", owner.accountNumber)
            // requireArguments throws when the owner has no arguments, and a missing key reads as
            // false.
            intent.putExtra("ISCONTRACT", owner.requireArguments().getBoolean("ISCONTRACT"))
            intent.putExtra("ISTAZ", owner.requireArguments().getBoolean("ISTAZ"))
            intent.putExtra("DOMICILIO", owner.domicilio)
            intent.putExtra("NAME_ACCOUNT_AS_CATEGORY", owner.getAccountName())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            owner.startActivity(intent)
        }
    }
}
