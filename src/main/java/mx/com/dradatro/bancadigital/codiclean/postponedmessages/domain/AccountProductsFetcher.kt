/*
 * Wraps the callback-based account request in a suspending call: the coroutine waits until an
 * AccountProductsSubscriber resumes it with the account list or with null.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain

import ObmeVia.presenter5.FrequentPaymentsService
import kotlin.coroutines.suspendCoroutine
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

class AccountProductsFetcher(private val airTimeInteractor: FrequentPaymentsService) {
    suspend fun fetchAccountProducts(amount: Double) = suspendCoroutine<List<AccountProduct>?> {
        airTimeInteractor.fetchAccountsAbove(AccountProductsSubscriber(it), amount)
    }
}
