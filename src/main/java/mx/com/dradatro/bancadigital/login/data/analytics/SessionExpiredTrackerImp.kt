/*
 * Reports events from the session-expired prompt. trackSessionExpired writes the "app2" category
 * and a "hom|expirasesion|..." step into a shared map, then sends it under the "login" category
 * through the inherited mTracker. Each call sends one event for any of the four handled values.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.login.data.analytics.SessionExpiredTracker.SessionExpiredEvent
import mx.com.dradatro.bancadigital.login.data.analytics.SessionExpiredTracker.SessionExpiredEvent.*

class SessionExpiredTrackerImp(context: Context) : AnalyticsTracker(context){

    // The map is shared across calls. No "origen" key is ever written here, unlike in the recovery
    // tracker.
    private val eventParams: HashMap<String, String> = HashMap()
    private val loginCategory = "login"
    private val appCategory = "app2"

    fun trackSessionExpired(event: SessionExpiredEvent) {
        eventParams["categoria"] = appCategory

        when(event){
            VIEW_SESSION_EXPIRE -> {
                eventParams["paso"]= "hom|expirasesion|pu"
                mTracker.trackEvent(loginCategory, eventParams)
            }
            BUTTON_NOT -> {
                eventParams["paso"]= "hom|expirasesion|bno"
                mTracker.trackEvent(loginCategory, eventParams)
            }
            BUTTON_BACK -> {
                eventParams["paso"]= "hom|expirasesion|bnoback"
                mTracker.trackEvent(loginCategory, eventParams)
            }
            BUTTON_YES -> {
                eventParams["paso"]= "hom|expirasesion|bsi"
                mTracker.trackEvent(loginCategory, eventParams)
            }
        }
    }

}
