/*
 * Handles a tap on an origin-account row when sending money. After Utils.runWithDelay fires, it
 * stores the tapped AccountProduct on the fragment and refreshes the action buttons. It then hides
 * the available-balance flashbar and fills the last-step card with a name, the account's last four
 * digits and its USD balance. Last, it notifies the host and selects the product in the fragment's
 * list.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * Listener para la selección de la cuenta de origen al enviar dinero.
 */
internal class AccountSendItemClickListener(
    private val fragment: NewMoneyTransfersFragment
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        Utils.runWithDelay(fragment.requireContext()) {
            // The cast throws if the adapter item is not an AccountProduct; every later step reads
            // this field, so it must be set first.
            fragment.selectedOriginAccount = parent.getItemAtPosition(position) as AccountProduct
            fragment.updateActionButtonsStatic(fragment.selectedOriginAccount!!)

            val flashbar = fragment.requireView()
                .findViewById(ViewIds.llFlashbarBalanceAvailableTrans)
                    as LinearLayoutCompat
            flashbar.visibility = View.GONE

            val txtAccountCard: TextView = fragment.requireView()
                .findViewById(ViewIds.txtAccountCardLastStep)
            // Uses the alias when it is non-empty and otherwise the description, so an alias of ""
            // with description "Nómina" shows "Nómina".
            val alias = if (!fragment.selectedOriginAccount!!.alias.isNullOrEmpty())
                fragment.selectedOriginAccount!!.alias
            else
                fragment.selectedOriginAccount!!.description
            // The stored account number is encrypted and is decrypted before it is cut to its last
            // digits.
            val accountNumber = StringFormatter.last4(
                EncryptWS.decryptSafeUrl(fragment.selectedOriginAccount!!.accountNumber)
            )
            txtAccountCard.text = StringBuilder(alias).append(" ").append(accountNumber)

            val txtAmount: TextView = fragment.requireView()
                .findViewById(ViewIds.txtAmountLastStep)
            // A null balance throws here, before the host is notified.
            txtAmount.text =
                StringFormatter.formatUsdCurrency(fragment.selectedOriginAccount!!.balance!!.toDouble())

            // When hostCallbacks is null, no host is notified but the list selection below still
            // runs.
            fragment.hostCallbacks?.onAccountSelected2(fragment.selectedOriginAccount)

            fragment.selectProductFromList(fragment.selectedOriginAccount!!)
        }
    }
}
