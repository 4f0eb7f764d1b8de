/*
 * Turns payment-flow event values into analytics calls on the inherited mTracker. trackCreditEvent
 * and trackTicketAmount each build a fresh string map with a fixed "categoria" entry plus a "paso"
 * entry and send it under one of two event names, while trackTagEvent sends three-string tags
 * through trackTag. Each method picks its output with a when over PaymentsTracker.PaymentsEvent.
 * Any value not listed in that method's branches falls into an empty else, so nothing is sent. The
 * methods share only the two name fields and the inherited tracker and keep no per-call state, so
 * they can be called in any order.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

import java.util.HashMap

/**
 * The Context goes straight to AnalyticsTracker, and mTracker, used by every branch below, comes
 * from that superclass.
 */
class CreditPaymentsTracker(context: Context) : AnalyticsTracker(context) {
    /**
     * Event name sent by all fourteen branches of trackCreditEvent.
     */
    private val creditEventName = "pago_creditos"
    /**
     * Event name used only by trackTicketAmount, which keeps the event carrying an amount apart
     * from the step events.
     */
    private val ticketEventName = "exito_pago_creditos"

    /**
     * Maps a step of the credit-payment flow to a "paso" value made of three pipe-separated parts.
     * For example, ON_DISPLAY_RESUME sends {categoria=cobranza, paso=pc|resumen|p} under
     * creditEventName. Event values outside the fourteen listed branches reach the empty else and
     * send nothing, so a new flow step needs its own branch here.
     */
    fun trackCreditEvent(event: PaymentsTracker.PaymentsEvent) {
        // A new map is built on each call, so a value set for one event never carries into the
        // next.
        val eventInfo = HashMap<String, String>()
        // Every event from this method carries the same "categoria" value, and only "paso" changes
        // from branch to branch.
        eventInfo["categoria"] = "cobranza"

        when (event) {
            PaymentsTracker.PaymentsEvent.ON_MY_CREDIT_CARD -> {
                eventInfo["paso"] = "pc|pagarmiscreditos|b"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_DISPLAY_CREDITS -> {
                eventInfo["paso"] = "pc|miscreditos|p"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_CREDIT -> {
                eventInfo["paso"] = "pc|miscreditos|bcontinuar"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_DISPLAY_ORDER -> {
                eventInfo["paso"] = "pc|mispedidos|p"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_ORDER -> {
                eventInfo["paso"] = "pc|mispedidos|bcontinuar"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_DISPLAY_PAY_CREDIT -> {
                eventInfo["paso"] = "pc|eligepago|p"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_PAY_CREDIT -> {
                eventInfo["paso"] = "pc|eligepago|bcontinuar"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_DISPLAY_SELECT_ACCOUNT -> {
                eventInfo["paso"] = "pc|desdequecuenta|p"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_DISPLAY_RESUME -> {
                eventInfo["paso"] = "pc|resumen|p"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_RESUME -> {
                eventInfo["paso"] = "pc|resumen|bpagar"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_BUTTON_TICKET_SHARE -> {
                eventInfo["paso"] = "pc|pagorealizado|bcompartir"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_BUTTON_TICKET_CONTINUE -> {
                eventInfo["paso"] = "pc|pagorealizado|bpagarotro"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            PaymentsTracker.PaymentsEvent.ON_BUTTON_TICKET_FINISH -> {
                eventInfo["paso"] = "pc|pagorealizado|bsalir"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            // This branch alone uses "pcr" as the first segment instead of "pc", while still going
            // out under creditEventName.
            PaymentsTracker.PaymentsEvent.ON_SHOW_MESSAGE_NO_CREDIT -> {
                eventInfo["paso"] = "pcr|producto|m"
                mTracker.trackEvent(creditEventName, eventInfo)
            }
            else -> {
            }
        }
    }

    /**
     * Sends the paid amount together with the ticket step, but only for ON_DISPLAY_TICKET. Every
     * other event value is ignored and its amount is dropped.
     */
    fun trackTicketAmount(event: PaymentsTracker.PaymentsEvent,amount: Double) {
        val eventInfo = HashMap<String, String>()
        eventInfo["categoria"] = "cobranza"
        // Double.toString formats the amount, so 1500.5 becomes "1500.5" and 1500 becomes
        // "1500.0". Values of ten million or more switch to exponent form, for example "1.0E7", so
        // any reader of "monto" has to accept these forms.
        eventInfo["monto"] = amount.toString()

        when (event) {
            PaymentsTracker.PaymentsEvent.ON_DISPLAY_TICKET -> {
                // The "xpc" prefix differs from the "pc" steps in trackCreditEvent, and this step
                // is sent under ticketEventName rather than creditEventName.
                eventInfo["paso"] = "xpc|pagorealizado|p"
                mTracker.trackEvent(ticketEventName, eventInfo)
            }
            else -> {
            }
        }
    }

    /**
     * Sends fixed three-string tags through trackTag with no map. folioError is read by only two
     * branches, ON_WITHOUT_DELAY_TAG_13 and ON_LATE_TAG_12, and the rest ignore it. The
     * WITHOUT_DELAY and LATE series share most middle strings but are numbered differently.
     * WITHOUT_DELAY has an extra "seleccion_credito_combo" at 9, so from there on the LATE number
     * for the same string is one lower: "pantalla_clave_de_seguridad" is WITHOUT_DELAY_TAG_14 but
     * LATE_TAG_13.
     */
    fun trackTagEvent(event: PaymentsTracker.PaymentsEvent,folioError: String) {
        when (event) {
            PaymentsTracker.PaymentsEvent.ON_CREDIT_TAG -> {
                // The first three tags use first and third strings of their own, unlike the two
                // numbered series, and do not depend on whether the path is delayed or on time.
                mTracker.trackTag("general","pagos_y_servicios_boton","home_2")
            }
            PaymentsTracker.PaymentsEvent.ON_CREDIT_TAG_1 -> {
                mTracker.trackTag("pagos_y_servicios","pantalla_pagos_y_servicios","pagos_y_servicios_2")
            }
            PaymentsTracker.PaymentsEvent.ON_CREDIT_TAG_2 -> {
                mTracker.trackTag("pagos_y_servicios","mis_creditos_boton","pagos_y_servicios_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_1 -> {
                mTracker.trackTag("pagos_credito","pantalla_pagar_mis_creditos","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_2 -> {
                mTracker.trackTag("pagos_credito","cuenta_boton","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_3 -> {
                mTracker.trackTag("pagos_credito","pago_puntual","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_4 -> {
                mTracker.trackTag("pagos_credito","pago_adelantado","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_5 -> {
                mTracker.trackTag("pagos_credito","pago_para_liquidar","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_6 -> {
                mTracker.trackTag("pagos_credito","pago_otro_monto","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_7 -> {
                mTracker.trackTag("pagos_credito","pagar_mis_creditos_continuar","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_8 -> {
                mTracker.trackTag("pagos_credito","pago_otro_monto_campo","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_9 -> {
                mTracker.trackTag("pagos_credito","seleccion_credito_combo","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_10 -> {
                mTracker.trackTag("pagos_credito","pagar_mis_creditos_resumen","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_11 -> {
                mTracker.trackTag("pagos_credito","desde_que_cuenta_editar","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_12 -> {
                mTracker.trackTag("pagos_credito","credito_a_pagar_editar","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_13 -> {
                // folioError is appended with no separator, so folioError "_E42" yields
                // "pagar_mis_creditos_boton_E42". The caller must supply any separator it wants.
                mTracker.trackTag("pagos_credito","pagar_mis_creditos_boton${folioError}","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_14 -> {
                mTracker.trackTag("pagos_credito","pantalla_clave_de_seguridad","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_15 -> {
                mTracker.trackTag("pagos_credito","clave_de_seguridad_recuperar","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_16 -> {
                mTracker.trackTag("pagos_credito","clave_de_seguridad_token","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_17 -> {
                mTracker.trackTag("pagos_credito","clave_de_seguridad_huella","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_18 -> {
                // The two error tags in this series switch the third string to "errores_pcsr_2"
                // instead of "sin_retraso_2".
                mTracker.trackTag("pagos_credito","clave_de_seguridad_token_error","errores_pcsr_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_19 -> {
                mTracker.trackTag("pagos_credito","clave_de_seguridad_huella_error","errores_pcsr_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_20 -> {
                mTracker.trackTag("pagos_credito","pago_realizado_mis_creditos","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_21 -> {
                mTracker.trackTag("pagos_credito","pago_realizado_compartir","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_22 -> {
                // Last tag of the on-time series; the late series ends with "pago_realizado_listo"
                // at ON_LATE_TAG_21 instead.
                mTracker.trackTag("pagos_credito","pago_realizado_continuar","sin_retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_1 -> {
                mTracker.trackTag("pagos_credito","pantalla_pagar_mis_creditos","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_2 -> {
                mTracker.trackTag("pagos_credito","cuenta_boton","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_3 -> {
                mTracker.trackTag("pagos_credito","pago_puntual","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_4 -> {
                mTracker.trackTag("pagos_credito","pago_adelantado","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_5 -> {
                mTracker.trackTag("pagos_credito","pago_para_liquidar","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_6 -> {
                mTracker.trackTag("pagos_credito","pago_otro_monto","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_7 -> {
                mTracker.trackTag("pagos_credito","pagar_mis_creditos_continuar","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_8 -> {
                mTracker.trackTag("pagos_credito","pago_otro_monto_campo","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_9 -> {
                mTracker.trackTag("pagos_credito","pagar_mis_creditos_resumen","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_10 -> {
                mTracker.trackTag("pagos_credito","desde_que_cuenta_editar","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_11 -> {
                mTracker.trackTag("pagos_credito","credito_a_pagar_editar","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_12 -> {
                // Same concatenation as ON_WITHOUT_DELAY_TAG_13, but with the late third string.
                mTracker.trackTag("pagos_credito","pagar_mis_creditos_boton${folioError}","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_13 -> {
                mTracker.trackTag("pagos_credito","pantalla_clave_de_seguridad","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_14 -> {
                mTracker.trackTag("pagos_credito","clave_de_seguridad_recuperar","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_15 -> {
                mTracker.trackTag("pagos_credito","clave_de_seguridad_token","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_16 -> {
                mTracker.trackTag("pagos_credito","clave_de_seguridad_huella","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_17 -> {
                // The late-series error tags use "errores_pcr_2", a different third string from
                // "errores_pcsr_2" in the on-time series.
                mTracker.trackTag("pagos_credito","clave_de_seguridad_token_error","errores_pcr_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_18 -> {
                mTracker.trackTag("pagos_credito","clave_de_seguridad_huella_error","errores_pcr_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_19 -> {
                mTracker.trackTag("pagos_credito","pago_realizado_mis_creditos","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_20 -> {
                mTracker.trackTag("pagos_credito","pago_realizado_compartir","retraso_2")
            }
            PaymentsTracker.PaymentsEvent.ON_LATE_TAG_21 -> {
                // Has no matching string in the on-time series, which ends with
                // "pago_realizado_continuar" instead.
                mTracker.trackTag("pagos_credito","pago_realizado_listo","retraso_2")
            }
            else -> {
            }
        }
    }
}
