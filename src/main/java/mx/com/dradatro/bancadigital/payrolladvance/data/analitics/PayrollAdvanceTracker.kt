/*
 * Declares the sixteen payroll advance events and two ways to report them: a plain step event, or
 * the same event paired with an AppsFlyer flow, origin and event type. The strings default to "",
 * so callers pass only what an event uses. trackEvent and trackFlowEvent have bodies here, so an
 * implementer only writes the two abstract methods.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.analitics

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

interface PayrollAdvanceTracker {

    /**
     * PayrollAdvanceAnalytics maps each value to one fixed step, so adding a value means adding
     * its branch there.
     */
    enum class PayrollAdvanceEvent {

        ON_PAYROLL_ADVANCE_TAG_1,
        ON_PAYROLL_ADVANCE_TAG_2,
        ON_PAYROLL_ADVANCE_TAG_3,
        ON_PAYROLL_ADVANCE_TAG_4,
        ON_PAYROLL_ADVANCE_TAG_5,
        ON_PAYROLL_ADVANCE_TAG_6,
        ON_PAYROLL_ADVANCE_TAG_7,
        ON_PAYROLL_ADVANCE_TAG_8,
        ON_PAYROLL_ADVANCE_TAG_9,
        ON_PAYROLL_ADVANCE_TAG_10,
        ON_PAYROLL_ADVANCE_TAG_11,
        ON_PAYROLL_ADVANCE_TAG_12,
        ON_PAYROLL_ADVANCE_TAG_13,
        ON_PAYROLL_ADVANCE_TAG_14,
        ON_PAYROLL_ADVANCE_TAG_15,
        ON_PAYROLL_ADVANCE_TAG_16

    }

    fun trackPayrollAdvanceEvent(event: PayrollAdvanceEvent,
                                 codigoError: String = "",
                                 monto: String = "",
                                 comision: String = ""
    )

    /**
     * This call has no codigoError parameter, so it cannot attach an error code to the step it
     * logs.
     */
    fun trackPayrollAdvanceEventAppsFlyer(event: PayrollAdvanceEvent,
                                          tipoFlujo: TipoFlujo,
                                          origenFlujo: OrigenFlujo,
                                          eventoAppsFlyer: EventoAppsFlyer,
                                          monto: String = "",
                                          comision: String = ""
    )

    /** Same as trackPayrollAdvanceEvent. */
    fun trackEvent(event: PayrollAdvanceEvent, codigoError: String = "", monto: String = "", comision: String = "") =
        trackPayrollAdvanceEvent(event, codigoError, monto, comision)

    /** Same as trackPayrollAdvanceEventAppsFlyer. */
    fun trackFlowEvent(event: PayrollAdvanceEvent, tipoFlujo: TipoFlujo, origenFlujo: OrigenFlujo,
                       eventoAppsFlyer: EventoAppsFlyer, monto: String = "", comision: String = "") =
        trackPayrollAdvanceEventAppsFlyer(event, tipoFlujo, origenFlujo, eventoAppsFlyer, monto, comision)

}
