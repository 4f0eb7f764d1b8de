/*
 * Screen contract that shows a warning text or a status code.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface WarningView: TiView {
    fun showWarning(message:String)
    fun showStatusCode(statusCode: Int)
}
