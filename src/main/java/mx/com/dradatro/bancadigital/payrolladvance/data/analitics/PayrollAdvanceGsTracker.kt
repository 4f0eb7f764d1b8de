/*
 * Declares the six GS advance events and the one call that reports them. All three strings default
 * to "", so callers can pass only the event.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.analitics

interface PayrollAdvanceGsTracker {


    enum class PayrollAdvanceGsEvent {

        ON_PAYROLL_ADVANCEGS_TAG_1,
        ON_PAYROLL_ADVANCEGS_TAG_2,
        ON_PAYROLL_ADVANCEGS_TAG_3,
        ON_PAYROLL_ADVANCEGS_TAG_4,
        ON_PAYROLL_ADVANCEGS_TAG_5,
        ON_PAYROLL_ADVANCEGS_TAG_6

    }

    fun trackPayrollAdvanceGsEvent(event: PayrollAdvanceGsEvent,
                                   codigoError: String = "",
                                   monto: String = "",
                                   comision: String = ""
    )

}
