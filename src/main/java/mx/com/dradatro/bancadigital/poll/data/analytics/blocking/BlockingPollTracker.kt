/*
 * Sends analytics events for a notification and poll flow: trackEvent maps each
 * PollTrackerBlockingEvent to a pipe-delimited "paso" string. It stores that string with a fixed
 * "categoria" in one map kept across calls, and passes the map with the flow name to the inherited
 * mTracker.sendEvent.
 */
package mx.com.dradatro.bancadigital.poll.data.analytics.blocking

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

class BlockingPollTracker(mContext: Context): AnalyticsTracker(mContext) {

    private val context = mContext

    /**
     * Reused across calls, so keys are overwritten rather than cleared; only "categoria" and
     * "paso" are ever written here.
     */
    private var params: HashMap<String, String> = hashMapOf()

    private val flowName:String = "notificaciones_2"

    /**
     * Null values are interpolated as the text null; for example POLL_BLOCKING_1 with value1 "a"
     * and value2 "b" sends "not|accionpush|bsi|a|b".
     */
    fun trackEvent(event: PollTrackerBlockingEvent, value1: String?, value2: String?) {

        params["categoria"] = "notificaciones"

        when(event) {

            PollTrackerBlockingEvent.POLL_BLOCKING_0-> {
                params["paso"] = "not|accionpush|b|$value1|$value2"
                mTracker.sendEvent(flowName, params)
            }
            PollTrackerBlockingEvent.POLL_BLOCKING_1-> {
                params["paso"] = "not|accionpush|bsi|$value1|$value2"
                mTracker.sendEvent(flowName, params)
            }
            PollTrackerBlockingEvent.POLL_BLOCKING_2-> {
                params["paso"] = "not|accionpush|bno|$value1|$value2"
                mTracker.sendEvent(flowName, params)
            }
            PollTrackerBlockingEvent.POLL_BLOCKING_3-> {
                // From here on value1 is ignored, and the last two events use neither value.
                params["paso"] = "not|encuesta|p|$value2"
                mTracker.sendEvent(flowName, params)
            }
            PollTrackerBlockingEvent.POLL_BLOCKING_4-> {
                params["paso"] = "not|accionencuesta|b|$value2"
                mTracker.sendEvent(flowName, params)
            }
            PollTrackerBlockingEvent.POLL_BLOCKING_5-> {
                params["paso"] = "not|accionencuesta|bno|$value2"
                mTracker.sendEvent(flowName, params)
            }
            PollTrackerBlockingEvent.POLL_BLOCKING_6-> {
                params["paso"] = "not|gracias|p"
                mTracker.sendEvent(flowName, params)
            }
            PollTrackerBlockingEvent.POLL_BLOCKING_7-> {
                params["paso"] = "not|gracias|blisto"
                mTracker.sendEvent(flowName, params)
            }
        }
    }
}
