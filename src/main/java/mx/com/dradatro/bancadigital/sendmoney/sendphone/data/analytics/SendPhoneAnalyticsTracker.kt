/*
 * Turns each step of the send-to-phone flow into an analytics event. trackSendPhoneEvent writes
 * "categoria" and a step label under "paso" into one map kept by the instance, then hands that map
 * to mTracker.trackEvent under one of three event names. Most steps go to eventName.
 * ON_SENDPHONE_TAG_4 and ON_SENDPHONE_TAG_18 go to errorEventName, and ON_SENDPHONE_TAG_19 goes to
 * successEventName. Because the map outlives each call, keys written by one call stay in it unless
 * a later call overwrites or removes them.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneTracker.SendPhoneEvent

/**
 * mTracker, used by every branch, is not declared in this class, so it comes from the
 * AnalyticsTracker base type.
 */
class SendPhoneAnalyticsTracker(context: Context) : AnalyticsTracker(context), SendPhoneTracker {
    /**
     * One map is shared by all calls. ON_SENDPHONE_TAG_19 sets monto and emisor for its own event
     * only and removes them afterwards, so later events from this instance do not carry them.
     */
    private val params = HashMap<String, String>()

    /**
     * These are the three event names this class reports under. Each branch below picks one of
     * them.
     */
    private val eventName = "envio_celular_2"
    private val errorEventName = "errores_envio_celular_2"
    private val successEventName = "exito_envio_celular_2"


    /**
     * Only ON_SENDPHONE_TAG_18 reads idError, and only ON_SENDPHONE_TAG_19 reads monto and emisor.
     * All other events ignore these arguments. Nothing guards the shared map, so calls from
     * several threads all write to the same map.
     */
    override fun trackSendPhoneEvent(event: SendPhoneEvent, idError: String, monto: String, emisor: String) {
        // This is written on every call, even for an event that reaches the empty else branch and
        // sends nothing.
        params["categoria"] = "envios"

        // Every branch sets "paso" before it sends, so a step label from the previous call is
        // never reported again.
        when (event) {
            SendPhoneEvent.ON_SENDPHONE_TAG -> {
                params["paso"] = "ecel|auncelular|b"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_1 -> {
                params["paso"] = "ecel|desdequecuenta|p"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_2 -> {
                params["paso"] = "ecel|aquenumero|p"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_3 -> {
                params["paso"] = "ecel|nuevonumero|b"
                mTracker.trackEvent(eventName, params)
            }
            // This is the one page step sent under errorEventName rather than eventName.
            SendPhoneEvent.ON_SENDPHONE_TAG_4 -> {
                params["paso"] = "ecel|nuevocelular|p"
                mTracker.trackEvent(errorEventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_5 -> {
                params["paso"] = "ecel|nuevocelular|bcontinuar"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_6 -> {
                params["paso"] = "ecel|banco|p"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_7 -> {
                params["paso"] = "ecel|beneficiario|p"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_8 -> {
                params["paso"] = "ecel|todolisto|p"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_9 -> {
                params["paso"] = "ecel|todolisto|son"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_10 -> {
                params["paso"] = "ecel|todolisto|soff"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_11 -> {
                params["paso"] = "ecel|todolisto|bcontinuar"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_12 -> {
                params["paso"] = "ecel|monto|p"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_13 -> {
                params["paso"] = "ecel|monto|bcontinuar"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_14 -> {
                params["paso"] = "ecel|concepto|p"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_15 -> {
                params["paso"] = "ecel|concepto|bcontinuar"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_16 -> {
                params["paso"] = "ecel|resumen|p"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_17 -> {
                params["paso"] = "ecel|resumen|benviar"
                mTracker.trackEvent(eventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_18 -> {
                // idError becomes a fourth segment. For example, idError "E01" gives
                // "eecel|enviorealizado|p|E01".
                params["paso"] = "eecel|enviorealizado|p|" + idError
                mTracker.trackEvent(errorEventName, params)
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_19 -> {
                params["paso"] = "xecel|enviorealizado|p"
                // If the caller leaves out monto or emisor, the interface's empty-string defaults
                // are sent as they are.
                params["monto"] = monto
                params["emisor"] = emisor
                mTracker.trackEvent(successEventName, params)
                params.remove("monto")
                params.remove("emisor")
            }
            SendPhoneEvent.ON_SENDPHONE_TAG_20 -> {
                // This is the last branch that sends anything. Events without a branch fall to
                // else, and nothing is reported for them.
                params["paso"] = "ecel|enviorealizado|blisto"
                mTracker.trackEvent(eventName, params)
            }
            else -> {}
        }
    }
}
