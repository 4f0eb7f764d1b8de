/*
 * Sends analytics events for the clarification history screens by mapping each
 * ClarificationHistoricalEvent to a category, step label and origin and passing them to
 * mTracker.trackEvent from AnalyticsTracker. One HashMap is kept for the life of the object and
 * refilled on each call, so every event reuses the same map instance. TAG_12 to TAG_14 go to the
 * event name errores_aclaraciones_historico and all other events to aclaraciones_historico.
 */
package mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics.ClarificationHistoricalTracker.ClarificationHistoricalEvent

class ClarificationHistoricalAnalyticsTracker(context: Context):
    AnalyticsTracker(context), ClarificationHistoricalTracker {

    /**
     * Every branch writes all three keys categoria, paso and origen, so no value from an earlier
     * event survives into the next; a new key added in only one branch would stay in the map for
     * later events.
     */
    private val trackingParams = HashMap<String, String>()

    companion object {
        // Category for most events; TAG_11 and TAG_15 send "Transaccion" instead.
        private const val CATEGORY_CLARIFICATION = "aclaraciones"
    }

    /**
     * folioError is read only by TAG_12; the other branches ignore it.
     */
    override fun trackerClarificationHistoricalEvent(event: ClarificationHistoricalEvent, origin: String, folioError: String) {
        // Each of the 15 enum constants has its own branch.
        when (event) {
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_17 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|estatusaprobada|bsalir"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_16 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|estatus|paprobada"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_15 -> {
                trackingParams["categoria"] = "Transaccion"
                trackingParams["paso"] = "ac|dashboard|b"
                // This branch sends a fixed origin "2" and ignores the origin argument.
                trackingParams["origen"] = "2"
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }

            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_14 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "eac|norealizada|bsalir"
                trackingParams["origen"] = origin
                mTracker.trackEvent("errores_aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_13 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "eac|norealizada|reintentar"
                trackingParams["origen"] = origin
                mTracker.trackEvent("errores_aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_12 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                // folioError is appended to the step, e.g. folioError "A7" gives
                // "eac|norealizada|p|A7"; an empty folioError leaves the step ending in "p|".
                trackingParams["paso"] = "eac|norealizada|p|" + folioError
                trackingParams["origen"] = origin
                mTracker.trackEvent("errores_aclaraciones_historico", trackingParams)
            }

            // Category "Transaccion" as in TAG_15, but here origin comes from the caller.
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_11 -> {
                trackingParams["categoria"] = "Transaccion"
                trackingParams["paso"] = "ac|ajustes|b"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_10 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|estatusrechazada|bsalir"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_9 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|estatusatendida|bsalir"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_8 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|estatuspendiente|bsalir"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_7 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|estatus|prechazada"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_6 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|estatus|patendida"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_5 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|estatus|ppendiente"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_1 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|historial|bmasinfo"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
            ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_0 -> {
                trackingParams["categoria"] = CATEGORY_CLARIFICATION
                trackingParams["paso"] = "ac|historial|p"
                trackingParams["origen"] = origin
                mTracker.trackEvent("aclaraciones_historico", trackingParams)
            }
        }
    }
}
