/*
 * Declares two requests: a data sheet by id and code, and an account balance.
 */
package mx.com.dradatro.bancadigital.savings.presentation.presenter

interface DataSheetPresenter {
    fun requestDataSheet(id: String, code: String)
    fun loadAccountsBalance(amount: Double, accountsQualifiers: Array<String>)
}
