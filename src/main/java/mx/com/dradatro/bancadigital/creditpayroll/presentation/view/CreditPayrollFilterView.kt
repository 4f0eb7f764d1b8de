/*
 * Contract through which a ThirtyInch presenter fills the loan filter screen with term options, an
 * amount and term summary, error codes, messages and an on or off filter state.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.view

import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos
import net.grandcentrix.thirtyinch.TiView

interface CreditPayrollFilterView : TiView {
    fun showTermOptions(listPlazos: ArrayList<Plazos>)
    fun showErrorCode(errorCode: Int)
    fun showLoanSummary(amount: String, term: String, plazoSelected: String)
    fun showFilterMessage(message: String)
    fun showFilterState(state:Boolean)
}
