/*
 * Turns each CreditBienestarEvent into exactly one analytics event sent through the inherited
 * mTracker. Each call builds a fresh map with categoria and tipo_cliente, adds a paso step string
 * chosen by the event, and sends the map under errores_programas when that step begins with eprs,
 * or under programas otherwise. Only TAG_13 adds more keys: plazo, monto and a normalized asesor.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics

import android.content.Context

import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.user.GetTypeUser
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTracker.CreditBienestarEvent

/**
 * mTracker comes from the AnalyticsTracker base, which is given the same context.
 */
internal class CreditBienestarTrackerImpl(private val context: Context): AnalyticsTracker(context),
    CreditBienestarTracker {
    /**
     * Read once at construction, so every event from one instance reports the client type as it
     * was when the tracker was created.
     */
    private val clientType = GetTypeUser.typeClient()

    override fun trackCreditBienestarEvent(event: CreditBienestarEvent, codigoError: String, asesor: String, plazo: String, monto: String) {
        // A new map per call keeps keys such as plazo and monto, which only TAG_13 sets, out of
        // later events.
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["categoria"] = "credito"
        hashMap["tipo_cliente"] = clientType
        when (event) {
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_1 -> {
                hashMap["paso"] = "prs|ficha|p"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_2 -> {
                hashMap["paso"] = "prs|ficha|bsolicitar"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_3 -> {
                // codigoError is appended unchanged: "E1" gives "eprs|ficha|p|E1", and the default
                // empty string leaves the step ending in a bare "|".
                hashMap["paso"] = "eprs|ficha|p|$codigoError"
                mTracker.trackEvent("errores_programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_4 -> {
                hashMap["paso"] = "eprs|ficha|blisto"
                mTracker.trackEvent("errores_programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_5 -> {
                hashMap["paso"] = "prs|cotizador|p"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_6 -> {
                hashMap["paso"] = "prs|cotizador|bcontinuar"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_7 -> {
                // Here the error code follows cotizador directly, with no p segment as in TAG_3
                // and TAG_15.
                hashMap["paso"] = "eprs|cotizador|$codigoError"
                mTracker.trackEvent("errores_programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_8 -> {
                hashMap["paso"] = "eprs|cotizador|baceptar"
                mTracker.trackEvent("errores_programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_9 -> {
                hashMap["paso"] = "prs|resumen|p"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_10 -> {
                hashMap["paso"] = "prs|asesor|son"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_11 -> {
                hashMap["paso"] = "prs|asesor|soff"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_12 -> {
                hashMap["paso"] = "prs|resumen|bcontinuar"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_13 -> {
                hashMap["paso"] = "xprs|felicidades|p"
                // plazo and monto are sent as given, and are empty when omitted; an asesor of "42"
                // is sent as "A-42".
                hashMap["plazo"] = plazo
                hashMap["monto"] = monto
                // Advisor codes "0", "117" and an empty code are all reported as "0"
                hashMap["asesor"] = if (asesor != "0" && asesor != "117" && asesor.isNotEmpty()) "A-$asesor" else "0"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_14 -> {
                hashMap["paso"] = "prs|felicidades|bcomprobante"
                mTracker.trackEvent("programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_15 -> {
                // Same pattern as TAG_3 on the felicidades step: "E1" gives
                // "eprs|felicidades|p|E1".
                hashMap["paso"] = "eprs|felicidades|p|$codigoError"
                mTracker.trackEvent("errores_programas", hashMap)
            }
            CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_16 -> {
                hashMap["paso"] = "eprs|felicidades|blisto"
                mTracker.trackEvent("errores_programas", hashMap)
            }
        }
    }
}
