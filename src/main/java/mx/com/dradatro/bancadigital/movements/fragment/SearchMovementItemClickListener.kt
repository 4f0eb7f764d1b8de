/*
 * Handles taps on rows of the fragment's movement search results. After a debounce, it picks the
 * tapped movement and ignores credits and the ACCOUNTS_TCORP account type. For the rest, it logs
 * an analytics event and then opens either a cash-dollar detail or a general movement detail.
 * Everything it reads comes from the fragment: the search adapter, account type, name, number and
 * movement list. The search adapter must be set before any tap arrives, or the !! throws.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import android.view.View
import java.util.Locale
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsAnalytics
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsTracker.MovementsEvent
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener

class SearchMovementItemClickListener(private val fragment: MovementsFragmentV2) : OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        Utils.runDebounced(fragment.requireContext()) {
            val selectedMovement = fragment.mAdapterMovementsSearch!!.getItem(position)
            // Only debit movements lead anywhere, and only outside ACCOUNTS_TCORP; every other tap
            // does nothing.
            if (!selectedMovement.isCredit && fragment.accountType != TypeAccount.ACCOUNTS_TCORP.value) {
                MovementsAnalytics(fragment.requireContext()).trackMovementsEvent(MovementsEvent.ON_MOVEMENT_TAG)
                if (fragment.accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value || fragment.accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) {
                    // Only the sell and buy cash-dollar types reach this call, so the flag is
                    // false for sell and true for buy.
                    fragment.openCashDollarMovementDetail(fragment.mAdapterMovementsSearch!!.getItem(position),
                        fragment.accountType != TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value)
                } else {
                    // Builds the detail label from the account name. An exact "Baz" becomes "baz";
                    // any other name is kept unchanged.
                    var descriptionSearchQuery: String =
                        if (fragment.nameAccount!!.contentEquals("Baz")) {
                            fragment.nameAccount!!.lowercase(Locale.getDefault())
                        } else {
                            fragment.nameAccount!!
                        }
                    descriptionSearchQuery +=
                        " " + StringFormatter.maskAccountLast4(fragment.numAccount)
                    // nameAccount and numAccount must both be non-null here. The account number
                    // goes out through EncryptWS.encryptSafeUrl.
                    fragment.openMovementDetail(fragment.mAdapterMovementsSearch!!.getItem(position),
                        fragment.movements,
                        descriptionSearchQuery,
                        EncryptWS.encryptSafeUrl(fragment.numAccount!!))
                }
            }
        }
    }
}
