/*
 * Abstraction over reward operations: redeeming a reward from a folio, fetching a reward URL by
 * type and id, and fetching the credit reward.
 */
package ObmeVia.bonus5

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.bonus.data.model.BonusCreditRewardResponse
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardResponse
import rx.Observable

interface BonusRepository {
    fun getRewardByFolio(folio: String?): Observable<BaseResponse>
    fun getRewardUrl(rewardType: Int, rewardId: String): Observable<UrlRewardResponse>
    fun getCreditReward(): Observable<BonusCreditRewardResponse>
}
