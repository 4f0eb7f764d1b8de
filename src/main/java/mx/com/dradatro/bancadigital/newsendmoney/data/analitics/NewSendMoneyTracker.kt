/*
 * Declares the tracking contract: one call reports an AppsFlyer event with a flow type and origin,
 * and the other reports a NewSendMoneyEvent with emitter, amount and up to three details.
 * Implementations do the actual sending.
 */
package mx.com.dradatro.bancadigital.newsendmoney.data.analitics

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

interface NewSendMoneyTracker {
    /**
     * Only eventoAppsFlyer lacks a default, and it comes last. Callers that rely on the defaults
     * (ENVIOS_PROXIMITY, ORIGEN_VACIO) must therefore pass it by name, e.g. eventoAppsFlyer = x.
     */
    fun trackNewSendMoneyEventAppsFlyer(tipoFlujo: TipoFlujo = TipoFlujo.ENVIOS_PROXIMITY, origenFlujo: OrigenFlujo = OrigenFlujo.ORIGEN_VACIO, eventoAppsFlyer: EventoAppsFlyer)

    /**
     * amount is a String, so any formatting is up to the caller. detail3 defaults to an empty
     * string, so an implementation sees null only when a caller passes null explicitly.
     */
    fun trackNewSendMoneyEventWithEmmiterAmount(
        event: NewSendMoneyEvent,
        emitter: String,
        amount: String,
        detail1: String,
        detail2: String,
        detail3: String? = ""
    )

    // Eventos Nuevo Flujo Envio de Dinero
    enum class NewSendMoneyEvent {
        // There are 35 constants, TAG_1 through TAG_35 in order, so each ordinal is its number
        // minus one (TAG_1 is 0). Inserting a constant shifts every later ordinal.
        ON_NEW_SEND_MONEY_TAG_1,
        ON_NEW_SEND_MONEY_TAG_2,
        ON_NEW_SEND_MONEY_TAG_3,
        ON_NEW_SEND_MONEY_TAG_4,
        ON_NEW_SEND_MONEY_TAG_5,
        ON_NEW_SEND_MONEY_TAG_6,
        ON_NEW_SEND_MONEY_TAG_7,
        ON_NEW_SEND_MONEY_TAG_8,
        ON_NEW_SEND_MONEY_TAG_9,
        ON_NEW_SEND_MONEY_TAG_10,
        ON_NEW_SEND_MONEY_TAG_11,
        ON_NEW_SEND_MONEY_TAG_12,
        ON_NEW_SEND_MONEY_TAG_13,
        ON_NEW_SEND_MONEY_TAG_14,
        ON_NEW_SEND_MONEY_TAG_15,
        ON_NEW_SEND_MONEY_TAG_16,
        ON_NEW_SEND_MONEY_TAG_17,
        ON_NEW_SEND_MONEY_TAG_18,

        ON_NEW_SEND_MONEY_TAG_19,
        ON_NEW_SEND_MONEY_TAG_20,
        ON_NEW_SEND_MONEY_TAG_21,
        ON_NEW_SEND_MONEY_TAG_22,
        ON_NEW_SEND_MONEY_TAG_23,
        ON_NEW_SEND_MONEY_TAG_24,
        ON_NEW_SEND_MONEY_TAG_25,
        ON_NEW_SEND_MONEY_TAG_26,

        ON_NEW_SEND_MONEY_TAG_27,
        ON_NEW_SEND_MONEY_TAG_28,

        ON_NEW_SEND_MONEY_TAG_29,
        ON_NEW_SEND_MONEY_TAG_30,
        ON_NEW_SEND_MONEY_TAG_31,
        ON_NEW_SEND_MONEY_TAG_32,
        ON_NEW_SEND_MONEY_TAG_33,
        ON_NEW_SEND_MONEY_TAG_34,
        ON_NEW_SEND_MONEY_TAG_35
    }
}
