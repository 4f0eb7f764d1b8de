/*
 * Sends savings-box screen and button analytics through the inherited mTracker. A caller picks one
 * of twenty enum tags and calls trackEvent. trackEvent writes a fixed category and a step string
 * into a shared parameter map, then logs it under one of three event names. Most tags log under
 * the general name. TAG_5 and TAG_20 log under the error name with idError appended, and TAG_18
 * logs under the success name.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class SavingsBoxPlusTracker(context: Context) : AnalyticsTracker(context) {

    /**
     * The map is created once per tracker and never cleared. Every call overwrites the same two
     * keys, "categoria" and "paso", and passes this same instance to logEvent.
     */
    private var trackingParams: HashMap<String, String> = HashMap()
    private val savingsBoxEventName = "caja_ahorro"
    private val errorEventName = "errores_caja_ahorro"
    private val successEventName = "exito_caja_ahorro"

    /**
     * The constants carry only numbers. The screen and action each one stands for shows only in
     * the step string its branch in trackEvent writes.
     */
    enum class SavingsBoxPlusEvent {

        ON_SAVINGSBOXPLUS_TAG_1,
        ON_SAVINGSBOXPLUS_TAG_2,
        ON_SAVINGSBOXPLUS_TAG_3,
        ON_SAVINGSBOXPLUS_TAG_4,
        ON_SAVINGSBOXPLUS_TAG_5,
        ON_SAVINGSBOXPLUS_TAG_6,
        ON_SAVINGSBOXPLUS_TAG_7,
        ON_SAVINGSBOXPLUS_TAG_8,
        ON_SAVINGSBOXPLUS_TAG_9,
        ON_SAVINGSBOXPLUS_TAG_10,
        ON_SAVINGSBOXPLUS_TAG_11,
        ON_SAVINGSBOXPLUS_TAG_12,
        ON_SAVINGSBOXPLUS_TAG_13,
        ON_SAVINGSBOXPLUS_TAG_14,
        ON_SAVINGSBOXPLUS_TAG_15,
        ON_SAVINGSBOXPLUS_TAG_16,
        ON_SAVINGSBOXPLUS_TAG_17,
        ON_SAVINGSBOXPLUS_TAG_18,
        ON_SAVINGSBOXPLUS_TAG_19,
        ON_SAVINGSBOXPLUS_TAG_20
    }

    /**
     * idError is read only by TAG_5 and TAG_20; every other tag ignores it. For example,
     * trackEvent(TAG_5, "E12") logs errorEventName with paso "ecda|ficha|p|E12".
     */
    fun trackEvent(event: SavingsBoxPlusEvent, idError: String) {

        trackingParams["categoria"] = "finanzas"

        // Each of the twenty constants has its own branch here. A new constant logs nothing until
        // it gets a branch with its step string and event name.
        when(event) {
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_1 -> {
                trackingParams["paso"] = "cda|ficha|p"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_2 -> {
                trackingParams["paso"] = "cda|adhesion|son"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_3 -> {
                trackingParams["paso"] = "cda|adhesion|soff"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_4 -> {
                trackingParams["paso"] = "cda|ficha|babrir"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_5 -> {
                // Error steps use the "ecda" prefix and end with the caller's idError as a fourth
                // segment.
                trackingParams["paso"] = "ecda|ficha|p|$idError"
                mTracker.logEvent(errorEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_6 -> {
                trackingParams["paso"] = "cda|paraque|p"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_7 -> {
                trackingParams["paso"] = "cda|paraque|bcontinuar"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_8 -> {
                trackingParams["paso"] = "cda|cuantoycomo|p"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_9 -> {
                trackingParams["paso"] = "cda|proteccion|soff"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_10 -> {
                trackingParams["paso"] = "cda|correo|benviar"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_11 -> {
                trackingParams["paso"] = "cda|cuantoycomo|bcontinuar"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_12 -> {
                trackingParams["paso"] = "cda|beneficiario|p"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_13 -> {
                trackingParams["paso"] = "cda|beneficiario|bdesignar"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_14 -> {
                trackingParams["paso"] = "cda|datosbeneficiario|p"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_15 -> {
                trackingParams["paso"] = "cda|datosbeneficiario|bguardar"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_16 -> {
                trackingParams["paso"] = "cda|resumen|p"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_17 -> {
                trackingParams["paso"] = "cda|resumen|bautorizar"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_18 -> {
                // This success step uses the "xcda" prefix and the success event name. TAG_19 is
                // on the same screen but logs under the general name.
                trackingParams["paso"] = "xcda|felicidades|p"
                mTracker.logEvent(successEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_19 -> {
                trackingParams["paso"] = "cda|felicidades|blisto"
                mTracker.logEvent(savingsBoxEventName, trackingParams)
            }
            SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_20 -> {
                // Same error format as TAG_5, but for the "felicidades" screen.
                trackingParams["paso"] = "ecda|felicidades|p|$idError"
                mTracker.logEvent(errorEventName, trackingParams)
            }
        }
    }
}
