/*
 * Runs when a clarification is requested from a movement detail. It maps the fragment's account
 * type to a clarification flow and records an analytics event with that flow as its origin. Only
 * after that does it tell the fragment's listener about the movement.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationAnalytics
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationTracker
import mx.com.dradatro.bancadigital.clarifications.utils.FlowRequestClarification

class ClarificationAction (private val listener: MovementsDetailClickListener): () -> Unit {

    private fun trackClarification(){
        val account = MovementsDetailFragment.getAccountType(listener.fragment)
        var flow = ""
        if (account != null) {
            // Captacion and pivote accounts both map to CATCHMENT. A null or unmatched type leaves
            // the flow as the initial value.
            when {
                account == TypeAccount.ACCOUNTS_CAPTACION.value -> {
                    flow = FlowRequestClarification.CATCHMENT.value
                }
                account == TypeAccount.ACCOUNTS_PIVOTE.value -> {
                    flow = FlowRequestClarification.CATCHMENT.value
                }
                account == TypeAccount.ACCOUNTS_INVESTMENTS.value -> {
                    flow = FlowRequestClarification.INVESTMENTS.value
                }
                account == TypeAccount.ACCOUNTS_CREDITO.value -> {
                    flow = FlowRequestClarification.CREDIT.value
                }
            }
        }
        ClarificationAnalytics(listener.fragment.context!!).track(event = ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_0, origin = flow)

        // The notification is skipped when no listener is returned. The final flag is true only
        // for credit accounts.
        MovementsDetailFragment.getListener(listener.fragment)?.onMovementUpdated(listener.fragment.arguments!!.getString("CUENTA")!!,
            listener.fragment.getMovement()!!, account != null && account == TypeAccount.ACCOUNTS_CREDITO.value)
    }

    override fun invoke() {
        trackClarification()
    }
}
