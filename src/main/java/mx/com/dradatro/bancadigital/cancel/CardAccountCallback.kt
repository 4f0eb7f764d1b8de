/*
 * Copies the account number from the card in an AccountResponse into a shared reference, which the
 * cancel request then reads.
 */
package mx.com.dradatro.bancadigital.cancel

import ObmeVia.account4.AccountResponse
import rx.functions.Action1
import kotlin.jvm.internal.Ref

class CardAccountCallback(private val accountNumberRef: Ref.ObjectRef<String>)
    : Action1<AccountResponse> {

    override fun call(response: AccountResponse) {
        val accountNumber = response.card.accountNumber
        accountNumberRef.element = accountNumber
    }
}
