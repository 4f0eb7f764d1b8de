/*
 * Contract for partner account operations. Each method that takes a ServiceCallback reports its
 * outcome through that callback, while getUserName returns its value directly.
 */
package ObmeVia.socioplus

import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.utils.ServiceCallback

interface SocioPlusService {
    fun loadAccounts(listener: ServiceCallback)
    fun loadBalance(listener:ServiceCallback)
    fun createAccount(token: String, alnovaAccount: String, fidAccount: String, initAmount: String, calculatedAmount: String, beneficiaries: List<Beneficiary>, listener:ServiceCallback)
    fun getUserName(): String
    fun validateAmount(amount: String, listener:ServiceCallback)
}
