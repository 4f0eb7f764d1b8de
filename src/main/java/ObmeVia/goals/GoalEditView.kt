/*
 * Declares a ThirtyInch view that shows loading, a text message, and accounts from a BaseResponse.
 */
package ObmeVia.goals

import ObmeVia.model6.BaseResponse

import net.grandcentrix.thirtyinch.TiView

interface GoalEditView : TiView {

    fun showLoading()

    fun showMessage(message: String)

    fun showAccounts(response: BaseResponse)
}
