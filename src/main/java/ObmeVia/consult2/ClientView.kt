package ObmeVia.consult2

import ObmeVia.agreement.InvalidFieldsResponse
import java.util.ArrayList
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * Screen contract for the client lookup flow, covering result, list, NIP error, empty and detail
 * states.
 */
interface ClientView : TiView {

    fun showClientResponse(zoomFolioResponse: ZoomFolioResponse)
    fun showClientList(request: ArrayList<String>, total: String, respuesta: String, description: String)
    fun showConsultResult(respuesta: String, fecha: String, hora: String)
    /**
     * hideShow defaults to true, so callers may pass only the message.
     */
    fun succesClientCIC(message: String, hideShow: Boolean = true)
    fun showNipError(message: String, title: String)
    fun hideLoading()
    fun showEmpty()
    fun showDetail(response: InvalidFieldsResponse)
}
