/*
 * Handles a tap on an account row. The tapped item becomes the fragment's origin account, and the
 * summary labels show its name, masked number and balance. The fragment then switches to account
 * editing.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import mx.com.dradatro.bancadigital.R
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

internal class AccountItemClickListener(
    private val owner: SendMoneyAmountFragment,
    private val accounts: List<AccountProduct>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>,
        clickedView: View?,
        position: Int,
        rowId: Long
    ) {
        // All updates run inside Utils.runWithDelay with the fragment's context, so requireContext
        // throws if the fragment is no longer attached when the tap arrives.
        Utils.runWithDelay(owner.requireContext()) {
            // The row object is read from the parent adapter at the tapped position and must be an
            // AccountProduct, or the cast throws.
            owner.setOriginAccount(
                parent.getItemAtPosition(position) as AccountProduct
            )
            (owner.findCachedViewById(R.id.txt_account_card_last_step) as TextView).text =
                (if (TextUtils.isEmpty(owner.getOriginAccount()!!.getAlias())) {
                    owner.getOriginAccount()!!.getDescription()
                } else {
                    owner.getOriginAccount()!!.getAlias()
                } + " " +
                        StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(owner.getOriginAccount()!!.getAccountNumber())
                        ))
            (owner.findCachedViewById(R.id.txt_amount_last_step) as TextView).text =
                StringFormatter.formatUsdCurrency(owner.getOriginAccount()!!.getBalance()!!.toDouble())
            owner.activateEditingAccount()
        }
    }
}
