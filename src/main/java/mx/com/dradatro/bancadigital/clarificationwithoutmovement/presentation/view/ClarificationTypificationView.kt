/*
 * Declares what a ThirtyInch presenter can ask the typification screen to do: show the loaded
 * typifications, show a failed request's folio and description, or switch layouts.
 */
package mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.view

import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse
import net.grandcentrix.thirtyinch.TiView

interface ClarificationTypificationView : TiView{
    fun showTypifications(response: TypificationResponse)
    fun showDepositError(folio: String, description: String)
    fun showDisplayView(displayView: DisplayView)

    /** A failed typification request: its folio and description. */
    fun showError(folio: String, description: String) = showDepositError(folio, description)

    /**
     * Picks which of the two layouts showDisplayView brings up.
     */
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }
}
