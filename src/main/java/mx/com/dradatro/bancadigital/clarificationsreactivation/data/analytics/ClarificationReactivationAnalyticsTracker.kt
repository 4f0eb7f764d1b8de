/*
 * Turns each reactivation event into an analytics call through the inherited mTracker. Every
 * branch writes the same three keys into one params map that lives for the whole tracker: a fixed
 * category, a step string and the REACTIVATION flow value as origin. Because each call overwrites
 * all three keys, no value from an earlier event remains in the map. Each event maps to one of
 * three analytics event names: "aclaracion" for ordinary steps, "errores_aclaracion" for the error
 * steps, or "exito_aclaracion" for the success step.
 */
package mx.com.dradatro.bancadigital.clarificationsreactivation.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.clarifications.utils.FlowRequestClarification

/**
 * Class to determines Analytics tracking events
 */

class ClarificationReactivationAnalyticsTracker(context: Context) : AnalyticsTracker(context),
    ClarificationReactivationTracker {
    /** Map of event parameters **/
    private val params = HashMap<String?, String?>()

    /**
     * Of the string arguments, only folioError reaches the sent parameters, and only for TAG_5.
     */
    override fun trackerClarificationReactivationEvent(
        event: ClarificationReactivationTracker.ClarificationReactivationEvent,
        origin: String,
        flow: String,
        folio: String,
        folioError: String
    ) {
        // The when covers every constant of ClarificationReactivationEvent, so adding a constant
        // means adding a branch here.
        when (event) {
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_0 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|volverac|b"
                params["origen"] = FlowRequestClarification.REACTIVATION.value
                // Tags 0 through 4 and tag 8 all go out under "aclaracion" and differ only in
                // their step string.
                mTracker.trackEvent("aclaracion", params)
            }
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_1 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|motivo|p"
                params["origen"] = FlowRequestClarification.REACTIVATION.value
                mTracker.trackEvent("aclaracion", params)
            }
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_2 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|motivo|b"
                params["origen"] = FlowRequestClarification.REACTIVATION.value
                mTracker.trackEvent("aclaracion", params)
            }
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_3 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|confirmar|p"
                params["origen"] = FlowRequestClarification.REACTIVATION.value
                mTracker.trackEvent("aclaracion", params)
            }
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_4 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|yareactivada|p"
                params["origen"] = FlowRequestClarification.REACTIVATION.value
                mTracker.trackEvent("aclaracion", params)
            }
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_5 -> {
                params["categoria"] = "aclaraciones"
                // The error folio is appended as the last segment. For example, folioError "X12"
                // gives the step "eac|confirmar|p|X12".
                params["paso"] = "eac|confirmar|p|" + folioError
                params["origen"] = FlowRequestClarification.REACTIVATION.value
                // Tags 5 and 6 go out under "errores_aclaracion". Tag 6 carries no folio.
                mTracker.trackEvent("errores_aclaracion", params)
            }
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_6 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "eac|confirmar|b"
                params["origen"] = FlowRequestClarification.REACTIVATION.value
                mTracker.trackEvent("errores_aclaracion", params)
            }
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_7 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "xac|listo|p"
                params["origen"] = FlowRequestClarification.REACTIVATION.value
                // Tag 7 is the only event sent as "exito_aclaracion".
                mTracker.trackEvent("exito_aclaracion", params)
            }
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_8 -> {
                params["categoria"] = "aclaraciones"
                params["paso"] = "ac|listo|b"
                params["origen"] = FlowRequestClarification.REACTIVATION.value
                mTracker.trackEvent("aclaracion", params)
            }
        }
    }

    companion object
}
