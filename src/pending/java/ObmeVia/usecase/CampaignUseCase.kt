package ObmeVia.usecase

import ObmeVia.bonus2.BonusResponse
import ObmeVia.bonus7.BonusRepositoryImpl
import ObmeVia.messages.MessageStatus
import rx.Observable

/**
 * Loads the campaign (bonus) information for the given message status. Only its message id is
 * sent; the repository adds the application and the session token.
 */
class CampaignUseCase {

    private val repository = BonusRepositoryImpl()

    fun execute(messageStatus: MessageStatus): Observable<BonusResponse> =
        repository.fetchBonusInfo(messageStatus)
}
