/*
 * Reports the steps of the payroll advance flow. trackPayrollAdvanceEvent starts a fresh map with
 * the category and client type, adds a "paso" step string chosen by the event, and logs the map
 * under one of three names: adelanto_nomina, errores_adelanto_nomina or exito_adelanto_nomina.
 * TAG_1 is the exception: it sends a fixed three-string event and leaves the map unused.
 * trackPayrollAdvanceEventAppsFlyer first does the same logging and then sends an AppsFlyer event.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.analitics

import android.content.Context
import ObmeVia.user.GetTypeUser
import ObmeVia.analytics.AnalyticsTracker
import java.util.HashMap
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

class PayrollAdvanceAnalytics(context: Context) : AnalyticsTracker(context), PayrollAdvanceTracker {

    private val context: Context = context
    /**
     * Read once when the tracker is built, so every event from this instance carries that value
     * even if GetTypeUser later returns another.
     */
    private val clientType: String = GetTypeUser.typeClient()

    override fun trackPayrollAdvanceEvent(event: PayrollAdvanceTracker.PayrollAdvanceEvent,
                                          codigoError: String,
                                          monto: String,
                                          comision: String
    ) {

        // A new map on each call keeps keys from one event, such as monto, out of the next.
        val map = HashMap<String, String>()
        map["categoria"] = "credito"
        map["tipo_cliente"] = clientType


        when(event) {

            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_1 -> {
                mTracker.trackEvent("credito", "adelanto_nomina_azteca_boton", "adelanto_2")
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_2 -> {
                // Each step is a pipe-separated string of prefix, screen name and action. Events
                // on the same screen share the middle part.
                map["paso"] = "can|ficha|p"
                mTracker.logEvent("adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_3 -> {
                map["paso"] = "can|ficha|bsolicitar"
                mTracker.logEvent("adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_4 -> {
                // codigoError is appended as a fourth part. For example, "E01" gives
                // "ecan|nodisponible|p|E01", and the default "" leaves a trailing "|".
                map["paso"] = "ecan|nodisponible|p|" + codigoError
                mTracker.logEvent("errores_adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_5 -> {
                map["paso"] = "ecan|nodisponible|bfinalizar"
                mTracker.logEvent("errores_adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_6 -> {
                map["paso"] = "can|solicitud|p"
                mTracker.logEvent("adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_7 -> {
                map["paso"] = "can|solicitud|bcontinuar"
                mTracker.logEvent("adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_8 -> {
                map["paso"] = "can|resumen|p"
                mTracker.logEvent("adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_9 -> {
                map["paso"] = "can|resumen|bcontinuar"
                mTracker.logEvent("adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_10 -> {
                map["paso"] = "xcan|adelantodepositado|p"
                // Only TAG_10 adds monto and comision, and comision goes under the key "comercio".
                // Every other event ignores both arguments.
                map["monto"] = monto
                map["comercio"] = comision
                mTracker.logEvent("exito_adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_11 -> {
                map["paso"] = "can|adelantodepositado|blisto"
                mTracker.logEvent("adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_12 -> {
                map["paso"] = "ecan|adelantodepositado|p|" + codigoError
                mTracker.logEvent("errores_adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_13 -> {
                map["paso"] = "can|adelantodepositado|bfinalizar"
                // This step keeps the can prefix but is logged under errores_adelanto_nomina, like
                // TAG_4, TAG_5 and TAG_12.
                mTracker.logEvent("errores_adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_14 -> {
                map["paso"] = "can|ticket|p"
                mTracker.logEvent("adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_15 -> {
                map["paso"] = "can|ticket|bcompartir"
                mTracker.logEvent("adelanto_nomina", map)
            }
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_16 -> {
                map["paso"] = "can|ticket|blisto"
                mTracker.logEvent("adelanto_nomina", map)
            }


        }
    }

    override fun trackPayrollAdvanceEventAppsFlyer(
        event: PayrollAdvanceTracker.PayrollAdvanceEvent,
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer,
        monto: String,
        comision: String
    ) {
        // codigoError is passed as "", so TAG_4 or TAG_12 sent through here ends with a bare "|"
        // and no code.
        trackPayrollAdvanceEvent(event,"", monto, comision)
        // Runs after the map event, so one call sends both reports, in this order.
        mTracker.trackAppsFlyerEvent(tipoFlujo,origenFlujo,eventoAppsFlyer)

    }


}
