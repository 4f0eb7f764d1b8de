/*
 * Screen contract for a clarification request's outcome: the response, dialogs, titled messages
 * and status codes.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.view

import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification

import net.grandcentrix.thirtyinch.TiView

interface ResponseView: TiView {

    fun showResponse(response: ResponseClarification)
    fun showDialog(msg: String)
    /** A clarification of the movement is already in process (code -5261). */
    fun showDialogError(message: String)
    /**
     * showSuccess only forwards to showDialogError, so success text appears in the same dialog as
     * that error.
     */
    fun showSuccess(msg: String) = showDialogError(msg)
    fun showMessage(title: String, message: String)
    fun showStatusCode(statusCode: Int)
}
