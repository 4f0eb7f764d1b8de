package ObmeVia.cardlimit

import ObmeVia.cvv3.CardRepository
import ObmeVia.cvv3.CardRepositoryImpl
import ObmeVia.model6.BaseResponse
import rx.Observable

/**
 * Sends the limit changes through the card repository: the credit limit as a card confirmation
 * with the new limit, the debit limits as a card update with the operation code.
 */
class CardLimitRepositoryImpl(private val cardRepository: CardRepository = CardRepositoryImpl()) : CardLimitRepository {

    override fun setCreditLimit(cardNumber: String, amount: String): Observable<BaseResponse> =
        cardRepository.confirmCard(cardNumber, amount)

    override fun setCardLimit(option: String, cardNumber: String, token: String, amount: String, lastFourDigits: String, previousAmount: String): Observable<BaseResponse> =
        cardRepository.updateCardLimits(option, cardNumber, token, amount, lastFourDigits, previousAmount)
}
