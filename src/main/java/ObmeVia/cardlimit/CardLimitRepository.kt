package ObmeVia.cardlimit

import ObmeVia.model6.BaseResponse
import rx.Observable

/**
 * Changes the limits of a card: the credit limit of an additional credit card, and the ATM or
 * purchase limit of a debit card. Card numbers arrive already encrypted.
 */
interface CardLimitRepository {

    fun setCreditLimit(cardNumber: String, amount: String): Observable<BaseResponse>

    fun setCardLimit(option: String, cardNumber: String, token: String, amount: String, lastFourDigits: String, previousAmount: String): Observable<BaseResponse>
}
