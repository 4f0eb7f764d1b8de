/*
 * Click handler that, through Utils.runWithDelay, chooses a beneficiaries screen from two owner
 * flags. It opens the legacy BeneficiariesActivity with full account extras when both flags are
 * off, and BeneficiariesActivityV2 otherwise.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Intent
import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.beneficiaries.presentation.activities.BeneficiariesActivityV2

internal class V2BeneficiariesClickListener(
    private val owner: InfoAccountV2Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Utils.runWithDelay(owner.requireContext()) {
            if(!owner.isSocioPlsActive() && !owner.isUpdateSavingsBoxActive()) {
                val intent = Intent(owner.context, BeneficiariesActivity::class.java)
                intent.putExtra("NUM_ACCOUNT", owner.accountNumber)
                intent.putExtra("ISCONTRACT", owner.requireArguments().getBoolean("ISCONTRACT"))
                intent.putExtra("ISTAZ", owner.requireArguments().getBoolean("ISTAZ"))
                intent.putExtra("DOMICILIO", owner.domicilio)
                intent.putExtra("NAME_ACCOUNT_AS_CATEGORY", owner.getAccountName())
                // In this branch isSocioPlsActive was just false, so this extra is false unless
                // the flag changes between the two calls.
                intent.putExtra("IS_PLUS_PARTNER_MOVEMENTS", owner.isSocioPlsActive())
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                owner.startActivity(intent)
            }else{
                // The code reaches here when either flag is on. The V2 screen receives only
                // IS_UPDATE_SAVINGS_BOX, with no account data and no NEW_TASK flag.
                val intent = Intent(owner.context, BeneficiariesActivityV2::class.java)
                intent.putExtra("IS_UPDATE_SAVINGS_BOX", owner.isUpdateSavingsBoxActive())
                owner.startActivity(intent)
            }
        }
    }
}
