/*
 * Sends tooltip events to the tooltips screen with categoria app2; index 3 gives paso "
 * too|accion|b|3", leading space included. The params map is never cleared, so it persists across
 * calls.
 */
package mx.com.dradatro.bancadigital.payments.data.analytyics

import android.content.Context
import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker

class TooltipTracker constructor(context: Context) : AnalyticsTracker(context) {

    private val params = HashMap<String, String>()
    private val screenName = "tooltips"

    enum class TooltipEvent {
        ON_TOOLTIP_TAG_1
    }

    fun trackTooltip(event: TooltipEvent, tooltipIndex: Int) {
        params["categoria"] = "app2"
        when (event) {
            TooltipEvent.ON_TOOLTIP_TAG_1 -> {
                params["paso"] = " too|accion|b|$tooltipIndex"
                mTracker.sendEvent(screenName, params)
            }
        }
    }

}
