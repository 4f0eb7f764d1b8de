/*
 * Declares what a ThirtyInch presenter can call on the client list screen: folio lookup results,
 * rejected fields, consult and operation outcomes, NIP errors, and the loading and empty states.
 */
package ObmeVia.consult2

import java.util.ArrayList
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * Client list screen contract; showClientList receives the fields the service rejected.
 */
interface ClientListView : TiView {

    fun showClientResponse(response: ZoomFolioResponse)
    /**
     * Every argument is nullable, including the rejected-field list.
     */
    fun showClientList(invalidFields: ArrayList<String>?, folio: String?, voterKey: String?, emission: String?, ocr: String?)
    fun showConsultResult(description: String?, folio: String?)
    fun showOperationResult(title: String, description: String?, folio: String?)
    fun showClient(folio: String?, hideShow: Boolean)
    fun showNipError(message: String, title: String)
    fun hideLoading()
    fun showEmpty()
}
