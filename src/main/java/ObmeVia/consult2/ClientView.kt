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
    fun showClientList(invalidFields: ArrayList<String>?, folio: String?, emission: String?, voterKey: String?)
    fun showConsultResult(respuesta: String, fecha: String, hora: String)
    /**
     * hideShow defaults to true, so callers may pass only the message.
     */
    fun succesClientCIC(message: String, hideShow: Boolean = true)
    fun showNipError(message: String, title: String)
    fun hideLoading()
    fun showEmpty()
    fun showDetail(response: InvalidFieldsResponse)
    /** The client's folio once the basic data is accepted; [zoomComponent] says whether the face check follows. */
    fun showClient(folio: String?, zoomComponent: Boolean)
    /** The client's query folio when the registry found nothing to correct. */
    fun showClientDefault(folio: String)
}
