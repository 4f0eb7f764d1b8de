package mx.com.dradatro.bancadigital.bonus.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusCreditRewardTracker.BonusCreditRewardEvent

/**
 * Tracker of the credit reward screen: the screen shown, the redeem button (with the reward's
 * alias), the success dialog and its button. Each event goes out under "bonus_credito" with its
 * step ("paso").
 */
class BonusCreditRewardAnalytics(context: Context?) : AnalyticsTracker(context), BonusCreditRewardTracker {

    private val flowName = "bonus_credito"

    override fun trackEvent(event: BonusCreditRewardEvent, alias: String?) {
        val tags = HashMap<String, String>()
        tags["categoria"] = "bonus"
        tags["evento"] = flowName
        tags["paso"] = when (event) {
            BonusCreditRewardEvent.BON_TAG_0 -> "bon|recompensacredito|p"
            BonusCreditRewardEvent.BON_TAG_1 -> "bon|recompensacredito|bcontinuar"
            BonusCreditRewardEvent.BON_TAG_2 -> "bon|recompensacreditoexito|p"
            BonusCreditRewardEvent.BON_TAG_3 -> "bon|recompensacreditoexito|blisto"
        }
        if (alias != null) tags["recompensa"] = alias
        mTracker.trackEvent(flowName, tags)
    }
}
