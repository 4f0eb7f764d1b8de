/*
 * Turns PaypalEvent values into analytics calls through mTracker, which comes from
 * AnalyticsTracker. trackerEvent fills one shared map with categoria, evento and paso, then sends
 * it under the same name it put in evento. Only the error events put the caller's error text into
 * paso. ON_PAYPAL_TAG_15 through ON_PAYPAL_TAG_20 have no branch and reach the empty else, so they
 * send nothing.
 */
package mx.com.dradatro.bancadigital.paypal.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTracker.PaypalEvent
import java.util.HashMap

class PaypalTrackerImpl(context : Context )
    : AnalyticsTracker(context), PaypalTracker {

    /**
     * The same map instance is reused on every call. Every branch overwrites all three keys before
     * sending, so no value from an earlier event is left in what gets sent.
     */
    private var params = HashMap<String, String>()

    /**
     * paso is a pipe-separated path. The branches differ only in that string and in whether the
     * event name is paypal or errores_paypal.
     */
    override fun trackerEvent(event: PaypalEvent, error: String) {
        when (event) {

            // categoria is app2 in every branch.
            PaypalEvent.ON_PAYPAL_TAG_1 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "pyp|vinculartarjeta|p"
                mTracker.sendEvent("paypal", params)
            }
            PaypalEvent.ON_PAYPAL_TAG_2 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "pyp|vinculartarjeta|bcontinuar"
                mTracker.sendEvent("paypal", params)
            }
            PaypalEvent.ON_PAYPAL_TAG_3 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "pyp|selecciontarjeta|p"
                mTracker.sendEvent("paypal", params)

            }
            PaypalEvent.ON_PAYPAL_TAG_4 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "ppyp|selecciontarjeta|bcontinuar"
                mTracker.sendEvent("paypal", params)

            }
            // The error text is added as a fourth segment. With the default empty error, the step
            // ends in a bare pipe, as in "epyp|selecciontarjeta|p|".
            PaypalEvent.ON_PAYPAL_TAG_5 -> {
                params["categoria"] = "app2"
                params["evento"] = "errores_paypal"
                params["paso"] = "epyp|selecciontarjeta|p|$error"
                mTracker.sendEvent("errores_paypal", params)

            }
            PaypalEvent.ON_PAYPAL_TAG_6 -> {
                params["categoria"] = "app2"
                params["evento"] = "errores_paypal"
                params["paso"] = "epyp|selecciontarjeta|baceptar"
                mTracker.sendEvent("errores_paypal", params)

            }
            PaypalEvent.ON_PAYPAL_TAG_7 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "pyp|redireccionar|pu"
                mTracker.sendEvent("paypal", params)

            }
            PaypalEvent.ON_PAYPAL_TAG_8 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "pyp|redireccionar|baceptar"
                mTracker.sendEvent("paypal", params)

            }
            PaypalEvent.ON_PAYPAL_TAG_9 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "pyp|redireccionar|bcancelar"
                mTracker.sendEvent("paypal", params)

            }
            PaypalEvent.ON_PAYPAL_TAG_10 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "xpyp|cuentavinculada|p"
                mTracker.sendEvent("paypal", params)

            }
            PaypalEvent.ON_PAYPAL_TAG_11 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "pyp|cuentavinculada|blisto"
                mTracker.sendEvent("paypal", params)

            }
            PaypalEvent.ON_PAYPAL_TAG_12 -> {
                params["categoria"] = "app2"
                params["evento"] = "errores_paypal"
                // For example, error "E01" gives paso "epyp|cuentavinculada|p|E01", sent under
                // errores_paypal.
                params["paso"] = "epyp|cuentavinculada|p|$error"
                mTracker.sendEvent("errores_paypal", params)
            }
            PaypalEvent.ON_PAYPAL_TAG_13 -> {
                params["categoria"] = "app2"
                params["evento"] = "errores_paypal"
                params["paso"] = "epyp|cuentavinculada|baceptar"
                mTracker.sendEvent("errores_paypal", params)

            }
            // Sends the same paso and event name as ON_PAYPAL_TAG_7, so the two constants cannot
            // be told apart in the collected data.
            PaypalEvent.ON_PAYPAL_TAG_14 -> {
                params["categoria"] = "app2"
                params["evento"] = "paypal"
                params["paso"] = "pyp|redireccionar|pu"
                mTracker.sendEvent("paypal", params)

            }
            else -> {}
        }


    }
}
