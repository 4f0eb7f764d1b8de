/*
 * Sends login-screen analytics through AnalyticsTracker: each NewLoginEvent maps to a fixed step
 * label, sent under category "app2" with screen name "login".
 */
package mx.com.dradatro.bancadigital.balloonpop

import android.content.Context

import ObmeVia.analytics.AnalyticsTracker

class LoginTracker(context: Context) : AnalyticsTracker(context) {

    /**
     * The same map is reused across calls; each call overwrites both keys it sets before sending.
     */
    private val trackingParams = HashMap<String, String>()

    private val screenName = "login"

    fun trackNewLoginEvent(event: NewCongratulationTracker.NewLoginEvent) {
        trackingParams["categoria"] = "app2"
        when (event) {
            NewCongratulationTracker.NewLoginEvent.ON_NEWLOGIN_TAG_0 -> {
                trackingParams["paso"] = "hom|felicitaciones|bcumple"
                mTracker.trackEvent(screenName, trackingParams)
            }
            NewCongratulationTracker.NewLoginEvent.ON_NEWLOGIN_TAG_1 -> {
                trackingParams["paso"] = "hom|felicitaciones|baniv"
                mTracker.trackEvent(screenName, trackingParams)
            }
        }
    }
}
