/*
 * Turns a credit-line adjustment event tag into one analytics event, sent through the mTracker
 * inherited from AnalyticsTracker. Each call to trackModificationEvent writes a fixed categoria,
 * an evento, a paso step string and an origen into one HashMap that lives as long as the instance.
 * It may also add flujo, then hands that same map to mTracker.trackEvent under the evento's name.
 * The map is never cleared, so keys from one call stay in it for later calls: a flujo set earlier
 * is still sent when a later call passes an empty request.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IModificationLCRTracker.ModificationLCREvent
import java.util.HashMap

/**
 * Adds no state of its own beyond the parameter map; context goes straight to the AnalyticsTracker
 * constructor.
 */
class LcrModificationTracker(context: Context?): AnalyticsTracker(context) {
    /**
     * Reused on every call rather than rebuilt, so each event carries whatever keys earlier calls
     * left behind, overwritten only where the current branch writes them. Values are nullable so a
     * null request can be stored under flujo.
     */
    private val trackingParams = HashMap<String, String?>()
    /**
     * Branches differ only in their evento and paso values. msgerror is read only by TAG_1 and
     * TAG_10, request only becomes flujo, and categoria only picks the origen label.
     */
    fun trackModificationEvent(mLCREventTag: ModificationLCREvent?, msgerror: String?, request: String?, categoria: String?) {
        // A null tag, or any tag without a branch here, falls to the empty else and records
        // nothing, leaving the map as it was.
        when (mLCREventTag) {
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_1 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "errores_tarjeta"
                // msgerror is interpolated as-is: "E05" gives "ta|ajuste|p|E05", while a null
                // msgerror gives the literal text "ta|ajuste|p|null".
                trackingParams["paso"] = "ta|ajuste|p|$msgerror"
                // Exact, case-sensitive match: "TOR" maps to tor and "TAZ" to taz. Anything else,
                // including lower-case "tor" or null, maps to otra.
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                // Only the empty string skips flujo; null is not equal to "", so a null request is
                // stored as a null value under flujo.
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                // The event name passed here matches the evento value written above, so both must
                // change together.
                mTracker.trackEvent("errores_tarjeta", trackingParams)
            }
            // Reads no msgerror; its paso is identical to the one TAG_12 sends.
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_2 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "errores_tarjeta"
                trackingParams["paso"] = "ta|ajuste|baceptar"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("errores_tarjeta", trackingParams)
            }
            // From here through TAG_9 the branches report under tarjeta instead of
            // errores_tarjeta.
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_3 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|limiteajuste|p"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_4 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|limiteajuste|bduda"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_5 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|limiteajuste|bcontinuar"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_6 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|redondeo|p"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_7 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|clave|pajustelimite"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_8 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "xta|ajustado|p"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_9 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|ajustado|blisto"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // Writes exactly the same keys and values as TAG_1, so the two tags cannot be told
            // apart in the resulting event.
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_10 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "errores_tarjeta"
                trackingParams["paso"] = "ta|ajuste|p|$msgerror"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("errores_tarjeta", trackingParams)
            }
            // Sent under errores_tarjeta, with no msgerror appended to the paso.
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_11 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "errores_tarjeta"
                trackingParams["paso"] = "ta|ajuste|breintentar"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }

                mTracker.trackEvent("errores_tarjeta", trackingParams)
            }
            // Produces the same output as TAG_2.
            ModificationLCREvent.ON_MODIFICATION_LCR_TAG_12 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "errores_tarjeta"
                trackingParams["paso"] = "ta|ajuste|baceptar"
                trackingParams["origen"] = if(categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "otra"
                if(request != "") {
                    trackingParams["flujo"] = request
                }
                mTracker.trackEvent("errores_tarjeta", trackingParams)
            }
            else -> {

            }
        }
    }

    companion object
}
