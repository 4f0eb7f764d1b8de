/*
 * Declares how CreditEmployeeEvent analytics are reported: a caller names one of the seventeen
 * constants and may add codigoError, asesor, plazo and monto strings.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics

interface CreditEmployeeTracker {
    enum class CreditEmployeeEvent {
        ON_CREDIT_EMPLOYEE_TAG_1,
        ON_CREDIT_EMPLOYEE_TAG_2,
        ON_CREDIT_EMPLOYEE_TAG_3,
        ON_CREDIT_EMPLOYEE_TAG_4,
        ON_CREDIT_EMPLOYEE_TAG_5,
        ON_CREDIT_EMPLOYEE_TAG_6,
        ON_CREDIT_EMPLOYEE_TAG_7,
        ON_CREDIT_EMPLOYEE_TAG_8,
        ON_CREDIT_EMPLOYEE_TAG_9,
        ON_CREDIT_EMPLOYEE_TAG_10,
        ON_CREDIT_EMPLOYEE_TAG_11,
        ON_CREDIT_EMPLOYEE_TAG_12,
        ON_CREDIT_EMPLOYEE_TAG_13,
        ON_CREDIT_EMPLOYEE_TAG_14,
        ON_CREDIT_EMPLOYEE_TAG_15,
        ON_CREDIT_EMPLOYEE_TAG_16,
        ON_CREDIT_EMPLOYEE_TAG_17,
    }

    /**
     * All four strings default to empty; CreditEmployeeTrackerImpl reads only codigoError, and
     * only for TAG_3 and TAG_11.
     */
    fun trackCreditEmployeeEvent(
        event: CreditEmployeeEvent,
        codigoError: String = "",
        asesor: String = "",
        plazo: String = "",
        monto: String = ""
    )
}
