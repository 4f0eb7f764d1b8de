/*
 * Maps card activation and card-action event tags to analytics events, sent through the mTracker
 * inherited from AnalyticsTracker. trackActivationEvent fills one instance-wide HashMap with a
 * fixed categoria, an evento, a paso step string and an origen. It adds folio when that is not
 * empty, then passes the map to mTracker.trackEvent under the evento's name. The map is kept
 * between calls and never cleared, so a folio written once is still sent by later calls that pass
 * an empty folio. Of the text parameters only msgcode, folio and categoria change what is sent.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker.ActivationTorEvent
import java.util.HashMap

/**
 * Holds no state beyond the parameter map; context is handed straight to the AnalyticsTracker
 * constructor.
 */
class TorConfigurationTracker(context: Context?) : AnalyticsTracker(context){
    /**
     * Shared by every call on this instance. Each branch overwrites categoria, evento, paso and
     * origen, but folio changes only when a non-empty folio arrives. Values are nullable so a null
     * folio can be stored.
     */
    private val trackingParams = HashMap<String, String?>()
    /**
     * A null or unlisted event reaches the empty else branch and sends nothing, leaving the map as
     * it was.
     */
    fun trackActivationEvent(event: ActivationTorEvent?, msgcode: String?, folio: String?, msgerror: String?, customerscreenid: String?, categoria: String?) {
        // Each branch repeats the same five steps with different evento and paso literals. When
        // editing one, keep the trackEvent name and the evento value in step.
        when (event) {
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_1 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|consulta|p"
                // Case-sensitive exact match: "TOR" gives tor and "TAZ" gives taz. Any other
                // value, null included, gives tdc, where the credit-line tracker falls back to
                // otra.
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                // Only "" skips folio; a null folio fails the comparison with "" and is written as
                // a null value.
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                // Sent under tarjeta, the same text as the evento just written.
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_2 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|consulta|binfo"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // Shares the activacion middle segment with TAG_14, which ends in p instead.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_3 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|activacion|bactivar"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // TAG_4 to TAG_7 and TAG_15 all use the acciones middle segment and differ only in the
            // last part.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_4 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|acciones|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_5 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|acciones|bactivar"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_6 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|acciones|blimites"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_7 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|acciones|tfisica"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // TAG_8 and TAG_9 differ only in the middle segment, clave versus claveverificada.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_8 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|clave|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_9 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|claveverificada|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // TAG_10 and TAG_11 share the activada segment and differ in the last part.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_10 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|activada|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_11 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|activada|blisto"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // The only branch that reads msgcode. Along with TAG_13, it is one of the two branches
            // sent under errores_tarjeta.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_12 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "errores_tarjeta"
                // msgcode becomes a fourth pipe-separated part: "X1" gives "ta|noactivada|p|X1",
                // and a null msgcode is interpolated as the text null.
                trackingParams["paso"] = "ta|noactivada|p|$msgcode"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                // The event name is errores_tarjeta here, matching the evento written for this
                // branch.
                mTracker.trackEvent("errores_tarjeta", trackingParams)
            }
            // Same shape as TAG_12, but with no code appended to the paso.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_13 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "errores_tarjeta"
                trackingParams["paso"] = "ta|noactivada|baceptar"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("errores_tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_14 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|activacion|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_15 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|acciones|bapagar"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // TAG_16 and TAG_19 write identical values, so their events cannot be told apart once
            // sent.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_16 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|tarjetareportada|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // TAG_17 and TAG_18 differ only in the last segment, bsolicitarconcosto versus
            // bsolicitarsincosto.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_17 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|tarjetareportada|bsolicitarconcosto"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_18 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|tarjetareportada|bsolicitarsincosto"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // Same paso as TAG_16, ta|tarjetareportada|p.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_19 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|tarjetareportada|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // TAG_20 and TAG_21 share the p suffix but have different middle segments.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_20 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|entregadomicilio|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_21 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|entregaexpres|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            // Any ActivationTorEvent value without a branch, like null, falls into the else below
            // and sends nothing.
            ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_22 -> {
                trackingParams["categoria"] = "credito"
                trackingParams["evento"] = "tarjeta"
                trackingParams["paso"] = "ta|bloqueosuc|p"
                trackingParams["origen"] = if (categoria == "TOR") "tor" else if(categoria == "TAZ") "taz" else "tdc"
                if (folio != "") {
                    trackingParams["folio"] = folio
                }
                mTracker.trackEvent("tarjeta", trackingParams)
            }
            else -> {}
        }
    }

    /**
     * Declared with no body, so it adds no members to the class.
     */
    companion object
}
