package mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics

import android.content.Context
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTracker.BonusEvent

/** The bonus rewards tracker under the names its screens call. */
class BonusRewardsTrackerImpl(context: Context?) : BonusAnalyticsTracker(context) {

    fun trackBonusEvent(event: BonusEvent, evento: String?, producto: String?, codigo: String?, monto: String?) =
        trackEvent(event, evento, producto, codigo, monto)

    fun trackBonusRewardsEvent(event: BonusEvent, evento: String?, producto: String?, codigo: String?, monto: String?) =
        trackEvent(event, evento, producto, codigo, monto)
}
