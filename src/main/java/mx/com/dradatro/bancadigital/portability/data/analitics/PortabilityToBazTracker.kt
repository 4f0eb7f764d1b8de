/*
 * Defines the tracking contract for the portability flow. One method records an enum event with
 * optional error text. The other also takes AppsFlyer flow type, origin and event values. Callers
 * name steps only through PortabilityToBazEvent constants, and the implementation turns each
 * constant into its analytics payload.
 */
package mx.com.dradatro.bancadigital.portability.data.analitics

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

interface PortabilityToBazTracker {
    /**
     * error defaults to empty so callers without a failure code can omit it; only some events copy
     * it into the logged step.
     */
    fun trackPortabilityToBazEvent(event: PortabilityToBazEvent, error: String = "")

    fun trackPortabilityEventAppsFlyer(
        event: PortabilityToBazEvent,
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer,
        codigoError: String = ""
    )

    /**
     * Constants are bare identifiers, and only the when in the implementation gives them meaning.
     */
    enum class PortabilityToBazEvent {
        ON_TAG,
        ON_TAG_1,
        ON_TAG_2,
        ON_TAG_3,
        ON_TAG_4,
        ON_TAG_5,
        ON_TAG_6,
        ON_TAG_7,
        ON_TAG_8,
        ON_TAG_9,
        ON_TAG_10,
        ON_TAG_11,
        ON_TAG_12,
        ON_TAG_13,
        ON_TAG_14,
        ON_TAG_15,
        ON_TAG_16,
        ON_TAG_17,
        ON_TAG_18,
        ON_TAG_19,
        ON_TAG_20,
        ON_TAG_21,
        ON_TAG_22,
        ON_TAG_23,
        ON_TAG_24,
    }
}
