/*
 * Reports tutorial events to the inherited analytics tracker under the category "tutoriales". Each
 * call writes the category, origin and step into one map kept across calls, then sends it with
 * trackEvent. Only the screen-show event includes the caller's step in its step value.
 */
package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

class TutorialTracker(context: Context) : AnalyticsTracker(context), NewYearsEveTracker {
    private val category = "tutoriales"
    /**
     * The map is reused between calls. Every event overwrites the same three keys, so each send
     * carries only the latest values.
     */
    private var eventParams: HashMap<String, String>
    private val origin: String

    init {
        origin = "CFA"
        eventParams = HashMap()
    }

    override fun track(step: String, event: NewYearsEveTracker.NewYearsEveEvent) {
        eventParams["categoria"] = "otros"
        eventParams["origen"] = origin
        when (event) {
            NewYearsEveTracker.NewYearsEveEvent.ON_SCREEN_SHOW -> {
                // The step becomes the last pipe-separated field. For example, step "2" sends
                // "tut|slideDentro|p|2".
                eventParams["paso"] = "tut|slideDentro|p|$step"
                mTracker.trackEvent(category, eventParams)
            }
            NewYearsEveTracker.NewYearsEveEvent.ON_TAP_CLOSE_BUTTON -> {
                eventParams["paso"] = "tut|slideDentro|bcerrar"
                mTracker.trackEvent(category, eventParams)
            }
            NewYearsEveTracker.NewYearsEveEvent.ON_TAP_NEXT_BUTTON -> {
                eventParams["paso"] = "tut|slideDentro|bsiguiente"
                mTracker.trackEvent(category, eventParams)
            }
            NewYearsEveTracker.NewYearsEveEvent.ON_TAP_EXIT_BUTTON -> {
                eventParams["paso"] = "tut|slideDentro|bsalir"
                mTracker.trackEvent(category, eventParams)
            }
        }
    }
}
