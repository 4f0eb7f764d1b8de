/*
 * Turns one step of the credit payment flow into an analytics event. Each call writes five keys
 * (categoria, evento, paso, entrada, origen) into one map that is kept between calls, then sends
 * that map through the inherited mTracker. The call name passed to sendEvent is paymentEvent in
 * every branch. Only the evento key and the paso string change from step to step. Of the three
 * labels, evento carries the payment, success or error one, and only the ON_PAYMENTF_TAG_14 branch
 * reads the error argument.
 */
package mx.com.dradatro.bancadigital.checkOrders.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import java.util.HashMap

class CreditPaymentTracker(context: Context) : AnalyticsTracker(context) {

    private val category: String = "credito"
    private val paymentEvent: String = "pago_creditos"
    private val successEvent: String = "exito_pago_creditos"
    private val errorEvent: String = "errores_pago_creditos"
    /**
     * The map is a field, not a local, so the same instance goes to every sendEvent call and is
     * never cleared. Every branch overwrites the same five keys, so after any call the map holds
     * exactly those five entries, with values from the latest event.
     */
    private val params: HashMap<String,String> = HashMap()

    /**
     * The entrada and origen arguments are copied unchanged into the map on every branch. The
     * error argument is ignored by every event except ON_PAYMENTF_TAG_14, where it becomes the
     * last segment of paso.
     */
    fun trackEvent(
        event: CheckOrdersTracker.CheckOrdersEvent,
        entrada: String,
        origen: String,
        error: String
    ) {
        // Each branch differs only in the evento label and the paso literal. The remaining three
        // puts and the send are identical across all branches.
        when(event){
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_0   -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                // The paso value is pipe-separated: a flow prefix, then a screen segment, then an
                // action segment. Here that gives pcr, pedidos and b; the next branch uses the
                // same screen with action p.
                params["paso"] = "pcr|pedidos|b"
                params["entrada"] = entrada
                params["origen"] = origen
                // The map is sent as the same instance after being updated in place. Anything
                // sendEvent keeps a reference to will therefore see later calls' values.
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_1    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|pedidos|p"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_2    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                // Branches TAG_2 through TAG_8 share the producto screen segment and differ only
                // in the action segment, from b and p up to brequerido.
                params["paso"] = "pcr|producto|b"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_3    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|producto|p"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_4   -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|producto|bminimo"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_5    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|producto|bpuntual"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_6    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|producto|bnormal"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_7    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|producto|bliquidar"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_8    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|producto|brequerido"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_9    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                // Each screen has its own segment, but for TAG_9 and TAG_10 the action is p, so
                // both read pcr|<screen>|p.
                params["paso"] = "pcr|desdequecuenta|p"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_10   -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|resumen|p"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_11  -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|resumen|bpagar"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_12    -> {
                params["categoria"] = category
                // The evento key switches to the success label here, while sendEvent still
                // receives paymentEvent as the call name. The paso prefix also changes, from pcr
                // to xpcr.
                params["evento"] = successEvent
                params["paso"] = "xpcr|pagorealizado|p"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_13    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                params["paso"] = "pcr|pagorealizado|blisto"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_14   -> {
                params["categoria"] = category
                params["evento"] = errorEvent
                // This is the only paso built from the error argument, appended as a fourth
                // segment. For example, an error of timeout yields epcr|pagorealizado|p|timeout.
                params["paso"] = "epcr|pagorealizado|p|$error"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_15    -> {
                params["categoria"] = category
                params["evento"] = errorEvent
                // Like TAG_14, this uses the error label and the epcr prefix on the pagorealizado
                // screen, but paso has only three segments and error is not read.
                params["paso"] = "epcr|pagorealizado|blisto"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_16    -> {
                params["categoria"] = category
                params["evento"] = errorEvent
                params["paso"] = "pcr|detallepedido|p"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_17    -> {
                params["categoria"] = category
                params["evento"] = paymentEvent
                // Although TAG_17 is the last constant in the enum, its paso belongs with the
                // producto group (TAG_2 to TAG_8), with action segment m and the payment label as
                // evento.
                params["paso"] = "pcr|producto|m"
                params["entrada"] = entrada
                params["origen"] = origen
                mTracker.sendEvent(paymentEvent,params)
            }
        }
    }
}
