package ObmeVia.directdebitview

import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse

import net.grandcentrix.thirtyinch.TiView

/**
 * View driven by the status presenter; steps, notices, error codes and the final status are all
 * reported through it.
 */
interface StatusView : TiView{
    fun setSteps(current: Int, total: Int)
    fun showInfo(title: String, message: String)
    fun showWarning(title: String, message: String)
    fun showErrorCode(code: Int)
    /** The product, its date and status; a failed registration reports no response. */
    fun showStatus(title: String?, date: String?, response: StatusTDCResponse?)
    fun showErrorMessage(message: String)

    /** The user's name, for the screens that follow a successful registration. */
    fun showWarning(userName: String) {}

    /** The presenter's name for showWarning(userName). */
    fun showError3(userName: String) = showWarning(userName)
}
