package mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics.ShortcutsTracker.ShorcutsEvent

/**
 * Sends the shortcuts flow events. Each event goes out under the flow name with its step, the
 * event's name, and, when the caller gives one, the operation code of the shortcut involved.
 */
class ShortcutsAnalytics(context: Context) : AnalyticsTracker(context), ShortcutsTracker {

    private val flowName = "shortcuts"

    fun track(event: ShorcutsEvent, operationCode: String? = null) {
        val parameters = HashMap<String, String>()
        parameters["paso"] = event.name.lowercase()
        if (!operationCode.isNullOrEmpty()) parameters["operacion"] = operationCode
        mTracker.trackEvent(flowName, parameters)
    }

    fun trackEvent(event: ShorcutsEvent) = track(event)

    fun trackShortcutEvent(event: ShorcutsEvent) = track(event)
}
