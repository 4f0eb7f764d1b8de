/*
 * Handles a tap on an origin-account row when receiving payments. After Utils.runWithDelay fires,
 * it stores the tapped AccountProduct on the fragment. It fills the last-step card with a name,
 * the last four digits and the USD balance, then notifies the host and hides the available-balance
 * flashbar. Last, it hands the account number to the transfer presenter and moves the fragment to
 * the radar step. Unlike the send flow, it does not refresh action buttons or select the product
 * in a list.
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
 * Listener para la selección de la cuenta de origen al recibir pagos.
 */
internal class ReceivePaymentsItemClickListener(
    private val fragment: NewMoneyTransfersFragment
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        Utils.runWithDelay(fragment.requireContext()) {
            // The cast throws if the adapter item is not an AccountProduct; the steps below all
            // read this field.
            fragment.selectedOriginAccount = parent.getItemAtPosition(position) as AccountProduct

            val txtAccountCard: TextView = fragment.requireView()
                .findViewById(ViewIds.txtAccountCardLastStep)
            // An empty or null alias falls back to the description.
            val alias = if (!fragment.selectedOriginAccount!!.alias.isNullOrEmpty())
                fragment.selectedOriginAccount!!.alias
            else
                fragment.selectedOriginAccount!!.description
            // The account number is stored encrypted, so it is decrypted before only its last four
            // digits are kept.
            val accountNumber = StringFormatter.last4(
                EncryptWS.decryptSafeUrl(fragment.selectedOriginAccount!!.accountNumber)
            )
            txtAccountCard.text = StringBuilder(alias).append(" ").append(accountNumber)

            val txtAmount: TextView = fragment.requireView()
                .findViewById(ViewIds.txtAmountLastStep)
            // The balance is already plain (the accounts mapper parses it as a number) and is
            // formatted as USD; a null balance throws.
            txtAmount.text =
                StringFormatter.formatUsdCurrency(fragment.selectedOriginAccount!!.balance!!.toDouble())

            // A null hostCallbacks skips notification without stopping the remaining steps.
            fragment.hostCallbacks?.onAccountSelected2(fragment.selectedOriginAccount)

            val flashbar = fragment.requireView()
                .findViewById(ViewIds.llFlashbarBalanceAvailableTrans)
                    as LinearLayoutCompat
            flashbar.visibility = View.GONE

            // The presenter gets the account number as stored, still encrypted, and not the
            // decrypted form used on screen.
            fragment.transferPresenter.setAccountNumber(
                fragment.selectedOriginAccount!!.accountNumber
            )

            // The radar step runs only after the presenter holds the account number.
            fragment.proceedToRadarStep()
        }
    }
}
