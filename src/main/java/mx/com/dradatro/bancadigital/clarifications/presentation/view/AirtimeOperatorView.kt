/*
 * Screen contract through which a presenter hands the screen airtime operators, a titled message,
 * or a numeric status code.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.view

import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.OperatorAirtimeData

import net.grandcentrix.thirtyinch.TiView

interface AirtimeOperatorView : TiView {
    fun showOperators(operators: List<OperatorAirtimeData>)
    fun showMessage(title: String, message: String)
    fun showStatusCode(statusCode: Int)
}
