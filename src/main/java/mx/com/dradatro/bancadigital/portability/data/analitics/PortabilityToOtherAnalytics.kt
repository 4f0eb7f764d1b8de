/*
 * Maps each PortabilityToOtherTracker.PortabilityToOtherEvent to one mTracker.sendEvent call with
 * three fixed strings. Every mapped call uses portabilidad_nomina as its first string, and the
 * second string names a screen or an action. The third string groups the events: ON_TAG uses
 * nomina_2, the two security-key error events use errores_portar_nomina_2, and all the others use
 * portar_nomina_2. No map, client type or error text is attached to these calls.
 */
package mx.com.dradatro.bancadigital.portability.data.analitics

import android.content.Context

import ObmeVia.analytics.AnalyticsTracker

/**
 * Uses only the enum of PortabilityToOtherTracker and does not implement that interface, so
 * callers depend on this class directly.
 */
class PortabilityToOtherAnalytics(context: Context) : AnalyticsTracker(context) {

    /**
     * Each call sends at most one event and returns nothing, and no state is kept between calls.
     */
    fun trackPortabilityToOtherEvent(event: PortabilityToOtherTracker.PortabilityToOtherEvent) {
        // All fifteen constants have a branch, so the else branch is reached only if constants are
        // added to the enum.
        when(event) {
            // The entry event is the only one grouped under nomina_2 rather than portar_nomina_2.
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG -> {
                mTracker.sendEvent("portabilidad_nomina", "portar_mi_nomina",
                    "nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_1 -> {
                mTracker.sendEvent("portabilidad_nomina", "nomina_azteca_informacion",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_2 -> {
                mTracker.sendEvent("portabilidad_nomina", "nomina_azteca_informacion_continuar",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_3 -> {
                mTracker.sendEvent("portabilidad_nomina", "portabilidad_nomina",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_4 -> {
                mTracker.sendEvent("portabilidad_nomina", "portabilidad_nomina_continuar",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_5 -> {
                mTracker.sendEvent("portabilidad_nomina", "portabilidad_nomina_resumen",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_6 -> {
                mTracker.sendEvent("portabilidad_nomina", "portar_nomina",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_7 -> {
                mTracker.sendEvent("portabilidad_nomina", "pantalla_clave_de_seguridad",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_8 -> {
                mTracker.sendEvent("portabilidad_nomina", "clave_de_seguridad_recuperar",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_9 -> {
                mTracker.sendEvent("portabilidad_nomina", "clave_de_seguridad_token",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_10 -> {
                mTracker.sendEvent("portabilidad_nomina", "clave_de_seguridad_huella",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_11 -> {
                // Token and fingerprint failures, ON_TAG_11 and ON_TAG_12, are the only events
                // sent under the error group.
                mTracker.sendEvent("portabilidad_nomina", "clave_de_seguridad_token_error",
                    "errores_portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_12 -> {
                mTracker.sendEvent("portabilidad_nomina", "clave_de_seguridad_huella_error",
                    "errores_portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_13 -> {
                // ON_TAG_13 and ON_TAG_14 pair a screen with its _continuar action, in the same
                // way as ON_TAG_1 with ON_TAG_2 and ON_TAG_3 with ON_TAG_4.
                mTracker.sendEvent("portabilidad_nomina", "portabilidad_exitosa",
                    "portar_nomina_2")
            }
            PortabilityToOtherTracker.PortabilityToOtherEvent.ON_TAG_14 -> {
                mTracker.sendEvent("portabilidad_nomina", "portabilidad_exitosa_continuar",
                    "portar_nomina_2")
            }
            else -> Unit
        }
    }
}
