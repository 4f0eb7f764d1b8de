package ObmeVia.analytics

import ObmeVia.analytics2.AnalyticsTrackerImpl
import android.content.Context
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

/**
 * Base of the screen trackers: gives each one [mTracker], which sends its Firebase events and
 * AppsFlyer flows through [AnalyticsTrackerImpl].
 */
open class AnalyticsTracker(context: Context?) {

    /** A screen that is not attached (no context yet) reports through the application context. */
    @JvmField
    protected val mTracker: EventTracker = EventTracker(AnalyticsTrackerImpl(context ?: BadApplication.getAppContext()))

    /**
     * The event calls the trackers make. An event is either a name with its parameter map, or a
     * (category, step, event name) triple, sent as "categoria" and "paso". The other names send
     * the same events.
     */
    class EventTracker(private val tracker: ObmeVia.analytics2.AnalyticsTracker) {

        fun trackEvent(eventName: String, params: Map<out String?, String?>?) =
            tracker.logFirebaseEvent(eventName, eventData(params))

        fun trackEvent(category: String, step: String, eventName: String) =
            tracker.logStepEvent(category, step, eventName)

        fun sendEvent(eventName: String, params: Map<out String?, String?>?) = trackEvent(eventName, params)
        fun sendEvent(category: String, step: String, eventName: String) = trackEvent(category, step, eventName)
        fun logEvent(eventName: String, params: Map<out String?, String?>?) = trackEvent(eventName, params)
        fun logEvent(category: String, step: String, eventName: String) = trackEvent(category, step, eventName)
        fun track(eventName: String, params: Map<out String?, String?>?) = trackEvent(eventName, params)
        fun track(category: String, step: String, eventName: String) = trackEvent(category, step, eventName)
        fun logCustomEvent(eventName: String, params: Map<out String?, String?>?) = trackEvent(eventName, params)
        fun sendParamsEvent(eventName: String, params: Map<out String?, String?>?) = trackEvent(eventName, params)
        fun trackAction(category: String, step: String, eventName: String) = trackEvent(category, step, eventName)
        fun trackTag(category: String, step: String, eventName: String) = trackEvent(category, step, eventName)
        fun trackLabeledEvent(category: String, step: String, eventName: String) = trackEvent(category, step, eventName)
        fun trackEventWithData(eventName: String, params: Map<out String?, String?>?) = trackEvent(eventName, params)
        fun trackDataLayer(eventName: String, dataLayer: Map<out String?, String?>?) = trackEvent(eventName, dataLayer)

        /** Firebase event with its parameters and the flow origin. */
        fun sendEventWithOrigin(eventName: String, params: Map<out String?, String?>?, origen: OrigenFlujo) =
            tracker.logFlowEvent(eventName, eventData(params), origen)

        /** Firebase event with no parameters (the A/B title shown). */
        fun trackAbTitle(eventName: String) = tracker.logEvent2(eventName)

        /** AppsFlyer flow event (flow type, origin, event). */
        fun trackAppsFlyerEvent(flujo: TipoFlujo, origen: OrigenFlujo, evento: EventoAppsFlyer) =
            tracker.logFlowAndEvent(flujo, origen, evento)

        fun logAppsFlyerEvent(flujo: TipoFlujo, origen: OrigenFlujo, evento: EventoAppsFlyer) = trackAppsFlyerEvent(flujo, origen, evento)
        fun logAppsFlyerFlow(flujo: TipoFlujo, origen: OrigenFlujo, evento: EventoAppsFlyer) = trackAppsFlyerEvent(flujo, origen, evento)
        fun trackFlow(flujo: TipoFlujo, origen: OrigenFlujo, evento: EventoAppsFlyer) = trackAppsFlyerEvent(flujo, origen, evento)
        fun sendAppsFlyerEvent(flujo: TipoFlujo, origen: OrigenFlujo, evento: EventoAppsFlyer) = trackAppsFlyerEvent(flujo, origen, evento)

        /** AppsFlyer event with its own values. */
        fun logAppsFlyerEvent(params: HashMap<String, Any>, evento: EventoAppsFlyer) =
            tracker.logAppsFlyerEvent(params, evento)

        /** AppsFlyer event under its own name (such as "EKT|dashboardProductos|pageView") with its values. */
        @Suppress("UNCHECKED_CAST")
        fun logAppsFlyerEvent(eventName: String, params: Map<String, Any?>) =
            tracker.logCustomAppsFlyerEvent(eventName, HashMap(params) as HashMap<String, Any>)

        /** The analytics classes read the values only; a copy lets maps with nullable entries through. */
        @Suppress("UNCHECKED_CAST")
        private fun eventData(params: Map<out String?, String?>?): HashMap<String, String>? =
            params?.let { HashMap(it) as HashMap<String, String> }
    }
}
