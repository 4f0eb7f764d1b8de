/*
 * The callback contract through which the web bridge reports page status changes.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.webview

interface DreamsWebviewInterface {
    enum class Status {
        SOLICITAR
    }
    fun onStatusChange(status: Status)
}
