package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTracker.PaymentPlansEvent

/** The screens of the plans flow know this tracker under these names as well. */
typealias PaymentPlansAnalytics = PaymentPlansTrackerImpl
typealias PaymentPlansEventTracker = PaymentPlansTrackerImpl

/**
 * Sends the PaymentPlans events as "plan_de_pagos" events: "categoria", a pipe-separated "paso"
 * (screen "p", button "b", choice "c") and "origen", the ORIGIN_PLAN the flow was opened with.
 * Three groups, as the event tables in PaymentPlansEventSwitchMap: the receipt, the plan errors and
 * the steps; an event outside its group sends nothing.
 */
class PaymentPlansTrackerImpl(context: Context?) : AnalyticsTracker(context), PaymentPlansTracker {

    private val eventParams: HashMap<String, String> = HashMap()

    private fun send(step: String, originPlan: Int?, extra: Map<String, String> = emptyMap()) {
        eventParams.clear()
        eventParams["categoria"] = "pagos"
        eventParams["paso"] = step
        if (originPlan != null) eventParams["origen"] = originPlan.toString()
        eventParams.putAll(extra)
        mTracker.trackEvent(EVENT_NAME, eventParams)
    }

    /** The receipt of a plan: its term and whether it is paid in installments ("PI") or at once ("PU"). */
    fun trackReceipt(event: PaymentPlansEvent, term: String, paymentKind: String, originPlan: Int) {
        when (event) {
            PaymentPlansEvent.DISPLAY_TIKET ->
                send("pdp|comprobante|p", originPlan, mapOf("plazo" to term, "tipo_pago" to paymentKind))
            else -> Unit
        }
    }

    /** A failed plan request; eventLabel carries the operation code (or what the screen adds). */
    fun trackPlanError(event: PaymentPlansEvent, eventLabel: String) {
        val step = when (event) {
            PaymentPlansEvent.ERROR_NOT_PLAN -> "pdp|error|sinplan"
            PaymentPlansEvent.ERROR_SAVE_PLAN -> "pdp|error|guardar"
            PaymentPlansEvent.ERROR_PLAN_ACEPTAR -> "pdp|error|baceptar"
            PaymentPlansEvent.ERROR_SAVE_ACEPTAR -> "pdp|errorguardar|baceptar"
            else -> return
        }
        send(step, null, mapOf("codigo" to eventLabel))
    }

    /** The steps of the flow, from the plan sheet to the receipt button. */
    fun trackPlanEvent(event: PaymentPlansEvent, originPlan: Int) {
        val step = when (event) {
            PaymentPlansEvent.ERROR_PLAN_ACEPTAR -> "pdp|error|baceptar"
            PaymentPlansEvent.FICHA_PAYMENT_PLANS -> "pdp|ficha|p"
            PaymentPlansEvent.BUTTON_FICHA_PLANS -> "pdp|ficha|b"
            PaymentPlansEvent.DISPLAY_SELECT_PLANS -> "pdp|seleccion|p"
            PaymentPlansEvent.BUTTON_DIS_SELECT_PLANS -> "pdp|seleccion|b"
            PaymentPlansEvent.SELECT_ACCOUNT -> "pdp|cuenta|c"
            PaymentPlansEvent.DISPLAY_RESUM_PLANS -> "pdp|resumen|p"
            PaymentPlansEvent.BUTTON_RESUME_PLANS -> "pdp|resumen|b"
            PaymentPlansEvent.BTN_COMPROBANTE -> "pdp|comprobante|b"
            PaymentPlansEvent.ERROR_SAVE_ACEPTAR -> "pdp|errorguardar|baceptar"
            else -> return
        }
        send(step, originPlan)
    }

    private companion object {
        const val EVENT_NAME = "plan_de_pagos"
    }
}
