package ObmeVia.bonus6

import ObmeVia.bonusdata.BonusResponse
import ObmeVia.messages.MessageRecord
import ObmeVia.messages.MessageStatus
import ObmeVia.model6.BaseResponse

import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest

import rx.c

/**
 * fetchAccountBonus takes a MessageStatus and fetchBonusDetail a MessageRecord, whatever their
 * parameter names suggest.
 */
interface BonusApi {

  fun fetchAccountBonus(accountNumber: MessageStatus): c<BonusResponse>

  fun fetchBonusDetail(bonusRecordId: MessageRecord): c<BaseResponse>

  fun fetchBonusInquiry(fetchBonusListRequest: TimestampRegistryRequest): c<BonusResponse>

}
