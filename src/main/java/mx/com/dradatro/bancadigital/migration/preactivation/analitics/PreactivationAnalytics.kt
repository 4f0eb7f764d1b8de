/*
 * Sends one analytics event for each PreactivationEvent of the registration flow. Each call puts
 * categoria=registro into a map that lives as long as the instance, overwrites evento and paso for
 * the chosen event, and passes the whole map to mTracker.trackEvent under the same name as evento.
 * Keys are only replaced, never cleared between calls, except paso by event 5, so a later event
 * also sends any key an earlier call added and it didn't overwrite. Regular steps use reg_n4 with
 * a paso starting re|, error steps use errores_reg_n4 with ere|, and event 28 uses exito_reg_n4
 * with xre|.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationTracker.PreactivationEvent.*

class PreactivationAnalytics(context: Context): AnalyticsTracker(context), PreactivationTracker {
    // Shared across calls and never recreated; each event writes into it and sends it as is, so
    // what goes out depends on the order of earlier events.
    private  var eventParams: HashMap<String, String> = HashMap()
    // Name for regular steps, used both as the tracked event name and as the evento value.
    private val eventName = "reg_n4"
    // Name for error steps (events 16 to 20 and 33 to 36), used the same way.
    private val errorEventName = "errores_reg_n4"

    // Only event 28 reads vivienda, tiempoDomicilio, edoCivil and ocupacion, and only events 33
    // and 35 read idError; every other event ignores them.
    override fun preactivationEventTraker(event: PreactivationTracker.PreactivationEvent, vivienda: String, tiempoDomicilio: String, edoCivil: String, ocupacion: String, idError: String) {
        // Same value for every event, so it is set once per call before the branch.
        eventParams.put("categoria", "registro")
        // Branches are chosen by the enum value itself, not its position, so reordering the enum
        // leaves what is sent unchanged.
        when (event) {
            // Example: after this call the map holds categoria=registro, evento=reg_n4,
            // paso=re|inicio|bactivarqr, plus any profile keys left by an earlier event 28.
            PREACTIVATION_EVENT_1 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|inicio|bactivarqr")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_2 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|qr|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_3 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|seguridad|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            // Events 3 and 4 share the re|seguridad| prefix and differ only in the last part of
            // paso.
            PREACTIVATION_EVENT_4 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|seguridad|bcontinuar")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            // No "paso" value is defined for this event, so any value left in the shared map by the
            // previous event is removed before sending.
            PREACTIVATION_EVENT_5 -> {
                eventParams.put("evento", eventName)
                eventParams.remove("paso")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            // Events 6 to 8 form the re|contrasena| group; event 9 below sends re|huella|pu.
            PREACTIVATION_EVENT_6 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|contrasena|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_7 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|contrasena|shuella")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_8 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|contrasena|bcontinuar")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_9 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|huella|pu")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            // Events 10 to 15 follow the same shape, all sent under reg_n4.
            PREACTIVATION_EVENT_10 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|legales|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_11 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|legales|bcontinuar")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            // Events 12 and 13 share the re|identidad| prefix.
            PREACTIVATION_EVENT_12 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|identidad|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_13 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|identidad|bsiguiente")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_14 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|numero|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_15 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|numero|bcontinuar")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            // First error branch: evento and the tracked name switch to errorEventName and paso
            // starts with ere|; the next regular event sets evento back to reg_n4.
            PREACTIVATION_EVENT_16 -> {
                eventParams.put("evento", errorEventName)
                eventParams.put("paso", "ere|numero|pu")
                mTracker.trackEvent(
                    errorEventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_17 -> {
                eventParams.put("evento", errorEventName)
                eventParams.put("paso", "ere|numero|bverificar")
                mTracker.trackEvent(
                    errorEventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_18 -> {
                eventParams.put("evento", errorEventName)
                eventParams.put("paso", "ere|numero|biniciar")
                mTracker.trackEvent(
                    errorEventName,
                    eventParams
                )
            }
            // Events 19 and 20 share the ere|conexion| prefix under errores_reg_n4.
            PREACTIVATION_EVENT_19 -> {
                eventParams.put("evento", errorEventName)
                eventParams.put("paso", "ere|conexion|pu")
                mTracker.trackEvent(
                    errorEventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_20 -> {
                eventParams.put("evento", errorEventName)
                eventParams.put("paso", "ere|conexion|baceptar")
                mTracker.trackEvent(
                    errorEventName,
                    eventParams
                )
            }
            // Back to regular steps: events 21 to 27 use reg_n4 and re| values.
            PREACTIVATION_EVENT_21 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|otp|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_22 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|otp|breenviar")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_23 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|confirmaclave|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_24 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|acercadeti|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_25 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|acercadeti|bcontinuar")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_26 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|domicilio|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_27 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|domicilio|bconfirmar")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            // Success branch: the profile fields go in as four extra keys, e.g. vivienda "propia"
            // puts vivienda=propia in the map; no branch removes them, so they go out again with
            // every later event of this instance.
            PREACTIVATION_EVENT_28 -> {
                // evento and the tracked name are the literal exito_reg_n4, not eventName.
                eventParams.put("evento", "exito_reg_n4")
                eventParams.put("paso", "xre|cuentacreada|p")
                eventParams.put("vivienda", vivienda)
                eventParams.put("tiempo_domicilio", tiempoDomicilio)
                eventParams.put("edo_civil", edoCivil)
                eventParams.put("ocupacion", ocupacion)
                mTracker.trackEvent(
                    "exito_reg_n4",
                    eventParams
                )
            }
            // From here on evento is again reg_n4, while the four profile keys from event 28 stay
            // in the map.
            PREACTIVATION_EVENT_29 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|cuentacreada|bcontinuar")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_30 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|felicidades|p")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            PREACTIVATION_EVENT_31 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|felicidades|sasesor")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            // Last regular step; the remaining branches are error events.
            PREACTIVATION_EVENT_32 -> {
                eventParams.put("evento", eventName)
                eventParams.put("paso", "re|felicidades|blisto")
                mTracker.trackEvent(
                    eventName,
                    eventParams
                )
            }
            // idError is appended as a fourth part of paso: idError "E12" gives ere|asesor|pu|E12,
            // and the default empty string gives ere|asesor|pu| with a trailing bar.
            PREACTIVATION_EVENT_33 -> {
                eventParams.put("evento", errorEventName)
                eventParams.put("paso", "ere|asesor|pu|" + idError)
                mTracker.trackEvent(errorEventName, eventParams)
            }
            // Sends the same evento and paso as event 36.
            PREACTIVATION_EVENT_34 -> {
                eventParams.put("evento", errorEventName)
                eventParams.put("paso", "ere|asesor|baceptar")
                mTracker.trackEvent(errorEventName, eventParams)
            }
            // Sends exactly what event 33 sends, including the idError suffix, so the two cannot
            // be told apart in the data.
            PREACTIVATION_EVENT_35 -> {
                eventParams.put("evento", errorEventName)
                eventParams.put("paso", "ere|asesor|pu|" + idError)
                mTracker.trackEvent(errorEventName, eventParams)
            }
            // Same values as event 34.
            PREACTIVATION_EVENT_36 -> {
                eventParams.put("evento", errorEventName)
                eventParams.put("paso", "ere|asesor|baceptar")
                mTracker.trackEvent(errorEventName, eventParams)
            }
            else -> {}
        }
    }
}
