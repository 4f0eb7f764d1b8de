package ObmeVia.campaign

import ObmeVia.bonus2.BonusResponse
import ObmeVia.bonus7.BonusRepositoryImpl
import ObmeVia.messages.MessageStatus
import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest
import rx.Observable

/**
 * The campaign (bonus message) calls of the bonus screens, through the bonus repository, which
 * stamps each request with the user agent and the session's token code.
 */
class CampaignUseCase(private val repository: BonusRepositoryImpl = BonusRepositoryImpl()) {

    /** Reports the campaign message as attended (the user left the bonus). */
    fun updateMessageStatus(status: MessageStatus): Observable<BonusResponse> =
        repository.fetchBonusInfo(status)

    /** Registers the time the user generated the bonus. */
    fun registerTimestamp(request: TimestampRegistryRequest): Observable<BonusResponse> =
        repository.fetchBonusDetail(request)

    /** Same call as [updateMessageStatus]. */
    fun execute(status: MessageStatus): Observable<BonusResponse> = updateMessageStatus(status)
}
