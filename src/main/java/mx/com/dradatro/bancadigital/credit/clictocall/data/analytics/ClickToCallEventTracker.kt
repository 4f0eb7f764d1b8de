/*
 * Sends click-to-call analytics events. Each ClickToCallEvent maps to a fixed "paso" step string,
 * which is sent together with the category "credito" under the tracker name "personal_2" through
 * the inherited mTracker. A single parameter map is reused across calls.
 */
package mx.com.dradatro.bancadigital.credit.clictocall.data.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import mx.com.dradatro.bancadigital.credit.clictocall.data.analytics.ClickToCallTracker.ClickToCallEvent

class ClickToCallEventTracker(private var context: Context) :
    AnalyticsTracker(context){

    private val trackerName:String = "personal_2"
    /**
     * Reused between calls, so both keys are overwritten each time and the map holds only
     * "categoria" and the latest "paso".
     */
    private var eventParams = HashMap<String, String>()



    fun trackEvent(event: ClickToCallEvent) {
        eventParams["categoria"] = "credito"

        // Covers all six enum values, and each branch sets its step and sends exactly one event.
        when (event) {
            ClickToCallEvent.CLICK_TO_CALL_EVENT_CIC -> {
                eventParams["paso"] = "crp|cic|bdudas"
                mTracker.sendEvent(trackerName, eventParams)
            }
            ClickToCallEvent.CLICK_TO_CALL_EVENT_DATA -> {
                eventParams["paso"] = "crp|datos|bdudas"
                mTracker.sendEvent(trackerName, eventParams)
            }
            ClickToCallEvent.CLICK_TO_CALL_EVENT_ADDRESS -> {
                eventParams["paso"] = "crp|direccion|bdudas"
                mTracker.sendEvent(trackerName, eventParams)
            }
            ClickToCallEvent.CLICK_TO_CALL_EVENT_RESPONSE -> {
                eventParams["paso"] = "crp|llamadadudas|p"
                mTracker.sendEvent(trackerName, eventParams)
            }
            ClickToCallEvent.CLICK_TO_CALL_EVENT_SAVE -> {
                eventParams["paso"] = "crp|llamadadudas|bguardar"
                mTracker.sendEvent(trackerName, eventParams)
            }
            ClickToCallEvent.CLICK_TO_CALL_EVENT_EXIT -> {
                eventParams["paso"] = "crp|llamadadudas|bsalir"
                mTracker.sendEvent(trackerName, eventParams)
            }
        }

    }
}
