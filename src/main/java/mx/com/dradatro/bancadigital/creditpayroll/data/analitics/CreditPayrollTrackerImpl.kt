/*
 * Turns each CreditPayrollEvent into one analytics event through the inherited mTracker, and can
 * pair that event with an AppsFlyer event. trackCreditPayrollEvent builds a fresh map with
 * categoria, tipo_cliente and origen and adds a paso step chosen by the event. It sends the map
 * under errores_credito_nomina for ecrn steps, under exito_credito_nomina for TAG_14 and TAG_15,
 * and under credito_nomina otherwise. trackCreditPayrollFlowEvent runs that and then sends an
 * AppsFlyer event, and the two wrappers only add defaults for the trailing strings.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics

import android.content.Context

import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.payfrequency.PayFrequency
import ObmeVia.user.GetTypeUser
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker.CreditPayrollEvent

/**
 * Callers holding only the CreditPayrollTracker interface cannot reach the three AppsFlyer
 * methods; they need a reference of this class's type.
 */
internal class CreditPayrollTrackerImpl(private val context: Context): AnalyticsTracker(context),
    CreditPayrollTracker {
    /**
     * Read once at construction, unlike origen, which is read again on every call.
     */
    private val clientType = GetTypeUser.typeClient()

    override fun trackCreditPayrollEvent(event: CreditPayrollEvent, codigoError: String, asesor: String, plazo: String, monto: String) {
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["categoria"] = "credito"
        hashMap["tipo_cliente"] = clientType
        // PayFrequency.instance is queried on each call and its origin is turned into a string, so
        // the value reflects the state at the time of the event.
        hashMap["origen"] = PayFrequency.instance.origin().toString()

        when (event) {
            // TAG_2 is the first branch; the enum has no TAG_1.
            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_2 -> {
                hashMap["paso"] = "crn|ficha|p"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_3 -> {
                hashMap["paso"] = "crn|ficha|bsolicitar"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_4 -> {
                // codigoError is appended unchanged: "E1" gives "ecrn|nodisponible|p|E1", and an
                // empty code leaves a trailing "|".
                hashMap["paso"] = "ecrn|nodisponible|p|$codigoError"
                mTracker.trackEvent("errores_credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_5 -> {
                hashMap["paso"] = "ecrn|nodisponible|bfinalizar"
                mTracker.trackEvent("errores_credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_6 -> {
                hashMap["paso"] = "crn|cotizador|p"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_7 -> {
                hashMap["paso"] = "crn|cotizador|bcontinuar"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_8 -> {
                hashMap["paso"] = "crn|resumen|p"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_9 -> {
                hashMap["paso"] = "crn|asesor|son"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_10 -> {
                hashMap["paso"] = "crn|asesor|soff"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_11 -> {
                hashMap["paso"] = "crn|resumen|bcontinuar"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_12 -> {
                hashMap["paso"] = "crn|asesor|pu"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_13 -> {
                hashMap["paso"] = "crn|asesor|puaceptar"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_14 -> {
                hashMap["paso"] = "xcrn|creditodepositado|p"
                // Unlike TAG_13 in CreditBienestarTrackerImpl, an empty asesor is not turned into
                // "0": "" is sent as "A-", and "42" as "A-42".
                hashMap["plazo"] = plazo
                hashMap["monto"] = monto
                // Advisor codes "0" and "117" are reported as "0"
                hashMap["asesor"] = if (asesor != "0" && asesor != "117") "A-$asesor" else "0"
                mTracker.trackEvent("exito_credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_15 -> {
                hashMap["paso"] = "crn|creditodepositado|blisto"
                // Sent under exito_credito_nomina like TAG_14, although its step starts with crn
                // rather than xcrn.
                mTracker.trackEvent("exito_credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_16 -> {
                // Error step on creditodepositado: "E1" gives "ecrn|creditodepositado|p|E1".
                hashMap["paso"] = "ecrn|creditodepositado|p|$codigoError"
                mTracker.trackEvent("errores_credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_17 -> {
                hashMap["paso"] = "ecrn|creditodepositado|blisto"
                mTracker.trackEvent("errores_credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_18 -> {
                // The ticket steps TAG_18 to TAG_20 go to credito_nomina, not to the exito event
                // name.
                hashMap["paso"] = "crn|ticket|p"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_19 -> {
                hashMap["paso"] = "crn|ticket|bcompartir"
                mTracker.trackEvent("credito_nomina", hashMap)
            }

            CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_20 -> {
                hashMap["paso"] = "crn|ticket|blisto"
                mTracker.trackEvent("credito_nomina", hashMap)
            }
        }
    }

    /**
     * Sends the regular event first and the AppsFlyer event second; if the first call throws, the
     * second does not run. No parameter has a default, so callers that want defaults use the two
     * wrappers below, which forward every argument unchanged.
     */
    fun trackCreditPayrollFlowEvent(event: CreditPayrollEvent,tipoFlujo: TipoFlujo, origenFlujo: OrigenFlujo, eventoAppsFlyer: EventoAppsFlyer, codigoError: String, asesor: String, plazo: String, monto: String) {
        trackCreditPayrollEvent(event,codigoError,asesor,plazo,monto)
        mTracker.trackAppsFlyerEvent(tipoFlujo, origenFlujo, eventoAppsFlyer)
    }


    /** Same as trackCreditPayrollFlowEvent. */
    fun trackCreditPayrollEventAppsFlyer(event: CreditPayrollEvent, tipoFlujo: TipoFlujo, origenFlujo: OrigenFlujo,
                                         eventoAppsFlyer: EventoAppsFlyer, codigoError: String = "", asesor: String = "",
                                         plazo: String = "", monto: String = "") =
        trackCreditPayrollFlowEvent(event, tipoFlujo, origenFlujo, eventoAppsFlyer, codigoError, asesor, plazo, monto)

    /** Same as trackCreditPayrollFlowEvent. */
    fun trackPayrollEventAppsFlyer(event: CreditPayrollEvent, tipoFlujo: TipoFlujo, origenFlujo: OrigenFlujo,
                                   eventoAppsFlyer: EventoAppsFlyer, codigoError: String = "", asesor: String = "",
                                   plazo: String = "", monto: String = "") =
        trackCreditPayrollFlowEvent(event, tipoFlujo, origenFlujo, eventoAppsFlyer, codigoError, asesor, plazo, monto)
}
