/*
 * Callback that shows the change-account layout only when accountsDone is true and the bundle sets
 * SHOW_EDIT_ACCOUNT. Otherwise it marks the layout gone.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.os.Bundle
import android.widget.LinearLayout
import mx.com.dradatro.bancadigital.R
import mx.com.dradatro.bancadigital.common.util.setVisibleOrGone
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

internal class ShowEditAccountLayout(
    private val bundle: Bundle,
    private val owner: SendMoneyAmountFragment
) : (Boolean, List<AccountProduct>) -> Unit {
    override fun invoke(accountsDone: Boolean, accounts: List<AccountProduct>) {
        // A missing SHOW_EDIT_ACCOUNT key reads as false, so the layout stays gone unless the flag
        // was put in the bundle.
        val doneAndFlag = accountsDone && bundle.getBoolean("SHOW_EDIT_ACCOUNT")
        val defaultLayout = owner.findCachedViewById(R.id.ll_change_account) as LinearLayout
        setVisibleOrGone(defaultLayout, doneAndFlag)
    }
}
