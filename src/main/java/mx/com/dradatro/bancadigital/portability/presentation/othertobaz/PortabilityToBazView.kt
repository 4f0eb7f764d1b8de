/*
 * Callbacks that a presenter uses to show or hide a loading indicator and to hand over a list of
 * account products.
 */
package mx.com.dradatro.bancadigital.portability.presentation.othertobaz

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

interface PortabilityToBazView {

    fun hideLoading()

    fun showLoading()

    fun showAccounts(accounts: List<AccountProduct>)
}
