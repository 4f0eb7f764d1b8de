/*
 * Sends one analytics event per call through the inherited tracker. It fills a shared parameter
 * map with the non-empty term, insurance and order values, a step label and a fixed category.
 */
package mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class ExtendedTermsAnalyticsTracker (
    private var context : Context
) : AnalyticsTracker(context), ExtendedTermsTracker {
    
    /**
     * This map is kept across calls. A key set once, such as plazo, is still sent by later calls
     * that pass an empty value for it.
     */
    private var params = HashMap<String, String>()
    private val defaultEvent = "restitucion"
    
    override fun trackExtendedTermsEvent(
        step       : ExtendedTermsTracker.ExtendedTermsStep,
        event      : String,
        term       : String,
        insurance  : String,
        order      : String,
        customStep : String
    ) {
        // An empty event name falls back to restitucion.
        var event = event
        if (event.isEmpty()) event = defaultEvent
        
        if (term.isNotEmpty()) params["plazo"] = term
        if (insurance.isNotEmpty()) params["seguro"] = insurance
        if (order.isNotEmpty()) params["termino"] = order
        
        params["paso"] = if (customStep.isEmpty()) {
            step.stepName
        } else {
            "${step.stepName}|$customStep"
        }
        
        params["categoria"] = "credito"
        mTracker.trackEvent(event, params)
    }
}
