/*
 * Turns each PollTrackerEvent into a pipe-separated "paso" string and sends it, with categoria
 * "notificaciones", under the single event name "notificaciones_2" through the mTracker inherited
 * from AnalyticsTracker. The params map is a field reused across calls on one instance. Every
 * branch that sends overwrites "paso" first, so no step value from an earlier event goes out.
 */
package mx.com.dradatro.bancadigital.poll.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.poll.data.analytics.PollTracker.PollTrackerEvent

class PollAnalyticsTracker(context: Context) : AnalyticsTracker(context), PollTracker {

    private var context: Context = context
    /**
     * Mutable map shared by all calls on this instance; keys set earlier stay in it between calls.
     */
    private var analyticsParams: HashMap<String, String> = hashMapOf()
    private val eventName = "notificaciones_2"

    override fun trackEvent(
        event: PollTrackerEvent,
        idPush: String,
        idEncuesta: String
    ) {
        analyticsParams["categoria"] = "notificaciones"
        // Which ids appear depends on the event: tags 1 to 4 include idPush and idEncuesta, tags
        // 5, 6, 7 and 9 include only idEncuesta, and tag 8 includes neither. For example, tag 2
        // with idPush "12" and an empty idEncuesta sends "not|accionpush|b|12|".
        when (event) {
            PollTrackerEvent.POLL_APP_TAG_1 -> {
                analyticsParams["paso"] = "not|push|$idPush|${idEncuesta}"
                mTracker.sendEvent(eventName, analyticsParams)
            }
            PollTrackerEvent.POLL_APP_TAG_2 -> {
                analyticsParams["paso"] = "not|accionpush|b|$idPush|${idEncuesta}"
                mTracker.sendEvent(eventName, analyticsParams)
            }
            PollTrackerEvent.POLL_APP_TAG_3 -> {
                analyticsParams["paso"] = "not|accionpush|bsi|$idPush|${idEncuesta}"
                mTracker.sendEvent(eventName, analyticsParams)
            }
            PollTrackerEvent.POLL_APP_TAG_4 -> {
                analyticsParams["paso"] = "not|accionpush|bno|$idPush|${idEncuesta}"
                mTracker.sendEvent(eventName, analyticsParams)
            }
            PollTrackerEvent.POLL_APP_TAG_5 -> {
                analyticsParams["paso"] = "not|accionencuesta|b|${idEncuesta}"
                mTracker.sendEvent(eventName, analyticsParams)
            }
            PollTrackerEvent.POLL_APP_TAG_6 -> {
                analyticsParams["paso"] = "not|accionencuesta|bno|${idEncuesta}"
                mTracker.sendEvent(eventName, analyticsParams)
            }
            PollTrackerEvent.POLL_APP_TAG_7 -> {
                analyticsParams["paso"] = "not|gracias|p|${idEncuesta}"
                mTracker.sendEvent(eventName, analyticsParams)
            }
            PollTrackerEvent.POLL_APP_TAG_8 -> {
                analyticsParams["paso"] = "not|gracias|blisto"
                mTracker.sendEvent(eventName, analyticsParams)
            }
            PollTrackerEvent.POLL_APP_TAG_9 -> {
                analyticsParams["paso"] = "not|encuesta|p|${idEncuesta}"
                mTracker.sendEvent(eventName, analyticsParams)
            }
            else -> {}
        }
    }
}
