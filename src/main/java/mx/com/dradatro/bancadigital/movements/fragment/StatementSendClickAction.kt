/*
 * Prepares and opens the email status view without a specific address. The AFORE send-statement
 * button is shown only for AFORE accounts, and then showEmailStatus is called with both flags
 * false and an empty email.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import android.widget.Button
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount

internal class StatementSendClickAction(private val fragment: MovementsFragmentV2) : Function0<Unit> {
    override fun invoke() {
        val btnStatementPreEmail: Button = fragment.getViewById(ViewIds.btn_send_estado_cuenta_afore) as Button

        if (fragment.accountType != TypeAccount.ACCOUNTS_AFORE.value) {
            btnStatementPreEmail.visibility = View.GONE
        } else {
            btnStatementPreEmail.visibility = View.VISIBLE
        }

        fragment.showEmailStatus(false, false, "")
    }
}
