/*
 * Declares three bonus lookups that each return an RxJava Observable: by account as MessageStatus,
 * by record as MessageRecord, and a list inquiry from a timestamp registry request.
 */
package ObmeVia.bonus6

import ObmeVia.bonus2.BonusResponse
import ObmeVia.messages.MessageRecord
import ObmeVia.messages.MessageStatus
import ObmeVia.model6.BaseResponse

import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest

import rx.Observable

interface BonusApi {

  fun fetchAccountBonus(accountNumber: MessageStatus): Observable<BonusResponse>

  fun fetchBonusDetail(bonusRecordId: MessageRecord): Observable<BaseResponse>

  fun fetchBonusInquiry(fetchBonusListRequest: TimestampRegistryRequest): Observable<BonusResponse>

}
