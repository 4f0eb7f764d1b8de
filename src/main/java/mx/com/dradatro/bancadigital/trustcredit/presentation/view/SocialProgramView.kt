package mx.com.dradatro.bancadigital.trustcredit.presentation.view

import ObmeVia.personal.AccountInfo
import net.grandcentrix.thirtyinch.TiView

/**
 * A view contract for a screen that shows either its form or a loading state.
 */
interface SocialProgramView : TiView {

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }

    fun refreshView()

    fun setDisplayView(displayView: DisplayView)

    /**
     * The value argument defaults to an empty string, so callers that pass only a response get "".
     */
    fun responseToFragment(response: Any?, value: String? = "")

    /**
     * The account the checked SMS code belongs to; the screen goes on to create the account's
     * access with its user.
     */
    fun onValidationFailed(response: AccountInfo)
}
