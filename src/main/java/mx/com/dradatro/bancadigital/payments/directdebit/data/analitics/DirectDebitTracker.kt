/*
 * Sends analytics events for the automatic-charge flow through the inherited mTracker. Each of
 * trackEvent, trackError and trackExito first calls loadTipoCliente. It then builds a fresh map
 * with categoria fixed to cobranza, the caller's flujo and the current tipoCliente, adds a paso
 * value picked by the event, and logs the map under one of three event names. trackError reacts
 * only to ERROR_CA, trackExito only to EXITO_CA, and trackEvent to every other DirectDebitEvent.
 * An event passed to the wrong method is dropped without logging. tipoCliente is the one piece of
 * mutable state, shared by all three methods of an instance.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

class DirectDebitTracker(context: Context) : AnalyticsTracker(context) {
    /**
     * Event name for every step that trackEvent logs; error steps and success steps go under the
     * two names below.
     */
    private val trackerCargoAutomatico: String = "cargo_automatico"
    private val trackerExitoCargoAutomatico: String = "exito_cargo_automatico"
    private val trackerErroresCargoAutomatico: String = "errores_cargo_automatico"

    /**
     * Sent as tipo_cliente. It is a non-null String that starts as N2, so the map always gets a
     * value even before any login data arrives.
     */
    private var tipoCliente = "N2"

    enum class DirectDebitEvent {
        SWITCH_CA_ON, SWITCH_CA_OFF, SHOW_DIALOG_CA, DIALOG_CANCELAR_CA_NO, DIALOG_CANCELAR_CA_SI,
        CA_CANCELADO, CA_CANCELADO_CONTINUAR, CA_ACTIVAR_ABONO, FICHA_DIRECTDEBIT, FICHA_DIRECTDEBIT_CONTINUAR,
        CUENTAS_CA, TERM_CA, TERM_CA_CONTINUAR, OPCION_PAGO_CA, OPCION_PAGO_CA_CONTINUAR, RESUMEN_CA,
        RESUMEN_CA_CONTINUAR, EXITO_CA, EXITO_CA_LISTO, ERROR_CA, CA_ONECLICK
    }

    /**
     * Subscribes to the login stream again on every call and updates tipoCliente whenever the
     * stream emits. If that emission is asynchronous, the track call that triggered it may still
     * read the earlier value.
     */
    fun loadTipoCliente() {
        LogInGatewayImpl()
            .observeLogIn()
            .subscribe {
                // An empty client type keeps the previous value
                if(it != null) {
                    if(!it.tipoCliente.isNullOrEmpty()) {
                        tipoCliente = it.tipoCliente
                    }
                } else {
                    // A null emission resets the type to N2, so a value left from an earlier login
                    // does not carry over.
                    tipoCliente = "N2"
                }
            }
    }

    /**
     * Logs one step under cargo_automatico. Example: trackEvent(SWITCH_CA_ON, "alta") with no
     * login value yet sends categoria=cobranza, flujo=alta, tipo_cliente=N2 and
     * paso=cau|cargoautomatico|son. EXITO_CA and ERROR_CA fall into the empty else branch and log
     * nothing.
     */
    fun trackEvent(
        event: DirectDebitEvent,
        flujo: String
    ) {
        this.loadTipoCliente()
        // A new map on each call, so the params of one event never carry into the next.
        val params: HashMap<String, String> = HashMap()

        params.put("categoria", "cobranza")
        params.put("flujo", flujo)
        params.put("tipo_cliente", tipoCliente)

        when(event) {
            DirectDebitEvent.SWITCH_CA_ON -> {
                params.put("paso", "cau|cargoautomatico|son")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.SWITCH_CA_OFF -> {
                params.put("paso", "cau|cargoautomatico|soff")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.SHOW_DIALOG_CA -> {
                params.put("paso", "cau|cancelar|pu")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.DIALOG_CANCELAR_CA_SI -> {
                params.put("paso", "cau|cancelar|bsi")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.DIALOG_CANCELAR_CA_NO -> {
                params.put("paso", "cau|cancelar|bno")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.CA_CANCELADO -> {
                params.put("paso", "cau|cargocancelado|p")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.CA_CANCELADO_CONTINUAR -> {
                params.put("paso", "cau|cargocancelado|bcontinuar")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.CA_ACTIVAR_ABONO -> {
                params.put("paso", "cau|activacargo|b")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }

            DirectDebitEvent.FICHA_DIRECTDEBIT -> {
                params.put("paso", "cau|solicitud|p")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.FICHA_DIRECTDEBIT_CONTINUAR -> {
                params.put("paso", "cau|solicitud|bcontinuar")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }

            DirectDebitEvent.CUENTAS_CA -> {
                params.put("paso", "cau|conquecuenta|p")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.TERM_CA -> {
                params.put("paso", "cau|porcuantotiempo|p")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.TERM_CA_CONTINUAR -> {
                params.put("paso", "cau|porcuantotiempo|bcontinuar")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.OPCION_PAGO_CA -> {
                params.put("paso", "cau|opciopago|p")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.OPCION_PAGO_CA_CONTINUAR -> {
                params.put("paso", "cau|opciopago|bcontinuar")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }

            DirectDebitEvent.RESUMEN_CA -> {
                params.put("paso", "cau|resumen|p")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            DirectDebitEvent.RESUMEN_CA_CONTINUAR -> {
                params.put("paso", "cau|resumen|bcontinuar")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }

            // EXITO_CA_LISTO is logged here, while EXITO_CA goes through trackExito together with
            // the plan details.
            DirectDebitEvent.EXITO_CA_LISTO -> {
                params.put("paso", "cau|cargoactivado|blisto")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }

            // CA_ONECLICK shares the solicitud segment of FICHA_DIRECTDEBIT and differs only in
            // the last segment.
            DirectDebitEvent.CA_ONECLICK -> {
                params.put("paso", "cau|solicitud|bpersonalizar")
                mTracker.logEvent(trackerCargoAutomatico, params)
            }
            else -> {}
        }
    }

    /**
     * Logs under errores_cargo_automatico, but only for ERROR_CA; any other event is ignored after
     * the map is built.
     */
    fun trackError(
        event: DirectDebitEvent,
        flujo: String,
        errorId: String
    ) {
        this.loadTipoCliente()
        val params: HashMap<String, String> = HashMap()

        params.put("categoria", "cobranza")
        params.put("flujo", flujo)
        params.put("tipo_cliente", tipoCliente)

        when(event) {
            DirectDebitEvent.ERROR_CA -> {
                // errorId becomes a fourth pipe-separated segment: errorId 500 gives
                // ecau|cargoactivado|p|500, and an empty id leaves a trailing pipe.
                params.put("paso", "ecau|cargoactivado|p|$errorId")
                mTracker.logEvent(trackerErroresCargoAutomatico, params)
            }
            else -> {}
        }
    }

    /**
     * Logs under exito_cargo_automatico, but only for EXITO_CA. It adds plazo, termino, comercio
     * and origen to the usual three fields, and the map is built even when the event is ignored.
     */
    fun trackExito(
        event: DirectDebitEvent,
        flujo: String,
        plazo: String,
        termino: String,
        comercio: String,
        origen: String
    ) {
        this.loadTipoCliente()
        val params: HashMap<String, String> = HashMap()

        params.put("categoria", "cobranza")
        params.put("plazo", plazo)
        params.put("flujo", flujo)
        params.put("termino", termino)
        params.put("comercio", comercio)
        params.put("tipo_cliente", tipoCliente)
        params.put("origen", origen)

        when(event) {
            DirectDebitEvent.EXITO_CA -> {
                params.put("paso", "xcau|cargoactivado|p")
                mTracker.logEvent(trackerExitoCargoAutomatico, params)
            }
            else -> {}
        }
    }
}
