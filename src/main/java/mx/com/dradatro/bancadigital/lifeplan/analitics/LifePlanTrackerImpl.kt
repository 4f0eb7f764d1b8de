/*
 * Sends life-plan analytics events through the inherited mTracker, turning each
 * LifePlanTrackerEvent into a step string stored under the "paso" key. Every call fills the single
 * params map with category, origin and step, then hands that same map to mTracker.sendEvent under
 * either the plan event name or the error event name. The convenience trackEvent overloads only
 * reorder their arguments into the overridden trackEvent. trackStep lets a caller send any event
 * name, step and category through the same map.
 */
package mx.com.dradatro.bancadigital.lifeplan.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.lifeplan.analitics.LifePlanTracker.LifePlanTrackerEvent

class LifePlanTrackerImpl(context: Context) : AnalyticsTracker(context), LifePlanTracker {

    /**
     * One map instance is reused by every call and never cleared; each send path overwrites
     * categoria, origen and paso before sending, so those three keys always hold the current
     * call's values.
     */
    private var params = HashMap<String, String>()
    private val planEventName = "plan_de_vida"
    private val errorEventName = "errores_plan_de_vida"
    private val category = "banca_digital"

    /**
     * Unlike trackEvent, the category comes from the caller, so after trackStep the map keeps that
     * categoria until the next trackEvent resets it to banca_digital.
     */
    fun trackStep(origin: String, event: String, step: String, categoria: String) {
        params["categoria"] = categoria
        params["origen"] = origin
        params["paso"] = step
        mTracker.sendEvent(event, params)
    }

    /** The error screens name their step part (other) as the error's description or label. */
    fun trackEvent(event: LifePlanTrackerEvent, description: String) = trackEvent(event = event, other = description)

    /**
     * On the JVM this overload is named trackEventWithLabel; from Kotlin a plain two-argument call
     * resolves to the description overload above, so this one is picked when origin is given or
     * the argument is named label.
     */
    @JvmName("trackEventWithLabel")
    fun trackEvent(event: LifePlanTrackerEvent, label: String, origin: String = "") =
        trackEvent(origin = origin, event = event, other = label)

    /**
     * origin defaults to empty through the interface; other is appended only by the branches whose
     * step ends in $other, and the remaining branches ignore it.
     */
    override fun trackEvent(origin: String, event: LifePlanTrackerEvent, other: String) {
        params["categoria"] = category
        params["origen"] = origin
        // Each enum constant has exactly one branch and each branch sends exactly one event: plan
        // steps use the pdv prefix with planEventName, error steps use epdv with errorEventName.
        when (event) {
            LifePlanTrackerEvent.PRODUCT_SHEET_SCREEN_EVENT -> {
                params["paso"] = "pdv|ficha|p"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.PRODUCT_SHEET_BUTTON_EVENT -> {
                params["paso"] = "pdv|ficha|bcontinuar"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.TOPIC_SELECTION_SCREEN_EVENT -> {
                params["paso"] = "pdv|seleccion_tema|p"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.ALERT_USO_DATOS -> {
                params["paso"] = "pdv|datosmov|pu"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.ALERT_USO_DATOS_BUTTON -> {
                params["paso"] = "pdv|datosmov|baceptar"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.TOPIC_SELECTION_BUTTON_EVENT -> {
                // The button letter b is joined directly to other: other "salud" gives
                // pdv|seleccion_tema|bsalud, while an empty other leaves pdv|seleccion_tema|b.
                params["paso"] = "pdv|seleccion_tema|b$other"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.SUBTOPIC_SELECTION_SCREEN_EVENT -> {
                params["paso"] = "pdv|orden_subtema|p"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.SUBTOPIC_SELECTION_BUTTON_EVENT -> {
                params["paso"] = "pdv|orden_subtema|b"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.SUBTOPIC_SELECTION_ERROR_EVENT -> {
                params["paso"] = "epdv|ordenar_todos|pu"
                mTracker.sendEvent(errorEventName, params)
            }
            LifePlanTrackerEvent.SUBTOPIC_SELECTION_ERROR_BUTTON_EVENT -> {
                params["paso"] = "epdv|ordenar_todos|baceptar"
                mTracker.sendEvent(errorEventName, params)
            }
            LifePlanTrackerEvent.DASHBOARD_ARTICLES_SCREEN_EVENT -> {
                params["paso"] = "pdv|menu_planvida|p"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.DASHBOARD_ARTICLES_BUTTON_EVENT -> {
                params["paso"] = "pdv|menu_planvida|b$other"
                mTracker.sendEvent(planEventName, params)
            }
            // This builds the same step as the dashboard button above, so the two events send
            // identical data when other is the same.
            LifePlanTrackerEvent.SELECTED_ARTICLE_BUTTON_EVENT -> {
                params["paso"] = "pdv|menu_planvida|b$other"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.ARTICLE_DETAIL_SCREEN_EVENT -> {
                // p here, and bcalificar below, are followed directly by other with no separator.
                params["paso"] = "pdv|articulo|p$other"
                mTracker.sendEvent(planEventName, params)
            }
            LifePlanTrackerEvent.ARTICLE_QUALIFY_BUTTON_EVENT -> {
                params["paso"] = "pdv|articulo|bcalificar$other"
                mTracker.sendEvent(planEventName, params)
            }
            // Errores
            LifePlanTrackerEvent.SAVE_ERROR_EVENT -> {
                // Here other is the whole third segment: other "timeout" gives
                // epdv|guardar|timeout, and an empty other leaves the step ending in a bare pipe.
                params["paso"] = "epdv|guardar|$other"
                mTracker.sendEvent(errorEventName, params)
            }

            LifePlanTrackerEvent.CONSULTAR_ERROR_EVENT -> {
                params["paso"] = "epdv|consultar|$other"
                mTracker.sendEvent(errorEventName, params)
            }
            // Pantalla Error
            LifePlanTrackerEvent.ERROR_SCREEN -> {
                // ERROR_SCREEN appends other after p, while ERROR_SCREEN_BUTTON below ignores it.
                params["paso"] = "epdv|errores_pdv|p$other"
                mTracker.sendEvent(errorEventName, params)
            }

            LifePlanTrackerEvent.ERROR_SCREEN_BUTTON -> {
                params["paso"] = "epdv|errores_pdv|bcontinuar"
                mTracker.sendEvent(errorEventName, params)
            }
        }
    }
}
