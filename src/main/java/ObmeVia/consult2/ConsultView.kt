/*
 * View contract for consult results with date and time, messages and loading.
 */
package ObmeVia.consult2

import net.grandcentrix.thirtyinch.TiView

interface ConsultView : TiView {
    fun showConsultResult(respuesta: String, fecha: String, hora: String)
    fun showMessage(message: String)
    fun hideLoading()
}
