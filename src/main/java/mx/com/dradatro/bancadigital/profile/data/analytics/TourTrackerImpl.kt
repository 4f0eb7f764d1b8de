/*
 * Logs tour analytics under the flow "tour" with category "app2". A null event matches no branch
 * and logs nothing.
 */
package mx.com.dradatro.bancadigital.profile.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class TourTrackerImpl(context: Context) : AnalyticsTracker(context), TourTracker {

    /**
     * The map is reused across calls. "origen" is written only for TOR_TAG_2 and never removed, so
     * later events from this instance still carry the last origen.
     */
    private var trackingParams = HashMap<String, String>()

    private val flowName = "tour"


    /**
     * Callers reach this directly or through the interface's trackTourEvent default. When omitted,
     * origen falls back to the interface's default.
     */
    override fun trackFaqEvent(event: TourTracker.TourEvent?, origen: String)  {
        trackingParams["categoria"] = "app2"

        when (event) {
            TourTracker.TourEvent.TOR_TAG -> {
                trackingParams["paso"] = "tap|accion|b"
                mTracker.logEvent(flowName, trackingParams)
            }
            TourTracker.TourEvent.TOR_TAG_1 -> {
                trackingParams["paso"] = "tap|tourapp|p"
                mTracker.logEvent(flowName, trackingParams)
            }
            TourTracker.TourEvent.TOR_TAG_2 -> {
                trackingParams["origen"] = origen
                trackingParams["paso"] = "tap|acciontourapp|b"
                mTracker.logEvent(flowName, trackingParams)
            }
            else -> {}
        }
    }
}
