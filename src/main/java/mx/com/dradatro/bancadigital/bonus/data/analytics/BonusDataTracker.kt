package mx.com.dradatro.bancadigital.bonus.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusTracker.BonusEvent

/**
 * Tracker of the bonus list and the bonus web view: each event goes out under "bonus" with its
 * step ("paso") and, when the screen knows it, the bonus id.
 * Events without a step send nothing.
 */
class BonusDataTracker(context: Context?) : AnalyticsTracker(context), BonusTracker {

    private val flowName = "bonus"

    fun trackEvent(event: BonusEvent, bonusId: String? = null) {
        val step = when (event) {
            BonusEvent.BON_TAG_0 -> "bon|webview|p"
            BonusEvent.BON_TAG_1 -> "bon|detalle|accion"
            BonusEvent.BON_TAG_3 -> "bon|lista|p"
            BonusEvent.BON_TAG_4 -> "bon|lista|bbonus"
            else -> return
        }
        val tags = HashMap<String, String>()
        tags["categoria"] = "bonus"
        tags["evento"] = flowName
        tags["paso"] = step
        if (!bonusId.isNullOrEmpty()) tags["id_bonus"] = bonusId
        mTracker.trackEvent(flowName, tags)
    }

    fun trackBonusEvent(event: BonusEvent, bonusId: String? = null) = trackEvent(event, bonusId)
}
