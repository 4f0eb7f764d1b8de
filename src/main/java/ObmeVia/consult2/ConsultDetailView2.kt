/*
 * View contract for consult details: the result with date and time, invalid-field detail, messages
 * and loading.
 */
package ObmeVia.consult2

import ObmeVia.agreement.InvalidFieldsResponse
import net.grandcentrix.thirtyinch.TiView

interface ConsultDetailView2 : TiView {
    fun showConsultResult(respuesta: String, fecha: String, hora: String)
    fun showDetail(response: InvalidFieldsResponse)
    fun showMessage(message: String)
    fun hideLoading()
}
