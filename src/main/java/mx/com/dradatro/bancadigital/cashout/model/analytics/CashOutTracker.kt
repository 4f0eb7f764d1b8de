/*
 * Logs cash-out steps to analytics through mTracker from AnalyticsTracker. trackEvent sets
 * "categoria" and a per-event "paso" in a params map kept on the instance, then logs the map under
 * one of three event names. Most events use "retiro_cel_parami"; TAG10 and TAG11 use
 * "errores_retiro_cel_parami", and TAG12 uses "exito_retiro_cel_parami". Because the map outlives
 * each call, an entry written once stays in it for later events.
 */
package mx.com.dradatro.bancadigital.cashout.model.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

class CashOutTracker(private var context: Context) : AnalyticsTracker(context) {

    /**
     * Shared by all calls. "categoria" and "paso" are overwritten every time, but "monto" is
     * written only by CASHOUT_EVENT_TAG12 and never removed, so after one such call every later
     * event from this instance carries that amount too.
     */
    private var params: HashMap<String, String> = HashMap()

    enum class CashOutEvent {
        CASHOUT_EVENT_TAG1,
        CASHOUT_EVENT_TAG2,
        CASHOUT_EVENT_TAG3,
        CASHOUT_EVENT_TAG4,
        CASHOUT_EVENT_TAG5,
        CASHOUT_EVENT_TAG6,
        CASHOUT_EVENT_TAG7,
        CASHOUT_EVENT_TAG8,
        CASHOUT_EVENT_TAG9,
        CASHOUT_EVENT_TAG10,
        CASHOUT_EVENT_TAG11,
        CASHOUT_EVENT_TAG12,
        CASHOUT_EVENT_TAG13,
        CASHOUT_EVENT_TAG14
    }

    /**
     * amount is read only for CASHOUT_EVENT_TAG12; other events accept any string, empty included,
     * and leave the map's "monto" entry as it was.
     */
    fun trackEvent(event: CashOutEvent, amount: String) {
        params["categoria"] = " transaccion"
        when (event) {
            CashOutEvent.CASHOUT_EVENT_TAG1 -> {
                params["paso"] = "rpm|retirardinero|bpmi"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG2 -> {
                params["paso"] = "rpm|desdequecuenta|p"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG3 -> {
                params["paso"] = "rpm|cuantoretiras|p"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG4 -> {
                params["paso"] = "rpm|cuantoretiras|bcontinuar"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG5 -> {
                params["paso"] = "rpm|codigoqr|p"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG6 -> {
                params["paso"] = "rpm|claveseguridad|p"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG7 -> {
                params["paso"] = "rpm|claveseguridad|brecuperar"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG8 -> {
                params["paso"] = "rpm|claveseguridad|ctoken"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG9 -> {
                params["paso"] = "rpm|claveseguridad|chuella"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG10 -> {
                params["paso"] = "erpm|claveseguridad|ctoken"
                mTracker.logEvent("errores_retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG11 -> {
                params["paso"] = "rerpm|claveseguridad|chuella"
                mTracker.logEvent("errores_retiro_cel_parami", params)
            }

            // For an amount of "250.00", the logged map holds "monto" = "250.00" together with
            // this paso and the current categoria.
            CashOutEvent.CASHOUT_EVENT_TAG12 -> {
                params["monto"] = amount
                params["paso"] = "xrpm|retirorealizado|p|"

                mTracker.logEvent("exito_retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG13 -> {
                params["paso"] = "rpm|retirorealizado|bcompartir"
                mTracker.logEvent("retiro_cel_parami", params)
            }

            CashOutEvent.CASHOUT_EVENT_TAG14 -> {
                params["paso"] = "rpm|retirorealizado|blisto"
                mTracker.logEvent("retiro_cel_parami", params)
            }
        }
    }

    companion object
}
