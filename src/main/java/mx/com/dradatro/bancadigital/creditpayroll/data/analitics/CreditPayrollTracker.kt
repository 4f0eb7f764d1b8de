/*
 * Declares how CreditPayrollEvent analytics are reported: a caller names one of nineteen
 * constants, numbered TAG_2 to TAG_20, and may add codigoError, asesor, plazo and monto strings.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics

interface CreditPayrollTracker {
    enum class CreditPayrollEvent {
        ON_CREDIT_PAYROLL_TAG_2,
        ON_CREDIT_PAYROLL_TAG_3,
        ON_CREDIT_PAYROLL_TAG_4,
        ON_CREDIT_PAYROLL_TAG_5,
        ON_CREDIT_PAYROLL_TAG_6,
        ON_CREDIT_PAYROLL_TAG_7,
        ON_CREDIT_PAYROLL_TAG_8,
        ON_CREDIT_PAYROLL_TAG_9,
        ON_CREDIT_PAYROLL_TAG_10,
        ON_CREDIT_PAYROLL_TAG_11,
        ON_CREDIT_PAYROLL_TAG_12,
        ON_CREDIT_PAYROLL_TAG_13,
        ON_CREDIT_PAYROLL_TAG_14,
        ON_CREDIT_PAYROLL_TAG_15,
        ON_CREDIT_PAYROLL_TAG_16,
        ON_CREDIT_PAYROLL_TAG_17,
        ON_CREDIT_PAYROLL_TAG_18,
        ON_CREDIT_PAYROLL_TAG_19,
        ON_CREDIT_PAYROLL_TAG_20,
    }

    /**
     * The strings default to empty; in CreditPayrollTrackerImpl, asesor, plazo and monto are read
     * only for TAG_14.
     */
    fun trackCreditPayrollEvent(
        event: CreditPayrollEvent,
        codigoError: String = "",
        asesor: String = "",
        plazo: String = "",
        monto: String = ""
    )
}
