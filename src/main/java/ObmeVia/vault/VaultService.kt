/*
 * Declares the three vault calls. Each takes a request model and returns an RxJava Observable of
 * the matching response. The three alias methods have default bodies that forward to the send
 * methods, so an implementer provides only the send methods and both names behave the same.
 */
package ObmeVia.vault

import mx.com.dradatro.bancadigital.boveda.data.models.PrizeFolioRequest
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeResponse
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionRegistration
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import mx.com.dradatro.bancadigital.boveda.data.models.VaultResponse

import rx.Observable

interface VaultService {
    fun sendPrizeFolioRequest(request:PrizeFolioRequest): Observable<PrizeResponse>
    fun sendPromotionQuery(request: PromotionQuery): Observable<VaultDetail>
    fun sendPromotionRegistration(request:PromotionRegistration): Observable<VaultResponse>

    /** The same calls under the presenter's names. */
    fun requestPrizes(request: PrizeFolioRequest): Observable<PrizeResponse> = sendPrizeFolioRequest(request)
    /**
     * An implementer that overrides only an alias changes the calls made under that name, not the
     * matching send method.
     */
    fun queryPromotion(request: PromotionQuery): Observable<VaultDetail> = sendPromotionQuery(request)
    fun registerPromotion(request: PromotionRegistration): Observable<VaultResponse> = sendPromotionRegistration(request)
}
