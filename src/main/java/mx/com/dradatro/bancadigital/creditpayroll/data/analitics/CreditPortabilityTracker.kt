/*
 * Declares how CreditPortabilityEvent analytics are reported: one method takes one of twenty-three
 * constants plus optional codigoError, asesor, plazo and monto strings, and a second method also
 * takes TipoFlujo, OrigenFlujo and EventoAppsFlyer values.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

interface CreditPortabilityTracker {
    enum class CreditPortabilityEvent {
        ON_CREDIT_PORTABILITY_TAG_1,
        ON_CREDIT_PORTABILITY_TAG_2,
        ON_CREDIT_PORTABILITY_TAG_3,
        ON_CREDIT_PORTABILITY_TAG_4,
        ON_CREDIT_PORTABILITY_TAG_5,
        ON_CREDIT_PORTABILITY_TAG_6,
        ON_CREDIT_PORTABILITY_TAG_7,
        ON_CREDIT_PORTABILITY_TAG_8,
        ON_CREDIT_PORTABILITY_TAG_9,
        ON_CREDIT_PORTABILITY_TAG_10,
        ON_CREDIT_PORTABILITY_TAG_11,
        ON_CREDIT_PORTABILITY_TAG_12,
        ON_CREDIT_PORTABILITY_TAG_13,
        ON_CREDIT_PORTABILITY_TAG_14,
        ON_CREDIT_PORTABILITY_TAG_15,
        ON_CREDIT_PORTABILITY_TAG_16,
        ON_CREDIT_PORTABILITY_TAG_17,
        ON_CREDIT_PORTABILITY_TAG_18,
        ON_CREDIT_PORTABILITY_TAG_19,
        ON_CREDIT_PORTABILITY_TAG_20,
        ON_CREDIT_PORTABILITY_TAG_21,
        ON_CREDIT_PORTABILITY_TAG_22,
        ON_CREDIT_PORTABILITY_TAG_23
    }
    /**
     * monto defaults to "0" here, whereas the other tracker interfaces default it to empty, so an
     * omitted amount arrives as "0".
     */
    fun trackCreditPortabilityEvent(
        event: CreditPortabilityEvent,
        codigoError: String = "",
        asesor: String = "",
        plazo: String = "",
        monto: String = "0"
    )

    /**
     * The three AppsFlyer values are required and come before the optional strings, in the same
     * order as trackCreditPayrollEventAppsFlyer in CreditPayrollTrackerImpl; monto again defaults
     * to "0".
     */
    fun trackCreditPortabilityEventAppsFlyer(
        event: CreditPortabilityEvent,
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer,
        codigoError: String = "",
        asesor: String = "",
        plazo: String = "",
        monto: String = "0"
    )
}
