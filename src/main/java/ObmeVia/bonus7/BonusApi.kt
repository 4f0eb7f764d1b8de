package ObmeVia.bonus7

import ObmeVia.bonus2.BonusResponse
import ObmeVia.model6.BaseResponse
import ObmeVia.messages.MessageStatus as BonusInfoRequest
import ObmeVia.messages.MessageRecord as BonusRedeemRequest

import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest

import rx.Observable

/**
 * Each call returns an rx.Observable stream; no request is assumed to be sent until that stream is
 * subscribed to.
 */
interface BonusApi {
    fun fetchBonusInfo(bonusInfoRequest: BonusInfoRequest): Observable<BonusResponse>

    fun redeemBonus(bonusRedeemRequest: BonusRedeemRequest): Observable<BaseResponse>

    fun fetchBonusDetail(timestampRegistryRequest: TimestampRegistryRequest): Observable<BonusResponse>
}
