/*
 * Sends each inactivity-lock event to the inherited analytics tracker under one fixed flow name.
 * It sends a parameter map carrying a fixed category, the caller's origin and a step code chosen
 * per event. One map is kept for the instance's lifetime and reused on every call, so each call
 * overwrites the same keys before sending.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs.InactivityLockTracker.InactivityLockEvent

class InactivityLockTrackerImpl(context: Context) : AnalyticsTracker(context), InactivityLockTracker {

    /**
     * Only categoria, origen and paso are ever written, so after the first call every sent map
     * holds exactly these three keys.
     */
    private val eventParams = HashMap<String, String>()
    /**
     * Passed as the event name on every trackEvent call, whatever the event.
     */
    private val flowName = "recuperacion"
    private val category = "registro"

    /**
     * Sets the two shared keys first so each branch only sets paso; for example, BTN_EXIT_UNLOCK
     * with origin "menu" sends "recuperacion" with categoria=registro, origen=menu and
     * paso=rco|bloqueoinactividad|b|salir.
     */
    override fun trackInactivityLock(origin: String, event: InactivityLockEvent) {
        eventParams["categoria"] = category
        eventParams["origen"] = origin

        // Each of the nine events gets its own paso value; the four screen events end in |p, and
        // the button events carry the button's label.
        when (event) {
            InactivityLockEvent.SCREEN_ONE_INACTIVITY_LOCK_USER -> {
                eventParams["paso"] = "rco|bloqueoinactividad|p"
                mTracker.trackEvent(flowName, eventParams)
            }

            InactivityLockEvent.BTN_START_UNLOCK -> {
                eventParams["paso"] = "rco|bloqueoinactividad|b|desbloquear"
                mTracker.trackEvent(flowName, eventParams)
            }
            InactivityLockEvent.BTN_EXIT_UNLOCK -> {
                eventParams["paso"] = "rco|bloqueoinactividad|b|salir"
                mTracker.trackEvent(flowName, eventParams)
            }
            InactivityLockEvent.SCREEN_QUESTION_LOCK_USER -> {
                eventParams["paso"] = "rco|bloqueopregunta|p"
                mTracker.trackEvent(flowName, eventParams)
            }
            InactivityLockEvent.BTN_CONTINUE_QUESTION_UNLOCK -> {
                eventParams["paso"] = "rco|bloqueopregunta|bcontinuar"
                mTracker.trackEvent(flowName, eventParams)
            }
            InactivityLockEvent.SCREEN_USER_BLOCKING_ATTEMPTS -> {
                eventParams["paso"] = "rco|bloqueo|p"
                mTracker.trackEvent(flowName, eventParams)
            }
            InactivityLockEvent.BTN_ACCEPT_USER_BLOCKING_ATTEMPTS -> {
                eventParams["paso"] = "rco|bloqueo|baceptar"
                mTracker.trackEvent(flowName, eventParams)
            }
            InactivityLockEvent.SCREEN_SUCCESS_UNLOCK -> {
                eventParams["paso"] = "rco|felicidades|p"
                mTracker.trackEvent(flowName, eventParams)
            }
            InactivityLockEvent.BTN_SUCCESS_UNLOCK -> {
                eventParams["paso"] = "rco|felicidades|bcontinuar"
                mTracker.trackEvent(flowName, eventParams)
            }
            else -> { }
        }
    }
}
