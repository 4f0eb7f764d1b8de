/*
 * Turns campaign enum values into analytics events for the collection flow, sent through the
 * inherited mTracker. Each method builds a fresh HashMap with categoria set to cobranza, adds a
 * paso string chosen by the event, and passes the map with an event name to mTracker.trackEvent.
 * trackStepEvent appends a numeric step as a fourth paso segment, and trackProductEvent also
 * copies product and subproduct into the payload. The same enum value maps to different paso
 * strings depending on which method receives it. Any value not listed in a method's when is
 * dropped without sending anything.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

class CollectionEventTracker(contex: Context) : AnalyticsTracker(contex) {

    /**
     * Maps each screen or button event to a fixed paso and one of three event names:
     * errores_buen_fin, buen_fin or exito_buen_fin. TAG_1 and TAG_2 share a branch, so they
     * produce identical events. All other unlisted enum values fall to the empty else branch.
     */
    fun trackCampaingEvent(event: CampaingTracker.CampaingEvent) {
        val payload = HashMap<String, String>()
        payload["categoria"] = "cobranza"

        when (event) {
            CampaingTracker.CampaingEvent.TAG_1, CampaingTracker.CampaingEvent.TAG_2 -> {
                payload["paso"] = "ecbf|regularizacion|p"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_3 -> {
                payload["paso"] = "ecbf|regularizacion|bsalir"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_4 -> {
                payload["paso"] = "cbf|cuentas|p"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_5 -> {
                payload["paso"] = "cbf|resumen|p"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_6 -> {
                payload["paso"] = "cbf|resumen|bpagar"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_7 -> {
                payload["paso"] = "cbf|claveseguridad|p"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_8 -> {
                payload["paso"] = "cbf|claveseguridad|brecuperar"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_9 -> {
                payload["paso"] = "cbf|claveseguridad|ctoken"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_10 -> {
                payload["paso"] = "cbf|claveseguridad|chuella"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_11 -> {
                payload["paso"] = "ecbf|claveseguridad|ctoken"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_12 -> {
                payload["paso"] = "ecbf|claveseguridad|chuella"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_13 -> {
                payload["paso"] = "xcbf|pagorealizado|p"
                mTracker.trackEvent("exito_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_14 -> {
                payload["paso"] = "ecbf|pagorealizado|bcompartiri"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_15 -> {
                payload["paso"] = "cbf|pagorealizado|blisto"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_16 -> {
                payload["paso"] = "ecbf|datos|breintentar"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_17 -> {
                payload["paso"] = "eecbf|datos|bsalir"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_18 -> {
                payload["paso"] = "ecbf|pagorealizado|breintenar"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_19 -> {
                payload["paso"] = "ecbf|pagorealizado|bsalir"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_20 -> {
                payload["paso"] = "cbf|aviso|p"
                mTracker.trackEvent("buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_21 -> {
                payload["paso"] = "cbf|aviso|bpagar"
                mTracker.trackEvent("buen_fin", payload)
            }
            else -> {
            }
        }
    }

    /**
     * Handles events that carry a numeric step, which is interpolated as the last paso segment.
     * For example, TAG_1 with step 3 sends paso ecbf|datos|p|3 under errores_buen_fin. Only TAG_1
     * and TAG_2 are handled here.
     */
    fun trackStepEvent(event: CampaingTracker.CampaingEvent, step: Int) {
        val payload = HashMap<String, String>()
        payload["categoria"] = "cobranza"

        when (event) {
            CampaingTracker.CampaingEvent.TAG_1 -> {
                payload["paso"] = "ecbf|datos|p|$step"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_2 -> {
                payload["paso"] = "ecbf|pagorealizado|p|$step"
                mTracker.trackEvent("errores_buen_fin", payload)
            }
            else -> {
            }
        }
    }

    /**
     * Records a completed payment with the product and subproduct strings in the payload alongside
     * the paso. Both handled events send the same paso and differ only in the event name.
     */
    fun trackProductEvent(event: CampaingTracker.CampaingEvent, producto: String, subProducto: String) {
        val payload = HashMap<String, String>()
        payload["categoria"] = "cobranza"
        // These keys are set before the when, so they are in the map for every branch, even though
        // an unmatched event never sends it.
        payload["producto"] = producto
        payload["subProducto"] = subProducto

        when (event) {
            CampaingTracker.CampaingEvent.TAG_1 -> {
                payload["paso"] = "xcbf|pagorealizado|p"
                mTracker.trackEvent("exito_buen_fin", payload)
            }
            CampaingTracker.CampaingEvent.TAG_2 -> {
                payload["paso"] = "xcbf|pagorealizado|p"
                // The event name is exito_buen_fin with producto appended directly, so producto 7
                // yields the event name exito_buen_fin7.
                mTracker.trackEvent("exito_buen_fin$producto", payload)
            }
            else -> {
            }
        }
    }
}
