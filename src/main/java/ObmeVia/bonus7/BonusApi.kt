package ObmeVia.bonus7

import ObmeVia.bonusmodel.BonusResponse
import ObmeVia.model6.BaseResponse
import ObmeVia.request.BonusInfoRequest
import ObmeVia.request.BonusRedeemRequest

import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest

import rx.c

/**
 * Each call returns an rx.c stream; no request is assumed to be sent until that stream is
 * subscribed to.
 */
interface BonusApi {
    fun fetchBonusInfo(bonusInfoRequest: BonusInfoRequest): c<BonusResponse>

    fun redeemBonus(bonusRedeemRequest: BonusRedeemRequest): c<BaseResponse>

    fun fetchBonusDetail(timestampRegistryRequest: TimestampRegistryRequest): c<BonusResponse>
}
