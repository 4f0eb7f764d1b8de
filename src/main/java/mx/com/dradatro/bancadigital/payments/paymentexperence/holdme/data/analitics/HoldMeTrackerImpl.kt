/*
 * Turns a hold-me event key into a flat string map and hands it to the inherited mTracker's
 * sendEvent. trackEvent clears one shared params map, fills the keys the chosen event needs and
 * sends it under the same name it stores as "evento". Every sent map holds categoria, evento,
 * paso, entrada and ejecucion; only ON_HOLDME_TAG_7 adds montos, and only ON_HOLDME_TAG and
 * ON_HOLDME_TAG_6 use step.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class HoldMeTrackerImpl(mContext: Context):AnalyticsTracker(mContext), HoldMeTracker {

    /**
     * Reused by every trackEvent call rather than built per call, so the same instance is passed
     * to sendEvent each time.
     */
    private val params = HashMap<String, String>()
    /**
     * Sent as "categoria" on every event; the three names below pick the error, plain or success
     * event and also serve as the name passed to sendEvent.
     */
    private var category: String = "cobranza"
    private var eventName: String = "aguantame"
    private var errorEventName: String = "errores_aguantame"
    private var successEventName: String = "exito_aguantame"

    /**
     * Routes through EntryCodes, so "entrada" is "149" on every event.
     */
    fun getEntry(): Int {
        return HoldMeTracker.EntryCodes.getEntryCode(this)
    }

    /**
     * A null event, or any key without a branch, falls to the empty else branch and sends nothing.
     * Every branch unwraps ejecucion with !!, so a null there throws NullPointerException after
     * some keys are written and before sendEvent runs.
     */
    fun trackEvent(event: HoldMeTracker.HoldmeEvent?, step: String?, montos: String?, ejecucion: String?) {
        // Clearing first keeps keys from an earlier call, such as montos from a success event, out
        // of this one.
        params.clear()
        when (event) {
            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG ->{
                params["categoria"] = category
                params["evento"] = errorEventName
                // A step of "X" gives "epag|pagahoy|p| X", with a space before it; a null step is
                // written as the text "null".
                params["paso"] = "epag|pagahoy|p| $step"
                params["entrada"] = getEntry().toString()
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(errorEventName, params)
            }

            // This branch, the next four and ON_HOLDME_TAG_8 and ON_HOLDME_TAG_9 differ only in
            // paso and are all sent under eventName.
            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_1 -> {
                params["categoria"] = category
                params["evento"] = eventName
                params["paso"] = "pag|pagahoy|p"
                params["entrada"] = getEntry().toString()
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(eventName, params)
            }
            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_2 -> {
                params["categoria"] = category
                params["evento"] = eventName
                params["paso"] = "pag|pagahoy|bpagar"
                params["entrada"] = getEntry().toString()
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(eventName, params)
            }
            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_3 -> {
                params["categoria"] = category
                params["evento"] = eventName
                params["paso"] = "pag|desdequecuenta|p"
                params["entrada"] = getEntry().toString()
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(eventName, params)
            }

            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_4 -> {
                params["categoria"] = category
                params["evento"] = eventName
                params["paso"] = "pag|resumen|p"
                params["entrada"] = getEntry().toString()
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(eventName, params)
            }

            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_5 -> {
                params["categoria"] = category
                params["evento"] = eventName
                params["paso"] = "pag|resumen|bpagar"
                params["entrada"] = getEntry().toString()
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(eventName, params)
            }

            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_6 -> {
                params["categoria"] = category
                params["evento"] = errorEventName
                // Here step follows the bar with no space, so "X" gives "epag|pagorealizado|p|X".
                params["paso"] = "epag|pagorealizado|p|$step"
                params["entrada"] = getEntry().toString()
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(errorEventName, params)
            }

            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_7 -> {
                params["categoria"] = category
                params["evento"] = successEventName
                params["paso"] = "xpag|pagorealizado|p"
                params["entrada"] = getEntry().toString()
                // montos is unwrapped before ejecucion, so a null montos throws first and the
                // success event is not sent.
                params["montos"] = montos!!
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(successEventName, params)
            }

            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_8 -> {
                params["categoria"] = category
                params["evento"] = eventName
                params["paso"] = "pag|pagorealizado|bcompartir"
                params["entrada"] = getEntry().toString()
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(eventName, params)
            }

            HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_9 -> {
                params["categoria"] = category
                params["evento"] = eventName
                params["paso"] = "pag|pagorealizado|blisto"
                params["entrada"] = getEntry().toString()
                params["ejecucion"] = ejecucion!!
                mTracker.sendEvent(eventName, params)
            }

            else -> {}
        }
    }
}
