package ObmeVia.consult2

import net.grandcentrix.thirtyinch.h

/**
 * Screen contract for a plain consult result, a message and the loading state.
 */
interface ConsultView : h {
    fun showConsultResult(respuesta: String, fecha: String, hora: String)
    fun showMessage(message: String)
    fun hideLoading()
}
