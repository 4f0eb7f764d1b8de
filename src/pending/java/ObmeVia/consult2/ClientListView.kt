package ObmeVia.consult2

import java.util.ArrayList
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * Client list screen contract; showClientList also takes a rut value.
 */
interface ClientListView : TiView {

    fun showClientResponse(response: ZoomFolioResponse)
    fun showClientList(resultList: ArrayList<String>, totalOrders: String, respuesta: String, description: String, rut : String)
    fun showConsultResult(respuesta: String, fecha: String, hora: String)
    /**
     * Unlike ClientView, hideShow has no default here and must always be passed.
     */
    fun showClient(message: String, hideShow: Boolean)
    fun showNipError(message: String, title: String)
    fun hideLoading()
    fun showEmpty()
}
