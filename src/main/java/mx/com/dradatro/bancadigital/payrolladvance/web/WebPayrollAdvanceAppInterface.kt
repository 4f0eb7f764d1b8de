/*
 * Callback through which the web bridge reports a status to its host.
 */
package mx.com.dradatro.bancadigital.payrolladvance.web

interface WebPayrollAdvanceAppInterface   {
    fun onAdvanceStatus(status: Status)

    enum class Status {
        SOLICITAR
    }
}
