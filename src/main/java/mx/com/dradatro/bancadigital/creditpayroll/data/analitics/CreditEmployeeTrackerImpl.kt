/*
 * Turns each CreditEmployeeEvent into exactly one analytics event sent through the inherited
 * mTracker. Each call builds a fresh map with categoria and tipo_cliente plus a paso step string
 * chosen by the event. Steps beginning with engs go under errores_nomina_gs, the xngs step of
 * TAG_13 goes under exito_nomina_gs, and every other step goes under nomina_gs.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics

import android.content.Context

import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.user.GetTypeUser
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker.CreditEmployeeEvent

/**
 * mTracker is inherited from AnalyticsTracker, which receives the same context.
 */
internal class CreditEmployeeTrackerImpl(private val context: Context): AnalyticsTracker(context),
    CreditEmployeeTracker {
    /**
     * Captured once at construction, so later events from this instance keep the client type read
     * at that moment.
     */
    private val clientType = GetTypeUser.typeClient()

    override fun trackCreditEmployeeEvent(event: CreditEmployeeEvent, codigoError: String, asesor: String, plazo: String, monto: String) {
        // Built fresh per call; every branch sets paso on it and makes one trackEvent call, so
        // nothing carries over between events.
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["categoria"] = "credito"
        hashMap["tipo_cliente"] = clientType

        when (event) {
            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_1 -> {
                hashMap["paso"] = "ngs|ficha|p"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_2 -> {
                hashMap["paso"] = "ngs|ficha|bsolicitar"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_3 -> {
                // codigoError is appended unchanged, e.g. "E1" gives "engs|ficha|p|E1"; the
                // default empty string leaves a trailing "|".
                hashMap["paso"] = "engs|ficha|p|$codigoError"
                mTracker.trackEvent("errores_nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_4 -> {
                hashMap["paso"] = "engs|ficha|blisto"
                mTracker.trackEvent("errores_nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_5 -> {
                hashMap["paso"] = "ngs|cotizador|p"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_6 -> {
                hashMap["paso"] = "ngs|cotizador|bcontinuar"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_7 -> {
                hashMap["paso"] = "ngs|resumen|p"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_8 -> {
                hashMap["paso"] = "ngs|contrato|son"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_9 -> {
                hashMap["paso"] = "ngs|contrato|soff"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_10 -> {
                hashMap["paso"] = "ngs|resumen|bcontinuar"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_11 -> {
                // Same error pattern on the creditodepositado step: "E1" gives
                // "engs|creditodepositado|p|E1".
                hashMap["paso"] = "engs|creditodepositado|p|$codigoError"
                mTracker.trackEvent("errores_nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_12 -> {
                hashMap["paso"] = "engs|creditodepositado|blisto"
                mTracker.trackEvent("errores_nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_13 -> {
                // Unlike TAG_14 in CreditPayrollTrackerImpl, this success event sends no plazo,
                // monto or asesor, only the shared keys and paso.
                hashMap["paso"] = "xngs|creditodepositado|p"
                mTracker.trackEvent("exito_nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_14 -> {
                // Shares its screen and button segments with TAG_12 but lacks the leading e and
                // goes to nomina_gs, so the two events stay distinguishable.
                hashMap["paso"] = "ngs|creditodepositado|blisto"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_15 -> {
                hashMap["paso"] = "ngs|comprobante|p"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_16 -> {
                hashMap["paso"] = "ngs|comprobante|bcompartir"
                mTracker.trackEvent("nomina_gs", hashMap)
            }

            CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_17 -> {
                hashMap["paso"] = "ngs|comprobante|blisto"
                mTracker.trackEvent("nomina_gs", hashMap)
            }
        }
    }
}
