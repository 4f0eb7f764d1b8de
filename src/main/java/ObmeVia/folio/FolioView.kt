/*
 * Callback surface the folio presenter drives: progress on and off, and the success result.
 */
package ObmeVia.folio

import net.grandcentrix.thirtyinch.TiView

interface FolioView : TiView {
    fun hideProgress()
    fun showProgress()
    fun showOperationResult(operation: String, folio: String)
}
