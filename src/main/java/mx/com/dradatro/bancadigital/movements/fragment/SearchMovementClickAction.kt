/*
 * Deferred handler for a tap on a search result. It reads the tapped movement from the search
 * adapter and checks three conditions: the movement is not a credit, the fragment allows detail,
 * and the account type is not the TCORP value. Only then does it log an analytics event, store the
 * adjusted tab position and open the movement detail.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter

import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsAnalytics
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsTracker

internal class SearchMovementClickAction(private val listener: SearchMovementsItemClickListener, private val position: Int) : () -> Unit {

    fun onMovementClicked() {
        val movement = listener.fragment.mAdapterMovementsSearch!!.getItem(position)
        // If any of the three conditions fails, the tap does nothing.
        if (!movement.isCredit && listener.fragment.shouldShowDetail &&
            listener.fragment.accountType != TypeAccount.ACCOUNTS_TCORP.value) {
            MovementsAnalytics(listener.fragment.requireContext()).trackMovementsEvent(MovementsTracker.MovementsEvent.ON_MOVEMENT_TAG)
            listener.fragment.selectedTab = listener.fragment.getAdjustedPosition(position)
            // The title is the account name plus a masked account number, and the number is also
            // passed URL-safe encrypted; nameAccount and numAccount must be non-null or !! throws.
            listener.fragment.openMovementDetail(
                listener.fragment.mAdapterMovementsSearch!!.getItem(position),
                listener.fragment.movements,
                listener.fragment.nameAccount!! + " " + StringFormatter.maskAccountLast4(listener.fragment.numAccount),
                EncryptWS.encryptSafeUrl(listener.fragment.numAccount!!)
            )
        }
    }

    override fun invoke() {
        this.onMovementClicked()
    }
}
