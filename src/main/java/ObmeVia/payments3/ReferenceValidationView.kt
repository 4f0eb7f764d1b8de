/*
 * ThirtyInch view contract for validating a payment reference. The presenter toggles loading with
 * setLoading, lists accounts, shows the validation response and reports messages and steps.
 */
package ObmeVia.payments3

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface ReferenceValidationView: TiView {

    fun showMessage(message: String)
    fun setLoading(show: Boolean)
    fun showStep(status: Int)
    fun showAccounts(accounts: List<AccountProduct>)
    fun showValidation(validationResponse: ValidateReferenceResponse)
}
