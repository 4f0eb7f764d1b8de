/*
 * Contract for two phone purchase calls, each returning an rx Observable: createTopUp yields a
 * CancelFonYouResponse and rechargePhone a RecargaResponse built from its nine string arguments.
 */
package ObmeVia.purchase2

import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouResponse
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaResponse
import rx.Observable

interface PurchaseRepository {
    fun createTopUp(idSession: String, phone: String, reference: String, msi: Int): Observable<CancelFonYouResponse>

    fun rechargePhone(numPhone: String, productId: String, originId: String, channel: String, reference: String, montoFonYou: String, session: String, descripcionFonYou: String, account: String): Observable<RecargaResponse>
}
