/*
 * Bridges an rx Subscriber to a coroutine Continuation: a response resumes the caller with its
 * cards, and an error resumes it with null rather than throwing.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import rx.Subscriber

class AccountProductsSubscriber(
    private val continuation: Continuation<List<AccountProduct>?>
) : Subscriber<AccountListResponse>() {

    override fun onError(e: Throwable) {
        continuation.resume(null)
    }

    override fun onNext(accountsAvaliableMapper: AccountListResponse) {
        // A continuation may be resumed only once, so the first response is what the caller
        // receives.
        continuation.resume(accountsAvaliableMapper.cards)
    }

    override fun onCompleted() {

    }
}
